/*
 * Owns the single static scene for the game: layered groups for planes, bullets, goods and
 * particle effects, the white full-screen flash rectangle, and the pause, bomb and bonus flags. A
 * screen creates the user plane with createRoles, then calls init to attach the groups to the
 * stage layers, calls run on each frame to advance every flyer, and calls destroy to free pooled
 * flyers and particles. Particle systems come from four parallel tables. loadParticles queues
 * their assets and initParticles builds one system per entry. addParticle then creates sprites
 * from those systems by short name. moveCamera and moveToCamera shift the map and sprite layers in
 * proportion to an actor's x for a parallax effect.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GScreenFlashAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GGroupEx;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GPlayData;

public class GScene {
	private static GScene me = new GScene();
	private static GScreen screen;

	/**
	 * Plain groups for non-particle effects, added behind (effectBG) or in front of (effectFG) the
	 * roles group in init.
	 */
	private static Group effectBG = new Group();
	private static Group effectFG = new Group();
	private static Group hpBarGroup = new Group();

	/**
	 * Particle groups. Sprites created into any PEffectGroup get the special setup in addParticle.
	 * pEffectFS goes on the effect layer instead of the sprite layer.
	 */
	private static PEffectGroup pEffectBG = new PEffectGroup();
	private static PEffectGroup pEffectFG = new PEffectGroup();
	private static PEffectGroup pEffectFS = new PEffectGroup();

	private static GGroupEx roles = new GGroupEx();
	private static GGroupEx goods = new GGroupEx();
	private static GGroupEx enemys = new GGroupEx();
	private static GGroupEx eBullets = new GGroupEx();
	private static GGroupEx uBullets = new GGroupEx();
	private static UserPlane userPlane;
 
	private static GShapeSprite flashRect = new GShapeSprite();
	private static boolean gamePause;
	/**
	 * Seconds of bomb effect left; set to 1 by addBomb and counted down to 0 by runBomb.
	 */
	private static float bombTime;
	private static boolean userCtrl;
	private static boolean bonusMode;
	/**
	 * particleDir, particleAtlas, particleAdditive and particleDat are parallel: index i of each
	 * describes one folder, so all four must keep the same length and order.
	 */
	private final static String[] particleDir = { "p0", "p0_2", "p1", "p2" };
	private final static String[] particleAtlas = { "particleAtlas0", 
			"particleAtlas0", "particleAtlas1", "particleAtlas2" };
	private final static boolean[] particleAdditive = { true, false, false,
			false };
	/**
	 * Each row holds name/count pairs. The name becomes "<dir>/<name>.p", and the count is passed
	 * as both numeric arguments of the GParticleSystem constructor.
	 */
	private final static Object[][] particleDat = { {

			"baoxian", 8, "bomb", 1, "bombup", 1, "boom_m", 10, "boom_s", 10,
			"boss_fire1", 50, "boss_fire2", 50, "bossdeath", 1, "dianqiu", 1,
			"diaobao", 3, "diji06", 10, "fireball", 50, "fireball_boom", 30,
			"gaonengball", 20, "getcrystal", 20, "goods", 3, "hited", 50, "hurt",
			5, "laser_fire", 12, "laser_hited", 1, "laser_hited_red", 10,
			"laser_hited_red2", 10, "lifeup", 1, "lightball1", 20,
			"lightball1_jz", 20, "lightball2", 20, "lightball2_jz", 20, "lock",
			40, "mission", 1, "powermax", 1, "powerup", 5, "shieldup", 3,
			"super", 1, "super2", 1, "super3", 1, "tocrystal", 50, "transform",
			1, "ui_warning", 1, "user_fire", 5, "user_firedian", 5,
			"user_hited", 1, "user3boom", 20, "useshield", 2, "victory", 1,
			"warning", 1 },
			{ "tishi", 1, "tishi2", 1, "ui_addmoney", 1, "ui_baoshi", 1,
					"ui_bigbutton", 3, "ui_choose_text", 1, "ui_countdown", 1,
					"ui_fanguang", 3, "ui_fanji", 1, "ui_guangyun", 1,
					"ui_logo", 1, "ui_magic_blue", 1, "ui_magic_bluepao", 1,
					"ui_magic_green", 1, "ui_magic_greenpao", 1,
					"ui_magic_lanenergy", 1, "ui_magic_porengergy", 3,
					"ui_magic_red", 1, "ui_magic_redpao", 1, "ui_payscan", 1,
					"ui_payshine", 1, "ui_plat_light", 1, "ui_plat_smoke", 1,
					"ui_rank_scan", 1, "ui_rank_shine", 1, "ui_ruqin", 1,
					"ui_strengthen", 1, "ui_strenth_dianci", 1,
					"ui_strenth_uplevel", 5, "ui_strenth_uplevel1", 1,
					"ui_tishi1", 1, "ui_tishi2", 1, "ui_tishi3", 1,
					"ui_touchcontinue", 1, "ui_magic_start", 1, "ui_libao", 1 },
			{ "shield", 1, "transforming1", 2, "transforming2", 2,
					"transforming3", 2, "transforming4", 2, "ui_current_rank",
					1, "ui_rank_suipian", 1 },
			{ "ui_leftarrow", 1, "ui_logo5", 1, "ui_rightarrow", 1,
					"ui_tuhaojin", 1 }, };

	private GScene() {
	}

	public static PEffectGroup getPEffectBG() {
		return pEffectBG;
	}

	public static PEffectGroup getPEffectFG() {
		return pEffectFG;
	}

	public static PEffectGroup getPEffectFS() {
		return pEffectFS;
	}

	public static Group getEffectBG() {
		return effectBG;
	}

	public static Group getEffectFG() {
		return effectFG;
	}

	public static GGroupEx getUserBullets() {
		return uBullets;
	}

	public static GGroupEx getEnemyBullets() {
		return eBullets;
	}

	public static GGroupEx getRolePlanes() {
		return roles;
	}

	public static UserPlane getUserPlane() {
		return userPlane;
	}

	public static Group getEnemyPlanes() {
		return enemys;
	}

	public static Group getPlane(boolean isFriend) {
		return isFriend ? roles : enemys;
	}

	public static Group getGoods() {
		return goods;
	}

	/**
	 * Loads and builds the three "zairu" loading effects one at a time, calling finishLoading
	 * after each so the effect exists before it is built. The null check skips any system already
	 * built, so repeated calls do not create duplicates.
	 */
	public static void initLoadingPartical() {
		GAssetsManager.getTextureAtlas("loading.pack");
		for (int i = 1; i <= 3; i++) {
			String name = "zairu" + i;
			GAssetsManager.loadParticleEffectAsTextureAtlas("loading/" + name
					+ ".p", "loading.pack");
			GAssetsManager.finishLoading();
			if (getParticleSystem(name) == null) {
				GParticleSystem ps = new GParticleSystem("loading/" + name
						+ ".p", "loading.pack", 1, 1);
				ps.setAutoFree(false);
			}
		}
	}
	
	/**
	 * Only queues the effect assets through GAssetsManager. Paths and atlas names match the ones
	 * initParticles later passes to GParticleSystem.
	 */
	public static void loadParticles(){
		for (int i = 0; i < particleDir.length; i++) {
			String dir = particleDir[i];
			Object[] list = particleDat[i];
			String atlasName = particleAtlas[i] + ".pack";
			for (int j = 0; j < list.length; j += 2) {
				String name = list[j].toString();
				GAssetsManager.loadParticleEffectAsTextureAtlas(dir + "/"
						+ name + ".p", atlasName);
			}
		}
	}

	public static void initParticles() {
		for (int i = 0; i < particleDir.length; i++) {
			String dir = particleDir[i];
			Object[] list = particleDat[i];
			String atlasName = particleAtlas[i] + ".pack";
			boolean isAdditive = particleAdditive[i];
			// Steps by 2 because each entry is a name followed by its count; the count must be an
			// Integer or the cast fails.
			for (int j = 0; j < list.length; j += 2) {
				String name = list[j].toString();
				int max = (Integer) list[j + 1];
				GParticleSystem ps = new GParticleSystem(dir + "/" + name
						+ ".p", atlasName, max, max);
				ps.setToAdditiveGroup(isAdditive);
			}
		}
	}

	/**
	 * Searches the folders in particleDir order and returns the first match, so a name present in
	 * two folders resolves to the earlier one. For example, "bomb" finds "p0/bomb.p". The loading
	 * folder is tried last, and null is returned when nothing matches.
	 */
	public static GParticleSystem getParticleSystem(String name) {
		GParticleSystem ps;
		for (String dir : particleDir) {
			ps = GParticleSystem.getGParticleSystem(dir + "/" + name + ".p");
			if (ps != null)
				return ps;
		}
		ps = GParticleSystem.getGParticleSystem("loading/" + name + ".p");
		return ps;
	}

	/**
	 * For friends this expects the first child of roles to be a UserPlane, which createRoles adds.
	 * For enemies it picks one at random: MathUtils.random(n) is inclusive, so with 3 enemies
	 * random(2) yields index 0, 1 or 2. With no enemies it returns null.
	 */
	public static Flyer getTrackTarget(boolean isFriend) {
		Plane plane;
		if (isFriend) {
			plane = (UserPlane) roles.getChildren().get(0);
		} else {
			SnapshotArray<Actor> enemyArray = enemys.getChildren();
			if (enemyArray.size > 0) {
				int rnd = MathUtils.random(enemyArray.size - 1);
				plane = (Plane) enemyArray.get(rnd);
			} else {
				plane = null;
			}
		}
		return plane;
	}

	public static GScene getScene() {
		return me;
	}

	/**
	 * Needs createRoles to have run first, because userPlane is only assigned there.
	 */
	public void init(GScreen screen) {
		GScene.screen = screen;
		bonusMode = false;
		GScene.setUserCtrl(true);
		GSound.playMusic();
		GStage.addToLayer(GLayer.sprite, enemys); // 注意有顺序之分,先添加的放下方,后添加的放上面
		GStage.addToLayer(GLayer.sprite, hpBarGroup);
		GStage.addToLayer(GLayer.sprite, uBullets);
		GStage.addToLayer(GLayer.sprite, pEffectBG);
		GStage.addToLayer(GLayer.sprite, effectBG);
		GStage.addToLayer(GLayer.sprite, roles);
		GStage.addToLayer(GLayer.sprite, goods);
		GStage.addToLayer(GLayer.sprite, eBullets);
		GStage.addToLayer(GLayer.sprite, pEffectFG);
		GStage.addToLayer(GLayer.sprite, effectFG);
		GStage.addToLayer(GLayer.effect, pEffectFS);
		flashRect.setColor(Color.WHITE);
		flashRect.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		flashRect.setVisible(false);
		GStage.addToLayer(GLayer.effect, flashRect);
		// The position must be set before moveCamera, which reads the plane's x to choose the
		// layer offsets.
		userPlane.setPosition(340, 948);
		GPlayData.updateWing();
		userPlane.changeModel(GPlayData.getCurPlane());
		GScene.moveCamera(userPlane);
		userPlane.reborn();
		clearUserBullet();
		userPlane.setChangeCrystalTime(0);
		userPlane.updateShieldEffect();
		GSound.playSound("entry.ogg");
	}
	
	public static boolean isBonusMode() {
		return bonusMode;
	}
	
	public static void setBonusMode(boolean bonusMode) {
		GScene.bonusMode = bonusMode;
	}
	
	/**
	 * Spawns one goods item per bonus entry. type indexes model and the columns of offx/offy
	 * (0..4), and the current bonus id picks the row (0 or 1).
	 */
	public static void initBonus() {
		bonusMode = true;
		UserPlane plane = GScene.getUserPlane();
		plane.setRushEffect(true);
		plane.setCanShoot(false);
		GBonusData[] datas = GBonusData.getData();
		float sx = GStage.getLayer(GLayer.sprite).getX();
		int[] model = {6,7,8,5,3};
		int[][] offx = {{20, 46, 45, 38, 38},{58, 62, 78, 78, 78}};
		int[][] offy = {{19, 38, 43, 38, 38},{22, 29, 37, 38, 38}};
		int id = GBonusData.getCurId();
		for(GBonusData data: datas){
			int type = data.getType();
			Goods good = (Goods) Flyer.createFlyer(GoodsEnum.goods);
			good.init(model[type]);
			// Subtracting the sprite layer's x cancels the camera shift made by moveCamera, so
			// data x is kept in unshifted coordinates.
			good.setX(-sx + data.getX()+offx[id][type]);
			// Items start 5500 above their target y and rise 6000 over 8 seconds, so each passes
			// its target and then removeFlyer takes it off.
			good.setY(data.getY()+offy[id][type]-5500);
			good.addAbsorbAction(0, 100, 1200);
			Action move = Actions.moveBy(0, 6000,8);
			Action remove = GRemoveFlyerAction.removeFlyer();
			good.addMoveAction(Actions.sequence(move, remove));
			goods.addActor(good);
		}
	}

	/**
	 * begin/end lock a snapshot of the children, so flyers removing themselves from the group
	 * during the loop do not disturb the iteration.
	 */
	public static void freeFlyer(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Actor[] actors = children.begin();
		for (int i = children.size - 1; i >= 0; i--) {
			((Flyer)actors[i]).removeFlyer();
		}
		children.end();
	}

	/**
	 * Walks nested groups recursively and frees only GParticleSprite children; any other actor is
	 * left in place.
	 */
	public static void freePartical(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Actor[] actors = children.begin();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor child = actors[i];

			if (child instanceof GParticleSprite)
				((GParticleSprite) child).free();
			else if (child instanceof Group) {
				freePartical((Group) child);
			}
		}
		children.end();
	}

	public static Group getHpBarGroup() {
		return hpBarGroup;
	}

	/**
	 * Frees pooled contents but leaves the user plane and the groups themselves attached. It also
	 * resets the layer offsets left by moveCamera so the next scene starts unshifted.
	 */
	public void destroy() {
		System.out.println("######################## destory");
		freeFlyer(goods);
		freeFlyer(enemys);
		freeFlyer(eBullets);
		freeFlyer(uBullets);
		BombPlane.freeBomb();
		userPlane.freeShieldEffect();
		userPlane.stopShoot();
		freePartical(GStage.getLayer(GLayer.sprite));
		freePartical(GStage.getLayer(GLayer.effect));
		GStage.getLayer(GLayer.sprite).setPosition(0, 0);
		GStage.getLayer(GLayer.effect).setPosition(0, 0);
	}

	/**
	 * Defers particle creation until the returned action first acts. The callback returns true,
	 * which ends a libGDX action after that single call.
	 */
	public static GSimpleAction addParticleAction(final String name,
			final Group group, final float x, final float y, final boolean loop) {
		return GSimpleAction
				.simpleAction(new GSimpleAction.ActInterface() {
					@Override
					public boolean act(float delta, Actor actor) {
						GScene.addParticle(name, group, x, y, loop);
						return true;
					}
				});
	}

	/**
	 * Returns null when the system is unknown, when group is null, or when maxLimit is set and the
	 * system reports no free sprites, so callers must handle null.
	 */
	public static GParticleSprite addParticle(String name, Group group, float x,
			float y, boolean loop, boolean maxLimit) {
		GParticleSprite sprite = null;
		GParticleSystem ps = getParticleSystem(name);
		if (ps != null) {
			if (group == null)
				System.out.println("group========null");
			else if (!maxLimit || ps.getFree() != 0) {
				sprite = ps.create(group, x, y);
				sprite.setLoop(loop);
				// Sprites in a PEffectGroup are untransformed, non-additive and attached, and have
				// their emitters placed directly at x, y.
				if (group instanceof PEffectGroup) {
					sprite.setTransform(false);
					sprite.setAdditive(false);
					sprite.setEmittersPosition(x, y);
					sprite.setAttached(true);
				}
			}
		} else {
			System.err.println("can't find partical " + name+"!!");
		}
		return sprite;
	}

	public static GParticleSprite addParticle(String name, Group group,
			float x, float y, boolean loop) {
		return addParticle(name, group, x, y, loop, false);
	}

	public static void flash(float flashTime, float waitTime, int loop) {
		Action action = GScreenFlashAction.screenFlash(flashTime, waitTime,
				loop);
		flashRect.addAction(action);
	}

	/**
	 * Runs the same flash as the three-argument version, but only after delayTime seconds.
	 */
	public static void flash(float delayTime, float flashTime, float waitTime,
			int loop) {
		Action delay = Actions.delay(delayTime);
		Action flash = GScreenFlashAction.screenFlash(flashTime, waitTime, loop);
		Action action = Actions.sequence(delay, flash);
		flashRect.addAction(action);
	}

	public static void setFlashColor(float r, float g, float b, float a) {
		flashRect.setColor(r, g, b, a);
	}

	public static void setFlashColor(Color color) {
		flashRect.setColor(color);
	}

	public static Actor getFlashRect() {
		return flashRect;
	}

	/**
	 * Applies the flag to the map, sprite and effect layers together so they stay in step.
	 */
	public static void pauseGame(boolean pause) {
		gamePause = pause;
		GStage.getLayer(GLayer.map).setPause(pause);
		GStage.getLayer(GLayer.sprite).setPause(pause);
		GStage.getLayer(GLayer.effect).setPause(pause);
	}

	public static boolean isGamePause() {
		return gamePause;
	}

	/**
	 * Adds the plane to roles before calling init on it.
	 */
	public static void createRoles() {
		userPlane = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		addRolePlane(userPlane);
		userPlane.init(GPlayData.getCurPlane());
	}

	/**
	 * Sends each plane to roles or enemys by its friend flag; the enemy path goes through the
	 * singleton instance.
	 */
	public static void addPlane(Plane plane) {
		if (plane.isFriend())
			addRolePlane(plane);
		else
			me.addEnemyPlane(plane);
	}

	private static void addRolePlane(Plane plane) {
		roles.addActor(plane);
	}

	private void addEnemyPlane(Plane plane) {
		enemys.addActor(plane);
	}

	public static void addBullet(Bullet bullet) {
		if (bullet.isFriend())
			uBullets.addActor(bullet);
		else
			eBullets.addActor(bullet);
	}

	public static void addGoods(Goods good) {
		goods.addActor(good);
	}

	/**
	 * Advances planes, then bullets, then goods, then bombs, once per call.
	 */
	public void run() {
		runPlane();
		runBullets();
		runGoods();
		BombPlane.runBomb();

	}

	public static void runBullets() {
		Bullet bullet;
		SnapshotArray<Actor> bulletArray = eBullets.getChildren();
		// Walking from the end means a bullet that removes itself during run does not shift the
		// ones still to visit; the same reason applies to the other reverse loops here.
		for (int i = bulletArray.size - 1; i >= 0; i--) {
			bullet = (Bullet) bulletArray.get(i);
			bullet.run();
		}
		bulletArray = uBullets.getChildren();
		for (int i = bulletArray.size - 1; i >= 0; i--) {
			bullet = (Bullet) bulletArray.get(i);
			bullet.run();
		}
	}

	public static void runPlane() {
		Plane role;
		SnapshotArray<Actor> planeArray = roles.getChildren();
		for (int i = planeArray.size - 1; i >= 0; i--) {
			role = (Plane) planeArray.get(i);
			role.run();
		}
		Plane enemy;
		planeArray = enemys.getChildren();
		for (int i = planeArray.size - 1; i >= 0; i--) {
			enemy = (Plane) planeArray.get(i);
			enemy.run();
		}
	}

	private void runGoods() {
		Goods good;
		SnapshotArray<Actor> goodsArray = goods.getChildren();
		for (int i = goodsArray.size - 1; i >= 0; i--) {
			good = (Goods) goodsArray.get(i);
			good.run();
		}
	}

	/**
	 * Ranges are half-open: x in [0, PLAY_WIDTH) and y in [0, screenHeight). A flyer exactly at
	 * PLAY_WIDTH counts as outside.
	 */
	public static boolean inScene(Flyer flyer) {
		return flyer.getX() >= 0 && flyer.getX() < GMap.PLAY_WIDTH && flyer.getY() >= 0
				&& flyer.getY() < GMain.screenHeight;
	}

	/**
	 * Only enemy bullets inside the scene turn into goods of model 6; bullets outside are left
	 * untouched. The particle passes maxLimit, so it is skipped when the pool has no free sprite.
	 */
	public static void changeBulletToCrystal() {
		Bullet bullet;
		SnapshotArray<Actor> array = eBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			bullet = (Bullet) array.get(i);
			if (inScene(bullet)) {
				Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
				goods.init(6);
				goods.addMoveAction(0.5f, 30);
				goods.addAbsorbAction(1.5f, -1, 1200);
				goods.setPosition(bullet.getX(), bullet.getY());
				GScene.addGoods(goods);
				addParticle("tocrystal", pEffectFG, bullet.getX(),
						bullet.getY(), false, true);
				bullet.removeFlyer();
			}
		}
	}

	public static void clearEnemyBullet() {
		Bullet bullet;
		SnapshotArray<Actor> array = eBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			bullet = (Bullet) array.get(i);
			bullet.removeFlyer();
		}
	}

	public static void clearUserBullet() {
		Bullet bullet;
		SnapshotArray<Actor> array = uBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			bullet = (Bullet) array.get(i);
			bullet.removeFlyer();
		}
	}

	public static void addBomb() {
		// Starting at 1 gives runBomb one second of effect, because it subtracts each frame's
		// delta.
		bombTime = 1;
		float x = 340;
		float y = 424;
		addParticle("bomb", pEffectFG, x, y, false);
		GSound.playSound("bomb.ogg");
	}

	/**
	 * Damage is spread over frames by truncating bombTime*att before and after each step. For
	 * example, with att 100, bombTime 1 and delta 0.016, before is 100 and after is (int)98.4 =
	 * 98, so hurt is 2. The steps telescope, so the total damage over the whole bomb equals
	 * (int)att.
	 */
	public static void runBomb() {
		if (bombTime <= 0)
			return;
		int att = GPlayData.getBombAttack();
		int before = (int) (bombTime * att);
		// Enemy bullets are cleared on every frame while the bomb lasts, not just once.
		clearEnemyBullet();
		bombTime = Math.max(0, bombTime - Gdx.graphics.getDeltaTime());

		int after = (int) (bombTime * att);
		int hurt = before - after;
		SnapshotArray<Actor> array = enemys.getChildren();
		// Iterates backwards, so a plane that removes itself in reduceHp skips none.
		for (int i = array.size - 1; i >= 0; i--) {
			Plane plane = (Plane) array.get(i);
			plane.hited();
			plane.reduceHp(hurt);
		}
	}

	public static boolean isUserCtrl() {
		return userCtrl;
	}
	
	public static void setUserCtrl(boolean ctrl){
		userCtrl = ctrl;
	}

	/**
	 * Offsets scale linearly with x. At x 0 both layers sit at 0; at x equal to PLAY_WIDTH the
	 * sprite layer moves to -200 and the map to -40, so the map moves a fifth as far.
	 */
	public static void moveCamera(Actor actor) {
		float offx = 200 * actor.getX() / GMap.PLAY_WIDTH;
		float map_offx = 40* actor.getX() / GMap.PLAY_WIDTH;  //视差移动
		GStage.getLayer(GLayer.map).setX(-map_offx);
		GStage.getLayer(GLayer.sprite).setX(-offx);
	}

	
	/**
	 * Each moveBy covers the gap between the layer's current x and the target that moveCamera
	 * would set, so after time seconds both layers end at that offset.
	 */
	public static void moveToCamera(Actor actor,float time) {
		float offx = 200 * actor.getX() / GMap.PLAY_WIDTH;
		float map_offx = 40* actor.getX() / GMap.PLAY_WIDTH;  //视差移动
		final Group gMap = GStage.getLayer(GLayer.map);
		final Group gSprite = GStage.getLayer(GLayer.sprite);
		gMap.addAction(Actions.moveBy(-map_offx - gMap.getX(), 0,time));
		gSprite.addAction(Actions.moveBy(-offx - gSprite.getX(), 0,time));
	}

}
