package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * The player's plane (model = plane id 0..3). Its guns fire in act(), so the plane-select
 * preview fires too; hits, collisions and timers run in run(). One hit kills unless a shield
 * bubble (from the shield button or a revive) takes it.
 */
public class UserPlane extends Plane {
	private static final int WING_SHOOTER = 40;
	/**
	 * x,y offsets of up to six wing planes from the centre.
	 */
	private static final int[] WING_POS = { -44, 20, 44, 20, -76, 40, 76, 40, -108, 60, 108, 60 };
	/**
	 * Collision damage to the enemy; the user plane takes 1.
	 */
	private static final int COLLIDE_HURT = 100;
	private TextureRegion wing;
	private int wingNum;
	private boolean shoot, canShoot, reborn, shield;
	private float invincible, changeCrystalTime;
	private GParticleSprite fireEffect, shieldEffect, rushEffect;

	/** Shows the current plane before init (GShooterTest puts a new one on screen as it is). */
	public UserPlane() {
		// Uses the plane chosen when the instance is made; a pooled one keeps that region until
		// init.
		setRegion("user" + GPlayData.getCurPlane());
	}

	@Override
	public void init(int planeId) {
		friend = true;
		changeModel(planeId);
	}

	/** Switches the look and restores the plane; the caller has set GPlayData's plane first. */
	public void changeModel(int planeId) {
		clearActions();
		// One hit point: any unshielded hit kills.
		hp = 1;
		reborn = false;
		invincible = 0;
		setVisible(true);
		setColor(Color.WHITE);
		setRegion("user" + planeId);
		wing = findRegion("wing");
		GUserData.updateUser();
	}

	public void setHitArea(int index, int[] area) {
		hitArea[index] = area;
	}

	/** The plane's shooters for its level, plus one per wing plane. */
	public void setCurShooter(int[] ids) {
		// Capped at six; e.g. a wing count of 8 gives 6 wing shooters.
		wingNum = Math.min(GPlayData.getWingNum(), WING_POS.length / 2);
		shooters = new Shooter[ids.length + wingNum];
		for (int i = 0; i < ids.length; i++)
			shooters[i] = new Shooter(ids[i], this, 0, 0);
		for (int i = 0; i < wingNum; i++)
			shooters[ids.length + i] = new Shooter(WING_SHOOTER, this, WING_POS[i * 2], WING_POS[i * 2 + 1]);
	}

	public void startShoot() {
		shoot = true;
	}

	public void stopShoot() {
		shoot = false;
		free(fireEffect);
		fireEffect = null;
	}

	public void setCanShoot(boolean canShoot) {
		this.canShoot = canShoot;
	}

	/**
	 * Enters from below the screen (no life is used), then shoots; it starts every game too.
	 * Whether it may shoot stays with the map (boss warning, rank passed) and the plane select.
	 */
	public void reborn() {
		clearActions();
		hp = 1;
		reborn = true;
		invincible = 0;
		setVisible(true);
		// Starts at y 948 and eases to 148 above the bottom in 1 s.
		setY(948);
		addAction(Actions.sequence(Actions.moveTo(getX(), GMain.screenHeight - 148, 1, Interpolation.pow2Out),
				GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
					@Override
					public boolean act(float delta, Actor actor) {
						// Once in place, 2 s of invincibility; firing still needs canShoot.
						reborn = false;
						invincible = 2;
						startShoot();
						return true;
					}
				})));
	}

	public boolean isReborn() {
		return reborn;
	}

	public boolean isAlive() {
		return hp > 0;
	}

	public void move(float dx, float dy) {
		// Clamps the centre, so the plane may stand half outside the play area.
		setPosition(MathUtils.clamp(getX() + dx, 0, GMap.PLAY_WIDTH),
				MathUtils.clamp(getY() + dy, 0, GMain.screenHeight));
	}

	public void moveToBonusRank() {
		GScene.setUserCtrl(false);
		addAction(Actions.sequence(Actions.moveTo(GMap.PLAY_WIDTH / 2, GMain.screenHeight - 200, 1.5f),
				GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
					@Override
					public boolean act(float delta, Actor actor) {
						GScene.moveToCamera(actor, 0.5f);
						return true;
					}
				})));
	}

	public void moveToNextRank() {
		GScene.setUserCtrl(false);
		// User control is off while it flies up one screen height.
		addAction(Actions.moveBy(0, -GMain.screenHeight, 1.5f, Interpolation.pow2In));
	}

	public void setRushEffect(boolean rush) {
		if (!rush) {
			free(rushEffect);
			rushEffect = null;
		} else if (rushEffect == null || rushEffect.getParent() == null) {
			rushEffect = GScene.addParticle("super", GScene.getPEffectBG(), getX(), getY(), true);
		}
	}

	/** While it runs, enemy bullets turn into crystals; a time > 0 also arms the shield bubble. */
	public void setChangeCrystalTime(float time) {
		changeCrystalTime = time;
		// A time of 0 or less leaves the shield as it is.
		if (time > 0)
			shield = true;
	}

	/** Shows the shield bubble while the shield is armed, else removes it. */
	public void updateShieldEffect() {
		if (!shield) {
			free(shieldEffect);
			shieldEffect = null;
		} else if (shieldEffect == null || shieldEffect.getParent() == null) {
			shieldEffect = GScene.addParticle("shield", GScene.getPEffectFG(), getX(), getY(), true);
		}
	}

	public void freeShieldEffect() {
		shield = false;
		updateShieldEffect();
	}

	/** A revived plane gets a fresh shield bubble. */
	public void resetShield() {
		shield = true;
		updateShieldEffect();
	}

	public Actor getFireEffect() {
		if (fireEffect == null || fireEffect.getParent() == null)
			fireEffect = GScene.addParticle("user_fire", GScene.getPEffectBG(), getX(), getY(), true);
		return fireEffect;
	}

	private static void free(GParticleSprite sprite) {
		// Frees only attached sprites, so one already removed is not freed again.
		if (sprite != null && sprite.getParent() != null)
			sprite.free();
	}

	@Override
	public boolean canHit() {
		return hp > 0 && !reborn && invincible <= 0;
	}

	@Override
	public void reduceHp(int value) {
		// Damage is ignored while dead, during the reborn flight and while invincible.
		if (!canHit())
			return;
		if (shield) {
			shield = false;
			updateShieldEffect();
			// The shield takes the hit and gives 1 s of invincibility.
			invincible = 1;
			GScene.addParticle("user_hited", GScene.getPEffectFG(), getX(), getY(), false);
			return;
		}
		hp = 0;
		setVisible(false);
		GScene.addParticle("boom_m", GScene.getPEffectFG(), getX(), getY(), false);
		// With lives left one is used and the plane re-enters; at zero the revive offer opens.
		if (GPlayData.getLife() > 0) {
			GPlayData.setLife(GPlayData.getLife() - 1);
			GPlayUI.drawPlaneLives();
			reborn();
		} else {
			// the music stops for the offer (a bought revive plays it again); the game goes on under
			// it, since nothing unpauses the game after a revive
			GSound.pause();
			GPlayUI.isRebornGifts = true;
			GPlayUI.drawSupply(GPlayUI.SUPPLY_GIFTS);
		}
	}

	@Override
	public void act(float delta) {
		// Actions run first, so the fire effect follows this frame's position.
		super.act(delta);
		if (shoot && canShoot && hp > 0) {
			getFireEffect().setPosition(getX(), getY());
			for (Shooter shooter : shooters)
				shooter.run(delta);
		} else if (fireEffect != null) {
			free(fireEffect);
			fireEffect = null;
		}
		if (shieldEffect != null)
			shieldEffect.setPosition(getX(), getY());
		if (rushEffect != null)
			rushEffect.setPosition(getX(), getY());
		// Blinks every 0.1 s: e.g. invincible 1.85 gives 18, alpha 0.4; 1.95 gives 19, alpha 1.
		getColor().a = invincible > 0 && (int) (invincible * 10) % 2 == 0 ? 0.4f : 1;
	}

	@Override
	public void run() {
		float dt = Gdx.graphics.getDeltaTime();
		// Timers count down even during the reborn flight.
		if (invincible > 0)
			invincible -= dt;
		if (changeCrystalTime > 0) {
			GScene.changeBulletToCrystal();
			changeCrystalTime -= dt;
			if (changeCrystalTime <= 0)
				GMap.setMapVisible(true);
		}
		float burst = GPlayData.getCurBurstTime();
		if (burst > 0)
			GPlayData.setCurBurstTime(Math.max(0, burst - dt));
		if (!canHit())
			return;
		SnapshotArray<Actor> enemys = GScene.getEnemyPlanes().getChildren();
		// Backwards, because reduceHp can free the enemy; at most one collision counts per frame.
		for (int i = enemys.size - 1; i >= 0; i--) {
			Plane plane = (Plane) enemys.get(i);
			if (plane.canHit() && collide(plane)) {
				plane.hited();
				plane.reduceHp(COLLIDE_HURT);
				// 1 is enough, since the plane has 1 hp.
				reduceHp(1);
				return;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Wings draw after the plane with its tint and alpha, so they blink with it.
		super.draw(batch, parentAlpha);
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		for (int i = 0; i < wingNum; i++)
			batch.draw(wing, getX() + WING_POS[i * 2] - wing.getRegionWidth() / 2,
					getY() + WING_POS[i * 2 + 1] - wing.getRegionHeight() / 2);
		// Reset so later draws are not tinted.
		batch.setColor(Color.WHITE);
	}
}
