/*
 * Enemy plane, also the base of the user plane and bosses. init loads the GEnemyData row, hp, art,
 * a default hit box and shooters. Each run counts down the hit flash, and fires the shooters while
 * canFire holds. Once it can't fire and its actions are done, it leaves without a kill. reduceHp
 * clamps hp at 0 and calls die; die scores the kill, spawns the drops and returns the plane to the
 * pool.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** An enemy plane (and the base of the user plane and bosses). */
public class Plane extends Flyer {
	/**
	 * Tint used while hitedTime is positive.
	 */
	private static final Color HITED = new Color(1, 0.4f, 0.4f, 1);
	protected GEnemyData data;
	protected int hp;
	/** Hit rectangles {x, y, w, h} relative to the centre; only index 0 is used. */
	protected int[][] hitArea = new int[1][];
	protected Shooter[] shooters = new Shooter[0];
	protected float hitedTime;

	public void init(int model) {
		data = GEnemyData.getData(model);
		friend = false;
		hp = data.getHp();
		hitedTime = 0;
		setRegion(data.getArt());
		// The box is 4/5 of the region: a 100x60 region gives w 80 and h 48, so the box is {-40,
		// -24, 80, 48}. Without art, 40x40 is used.
		int w = region == null ? 40 : region.getRegionWidth() * 4 / 5;
		int h = region == null ? 40 : region.getRegionHeight() * 4 / 5;
		// A new array each time, so a pooled instance never keeps a box that Boss replaced.
		hitArea[0] = new int[] { -w / 2, -h / 2, w, h };
		shooters = createShooters(data.getShooter());
	}

	protected Shooter[] createShooters(int[] ids) {
		Shooter[] s = new Shooter[ids.length];
		for (int i = 0; i < ids.length; i++)
			s[i] = new Shooter(ids[i], this, 0, 0);
		return s;
	}

	public int getHp() {
		return hp;
	}

	public void hited() {
		hitedTime = 0.1f;
	}

	public void reduceHp(int value) {
		// Already dead: this guard makes die run only once, however many hits land.
		if (hp <= 0)
			return;
		hp -= value;
		if (hp <= 0) {
			hp = 0;
			die();
		}
	}

	public boolean canHit() {
		return hp > 0;
	}

	public boolean isHit(float x, float y) {
		int[] a = hitArea[0];
		// Half-open test: the left and top edges count as inside, the right and bottom edges do
		// not.
		return canHit() && x >= getX() + a[0] && x < getX() + a[0] + a[2] && y >= getY() + a[1]
				&& y < getY() + a[1] + a[3];
	}

	public boolean collide(Plane p) {
		int[] a = hitArea[0];
		int[] b = p.hitArea[0];
		// Strict overlap: boxes that only touch edges don't collide.
		return getX() + a[0] < p.getX() + b[0] + b[2] && p.getX() + b[0] < getX() + a[0] + a[2]
				&& getY() + a[1] < p.getY() + b[1] + b[3] && p.getY() + b[1] < getY() + a[1] + a[3];
	}

	protected boolean canFire() {
		return GScene.inScene(this);
	}

	/** Fires while on screen; once its action is over and it is off screen it leaves (no kill). */
	@Override
	public void run() {
		float dt = Gdx.graphics.getDeltaTime();
		// May go negative; hited resets it to 0.1.
		hitedTime -= dt;
		setColor(hitedTime > 0 ? HITED : Color.WHITE);
		if (canFire()) {
			for (Shooter shooter : shooters)
				shooter.run(dt);
		} else if (getActions().size == 0) {
			// No actions left and unable to fire, so the plane leaves without scoring.
			removeFlyer();
		}
	}

	protected void die() {
		GMap.addKillNum();
		GPlayData.addScore(data.getScore());
		GPlayData.addKillNum();
		GScene.addParticle(data.getBoom(), GScene.getPEffectFG(), getX(), getY(), false, true);
		for (int model : data.getDrops()) {
			Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
			goods.init(model);
			goods.setPosition(getX(), getY());
			// Crystals scatter, then from 1.5 s on fly to the user from any distance. Other drops
			// drift down one screen height over 8 s and are absorbed within 100 units after 0.5 s.
			goods.addMoveAction(0.5f, 30);
			if (goods.isCrystal()) {
				goods.addAbsorbAction(1.5f, -1, 1200);
			} else {
				goods.addMoveAction(Actions.sequence(Actions.moveBy(0, GMain.screenHeight, 8),
						GRemoveFlyerAction.removeFlyer()));
				goods.addAbsorbAction(0.5f, 100, 1200);
			}
			GScene.addGoods(goods);
		}
		// Last step, since the position above is read before the plane leaves its parent.
		removeFlyer();
	}
}
