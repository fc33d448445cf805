/*
 * Runs one stage of the game, either a numbered rank or a boss map at a chosen difficulty.
 * initRank queues that stage's assets: background and decoration atlases, enemy spawn data, bonus
 * data, decoration layout and boss music. Once loading finishes, init builds the scrolling
 * background, the decoration layer and a hidden bonus overlay. runMap is then called each frame:
 * it counts down an intro, then spawns enemies as map time reaches each entry's position. When the
 * last entry is spawned and no enemies remain, checkRankPass plays a timed ending and changes
 * screen; destroy releases what initRank queued. State is shared through static fields and one
 * singleton.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.GroupPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMenu;

public class GMap {

	/**
	 * Width of the play area. Spawn x values from map data are in background units and are scaled
	 * up to this width through RATE.
	 */
	public static final int PLAY_WIDTH = 680;
	// 背景宽度
	public static final int BG_WIDTH = 520;

	/**
	 * MODE_RANK plays numbered ranks in order. MODE_BOSS plays a per-difficulty boss map.
	 */
	public static final byte MODE_RANK = 0;
	public static final byte MODE_BOSS = 1;

	/**
	 * These values index the name array in initRank: 0 gives "easy", 1 "normal" and 2 "hard".
	 */
	public static final byte DIFF_EASY = 0;
	public static final byte DIFF_NOMAL = 1;
	public static final byte DIFF_HARD = 2;

	private static MapBg bg;
	private static MapBg bg2;

	private static MapDec mapDec;

	private static GMapPlaneData[] planeData;

	private static GScreen screen;

	/**
	 * Eagerly created singleton. MapBg is a non-static inner class, so it is built through this
	 * instance.
	 */
	private static GMap me = new GMap();

	private static int rank;

	private TextureAtlas bgAtlas;
	private TextureAtlas bgAtlas2;
	private TextureAtlas decAtlas;

	private static String mapName;

	/**
	 * Length of one map position step. mapPos counts these ticks of mapTime, so 2.5 s of map time
	 * gives position 150.
	 */
	private static float POS_TIME = 1.0f / 60;

	private int mapPos;
	private static float mapTime;

	/**
	 * Index of the next planeData entry to spawn. It only moves forward until resetRank sets it
	 * back to 0.
	 */
	private static int dataIndex = 0;

	/**
	 * Intro countdown in seconds. runMap spawns nothing until it reaches zero.
	 */
	public static float waitTime;

	public static int emenyActorCount = 0;

	/**
	 * Vertical repeat height of the decoration layer for each map id from getMap (0..3).
	 */
	int[] mapLoop = new int[] {2400, 2400, 2400, 800};

	private static byte gameMode;

	private static byte difficult;

	/**
	 * 680 / 520 ≈ 1.3077. A spawn x of 260 becomes 340.
	 */
	public static final float RATE = PLAY_WIDTH / (float) (BG_WIDTH);
	
	private Image bg_bonus;

	/**
	 * Counted by addKillNum. checkRankAchieve compares it with maxNum, the number of planes
	 * spawned this stage.
	 */
	private static int killNum;
	
	private static int maxNum;

	private GMap() {

	}

	public static GMap getMap() {
		return me;
	}

	/**
	 * Expects the assets queued by initRank to be loaded, because mapDec is created only when
	 * decAssetLoad processes the decoration data. Counters and flags are reset here so a replayed
	 * stage starts from position 0.
	 */
	public void init(GScreen screen) {
		this.screen = screen;
		mapPos = 0;
		mapTime = 0;
		dataIndex = 0;
		rankPass = false;
		maxNum = 0;
		killNum = 0;
		// 加载地图
		int id = getMap(rank);

		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg" + id + ".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + id + ".pack");

		// The background repeats every region height unless setLoopH changes it.
		bg = me.new MapBg(bgAtlas.findRegion("bg"));
		TextureAtlas bonusAtlas = GAssetsManager.getTextureAtlas("scene/bg_bonus.pack");
		bg_bonus = new Image(bonusAtlas.findRegion("0"));
		bg_bonus.setVisible(false);
		bg_bonus.setWidth(GMain.GAME_WIDTH);
		bg_bonus.setHeight(GMain.screenHeight);

		String path = GRes.getMapPath(mapName);
		planeData = (GMapPlaneData[]) GAssetsManager.getGameData(path, GMapPlaneData.mapAssetLoad);

		mapDec.setAtlas(decAtlas);
		mapDec.setLoopH(mapLoop[id]);
		mapDec.initRegion();

		// Actors are added in this order, so the bonus overlay draws over the decorations, which
		// draw over the background.
		GStage.addToLayer(GLayer.map, bg);
		GStage.addToLayer(GLayer.map, mapDec);
		GStage.addToLayer(GLayer.map, bg_bonus);

		// The 6 s intro drives the cues in runMap: tutorial at 3.5 s, mission start at 3 s and
		// start sound at 2.3 s.
		waitTime = 6.0f;
		GSound.playMusic();
	}

	// 初始化关卡数据
	public static void initRank() {
		mapName = "";
		if (gameMode == MODE_RANK) {
			// In rank mode, rank 13 or higher wraps back to rank 1 and is saved, so ranks cycle
			// through 1..12.
			rank = GPlayData.getRank();
			// 超过12关后回到第1关再开始
			if (rank >= 13) {
				rank = 1;
				GPlayData.setRank(1);
			}
			mapName = rank + ".map";
		} else {
			rank = GPlayData.getBossRank();
			String[] diff = new String[] {"easy", "normal", "hard"};
			mapName = rank + diff[difficult] + ".map";
			GData.loadAnimation(GData.bossAnimation[rank - 1]);
		}
		// Pads to two digits, so rank 5 gives "05.map" and boss rank 3 on hard gives "03hard.map".
		if(rank < 10){
			mapName = "0" + mapName;
		}
		
		// 加载地图
		int id = getMap(rank);

		GAssetsManager.loadTextureAtlas("scene/bg" + id + ".pack");
		GAssetsManager.loadTextureAtlas("scene/dec" + id + ".pack");

		GAssetsManager.loadTextureAtlas("scene/bg_bonus.pack");

		String path = GRes.getMapPath(mapName);
		GAssetsManager.loadGameData(path, GMapPlaneData.mapAssetLoad);

		// Bonus data alternates with rank parity. Odd ranks use set 1 and even ranks use set 0.
		path = GRes.getBonusPath("" + (rank % 2));
		GBonusData.setCurId(rank % 2);
		GAssetsManager.loadGameData(path, GBonusData.bonusAssetLoad);

		path = GRes.getDecPath("" + id);
		// Processing this load runs decAssetLoad, which replaces the static mapDec.
		GAssetsManager.loadGameData(path, decAssetLoad);

		// Boss music is queued in both modes, because runMap switches to it whenever a boss entry
		// spawns.
		GAssetsManager.loadMusic("bgm_boss" + ".ogg");
	}

	public static void setGameMode(byte gameMode1) {
		gameMode = gameMode1;
	}

	public static byte getGameMode() {
		return gameMode;
	}

	public static void setDifficult(byte diff) {
		difficult = diff;
	}

	public static byte getDifficult() {
		return difficult;
	}

	public static void toBonusBG() {
		// Counters the map layer's x offset, so the overlay covers the screen from its left edge.
		float off = -GStage.getLayer(GLayer.map).getX();
		me.bg_bonus.setPosition(off, 0);
		me.bg_bonus.setVisible(true);
		me.bg_bonus.setColor(1, 1, 1, 0);
		me.bg_bonus.addAction(Actions.fadeIn(1));
		
		// Flash: wait 0.7 s, show the flash rectangle, fade it out over 0.5 s, then hide it.
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.7f));
		
		action.addAction(Actions.visible(true));
		action.addAction(Actions.fadeOut(0.5f));
		action.addAction(Actions.visible(false));
		GScene.getFlashRect().addAction(action);
	}

	/**
	 * Map ids cycle every four ranks. Rank 1 gives 0, rank 4 gives 3, rank 5 gives 0 and rank 12
	 * gives 3.
	 */
	public static int getMap(int rank) {
		return (rank + 3) % 4;
	}

	public void run() {
		runMap();

	}

	/**
	 * Rewinds spawning to the first entry and restores normal play. It also disposes every
	 * particle system and recreates the scene's particles.
	 */
	public static void resetRank() {
		me.mapPos = 0;
		dataIndex = 0;
		GScene.setBonusMode(false);
		me.bg_bonus.setVisible(false);

		UserPlane user = GScene.getUserPlane();
		user.setCanShoot(true);
		user.startShoot();
		user.setRushEffect(false);
		rankPass = false;
		System.gc();
		long heapBefore = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		
		long heapAfter = 	Gdx.app.getJavaHeap();
		// Prints, in KB, how much the heap shrank across the particle disposal.
		System.out.println("________________heap : " + (heapBefore-heapAfter)/1024);
		// 为了避免第一次加载粒子的卡顿，在这里初始化一次
		GScene.initLoadingPartical();
		GScene.initParticles();
	}

	/**
	 * Rebuilds the same asset paths as initRank from rank, mapName and gameMode, so those must not
	 * change between initRank and destroy.
	 */
	public void destroy() {
		GStage.clearLayer(GLayer.map);
		GStage.getLayer(GLayer.map).setPosition(0, 0);

		int id = getMap(rank);
		GAssetsManager.unloadTextureAtlas("scene/bg" + id + ".pack");
		GAssetsManager.unloadTextureAtlas("scene/dec" + id + ".pack");

		GAssetsManager.unloadTextureAtlas("scene/bg_bonus.pack");

		String path = GRes.getMapPath(mapName);
		GAssetsManager.unload(path);

		path = GRes.getBonusPath("" + (rank % 2));
		GAssetsManager.unload(path);

		path = GRes.getDecPath("" + id);
		GAssetsManager.unload(path);

		// After rank 12 in rank mode, boss animations 6 to 12 (indices 5..11) are unloaded.
		// Otherwise only the current rank's boss animation is unloaded.
		if (gameMode == GMap.MODE_RANK && rank == 12) {
			for (int i = 6; i <= 12; i++) {
				GAnimationManager.unload(GData.bossAnimation[i - 1]);
			}
		} else {
			GAnimationManager.unload(GData.bossAnimation[rank - 1]);
		}

		GAssetsManager.finishLoading();
		planeData = null;
	}
	
	public static void addKillNum(){
		killNum ++;
		
	}
	
	public static int getKillNum(){
		return killNum;
	}

	/**
	 * 对容器中敌人数据排序
	 */
	public void sortData() {
		for (int i = 0; i < planeData.length; i++) {
			for (int j = i + 1; j < planeData.length; j++) {
				if (planeData[i].getPos() > planeData[j].getPos()) {
					GMapPlaneData temp = planeData[i];
					planeData[i] = planeData[j];
					planeData[j] = temp;
				}
			}
		}

		// test
		for (int i = 0; i < planeData.length; i++) {
			System.out.println(planeData[i].getPos());
		}
	}

	// 执行关卡地图事件
	public void runMap() {
		if (waitTime > 0) {
			float lastTime = waitTime;
			waitTime -= Gdx.graphics.getDeltaTime();
			// 如果在规定的地图时刻, 执行信号
			if (lastTime >= 3.5 & waitTime < 3.5) {
				if (gameMode == GMap.MODE_RANK) {
					switch (GPlayData.getRank()) {
					case 1:
						GMenu.drawTeach(3);
						break;
					case 2:
						GMenu.drawTeach(10);
						break;
					case 3:
						GMenu.drawTeach(11);
						break;
					default:
						break;
					}
				}
			} else if (lastTime >= 3 & waitTime < 3) {
				GPlayUI.missionStart();

				if (gameMode == GMap.MODE_RANK) {
					if (GPlayData.getRank() == 2)
						GAchieveData.complete(1);
				}
			} else if (lastTime >= 2.3f & waitTime < 2.3f) {
				GSound.playSound("mission_start.ogg");
			}
		} else {
			UserPlane userPlane = GScene.getUserPlane();
			// While the player has no hp, spawning stops and map time is frozen.
			if (userPlane.getHp() > 0) {
				boolean isWait = false;
				mapPos = (int) (mapTime / POS_TIME);
				// Several entries can spawn in one frame if their positions have all been reached.
				while (dataIndex < planeData.length && planeData[dataIndex].getPos() <= mapPos) {
					GMapPlaneData data = planeData[dataIndex];
					// 需要等待前面的敌机全部消失
					if (data.isWaitPrev() && GScene.getEnemyPlanes().getChildren().size > 0) {
						// dataIndex is not advanced, so the same entry is retried next frame. Map
						// time also stays frozen until the enemy group is empty.
						isWait = true;
						break;
					}
					int model = data.getModel();
					GEnemyData eData = GEnemyData.getData(model);
					
					PlaneEnum type = PlaneEnum.enemy;
					if(eData.isBoss()){
						type = PlaneEnum.boss;
					}
					// Counts every plane of a group, so a group of 5 adds 5 to the total that
					// killNum must match.
					maxNum += data.getNum();
					// 敌机组
					if (data.getNum() > 1) {
						GroupPlane groupPlane = new GroupPlane();
						groupPlane.init(type, data);
					} else {
						Plane plane = (Plane) Flyer.createFlyer(type);
						plane.init(model);
						// Only x is scaled by RATE. y from the data is used as is.
						plane.setX(data.getX() * RATE);
						plane.setY(data.getY());
	
						// 飞机动作timeLine
						Action delay = Actions.delay(data.getDelay());
						Action action = GData.getAction(data.getAction());
	
						// The plane waits its configured delay, then runs the scripted movement
						// looked up from GData.
						plane.addAction(Actions.sequence(delay, action));
	
						GScene.addPlane(plane);
					}

					if (eData.isBoss()) {
						GScene.addParticle("ui_warning", GScene.getPEffectFS(), 240, 424, false);
						GSound.playSound("warning.ogg");
						GSound.initMusic("bgm_boss" + ".ogg");
						GSound.playMusic();
						// Shooting stays off from the boss warning until the boss has entered.
						GScene.getUserPlane().setCanShoot(false);
					}
					dataIndex++;
				}
				if (!isWait) {
					// 根据每帧的时间,事件流逝
					mapTime += Gdx.graphics.getDeltaTime();
					// Checked only on frames where time advanced. After a pass, dataIndex is past
					// the end, so waiting can no longer block this.
					checkRankPass();
				}
			}
			
		}
	}

	public static int getMapPos() {
		return me.mapPos;
	}

	static boolean rankPass;
	static float rankPassWait;

	// 检测是否通过即将移动至下一关卡
	public static void checkRankPass() {
		UserPlane user = GScene.getUserPlane();
		// After a pass, rankPassWait counts down. In rank mode it starts at 23: tip at 18.5 (rank
		// 1 only), victory and achievements at 18, bonus background at 15, bonus play at 13, move
		// to next rank at 3, and screen change at 0. Boss mode starts at 8, so only the move at 3
		// and the change at 0 happen.
		if (rankPass) {
			Group group = GScene.getPEffectFS();
			float effectX = GMain.GAME_WIDTH / 2;
			float effectY = GMain.screenHeight / 2;
			float lastTime = rankPassWait;
			rankPassWait -= Gdx.graphics.getDeltaTime();
			// Checked first, so reaching zero always changes screen and nothing else fires that
			// frame.
			if (rankPassWait <= 0) {
				if (gameMode == GMap.MODE_BOSS) {
					screen.setScreen(GMain.selectBossScreen());
				} else {
					GPlayData.rankUp();
					GScene.setBonusMode(false);
					GEvaluation.isRank = true;
					screen.setScreen(GMain.evaluationScreen());
				}
			} else if (lastTime > 3 & rankPassWait <= 3) {
				user.moveToNextRank();
			} else if (lastTime > 13 & rankPassWait <= 13) {
				GScene.setUserCtrl(true);
				GScene.initBonus();
				GScene.addParticle("super3", group, effectX, effectY, true);
				GSound.playSound("rush.ogg");
			} else if (lastTime > 15 & rankPassWait <= 15) {
				toBonusBG();
				GScene.addParticle("super2", group, effectX, effectY, false);
			} else if (lastTime > 18 & rankPassWait <= 18) {
				user.moveToBonusRank();
				GSound.stopMusic();
				GScene.addParticle("victory", group, effectX, effectY, false);
				GSound.playSound("mission_complete.ogg");
				checkRankAchieve();
			} else if (lastTime > 18.5f & rankPassWait <= 18.5f) {
				// tips
				if (GPlayData.getRank() == 1) {
					GMenu.drawTeach(9);
				}
			}
		} else {
			// A pass needs every entry spawned and no live enemies left.
			if (dataIndex >= planeData.length && GScene.getEnemyPlanes().getChildren().size == 0) {
				rankPass = true;
				if (gameMode == GMap.MODE_RANK) {
					rankPassWait = 23;
				} else {
					// In boss mode, checkRankAchieve sets the 8 s countdown.
					checkRankAchieve();
				}
				user.setCanShoot(false);
			}
		}
	}

	public static void checkRankAchieve() {
		if (gameMode == MODE_RANK) {
			// 击杀所有敌人
			if(killNum == maxNum){
				GAchieveData.complete(4);
			}
			switch (GPlayData.getRank()) {
			case 1:
				// 新的开始
				GAchieveData.complete(0);
				break;
			case 5:
				GAchieveData.complete(5);
				break;
			case 6:
				// 超越你自己
				GAchieveData.complete(2);
				break;
			case 12:
				// 最终boss
				GAchieveData.complete(3);
				break;
			default:
				break;
			}
		} else {
			rankPassWait = 8;
			// Records the cleared difficulty as one-based for the zero-based boss slot. Boss 2 on
			// hard stores 3 at index 1.
			GPlayData.setBossDiff(GPlayData.getBossRank() - 1, difficult + 1);
		}
	}

	public static void setMapVisible(boolean visible) {
		bg.setVisible(visible);
		mapDec.setVisible(visible);
	}

	/**
	 * The stored asset is only Boolean true. The useful result is the static mapDec built as a
	 * side effect.
	 */
	private static GAssetsManager.GDataAssetLoad decAssetLoad = new GAssetsManager.GDataAssetLoad() {

		@Override
		public Object load(String name, FileHandle file) {
			loadDecData(file);
			return true;
		}
	};

	private static void loadDecData(FileHandle file) {
		mapDec = new MapDec();
		mapDec.loadDecData(file);
	}

	// 地图背景
	public class MapBg extends Image {

		int speed = 100;

		int bgIndex;

		int loopH;

		public MapBg(TextureRegion region) {
			super(region);
			loopH = region.getRegionHeight();
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// The int cast drops the fraction each frame. At speed 100 and delta 0.016, the offset
			// moves by 1 rather than 1.6, and it wraps to stay inside [0, loopH).
			bgIndex = (int) ((bgIndex + speed * delta) % loopH);
		}

		public void draw(Batch batch, float parentAlpha) {
			float y = this.getY();
			// Starts one loop below the offset position and stacks copies up to GAME_HEIGHT. With
			// y 0, loopH 1000 and offset 300, copies go at -700, 300 and so on. y is restored
			// afterwards, so the actor's own position never changes.
			for (float sy = y - loopH + bgIndex; sy < GMain.GAME_HEIGHT; sy += loopH) {
				this.setY(sy);
				super.draw(batch, parentAlpha);
			}
			this.setY(y);
		};

	}

	/**
	 * Draws the decoration layout as one tile repeated every loopH pixels and scrolled at speed
	 * pixels per second.
	 */
	public static class MapDec extends Actor {
		DecData[] decData;

		TextureAtlas atlas;

		int decIndex;

		int speed = 200;

		int loopH = 800;

		public void setAtlas(TextureAtlas atlas) {
			this.atlas = atlas;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		/**
		 * setAtlas must come first, because each entry looks up its region by id in that atlas.
		 */
		public void initRegion() {
			for (DecData data : decData) {
				data.setRegion(this.atlas);
			}
		}

		private void loadDecData(FileHandle file) {
			JsonReader reader = new JsonReader();
			JsonValue value = reader.parse(file);
			JsonValue datas = value.get("data");
			decData = new DecData[datas.size];
			for (int i = 0; i < datas.size; i++) {
				decData[i] = new DecData();
				JsonValue data = datas.get(i);
				decData[i].setId(data.getInt("id"));
				decData[i].setX(data.getInt("x"));
				decData[i].setY(data.getInt("y"));
				decData[i].setTransMode(data.getInt("transMode"));
				decData[i].setRotation(data.getInt("rotation"));
				// The JSON key is "exDat". Its value is kept in exData and is not used for
				// drawing.
				decData[i].setExData(data.getString("exDat"));
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			decIndex = (int) ((decIndex + speed * delta) % loopH);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			for (int sy = decIndex - loopH; sy < GMain.screenHeight; sy += loopH) { // 循环渲染保证连贯性
				for (int i = 0; i < decData.length; i++) {
					TextureRegion rg = decData[i].getRegion();
					int x = decData[i].getX();
					int y = sy + decData[i].getY();
					int w = rg.getRegionWidth();
					int h = rg.getRegionHeight();
					int rotatio = decData[i].getRotation();
					int flipx = 1;
					int flipy = 1;

					// transMode bit 1 mirrors horizontally and bit 2 mirrors vertically. A value
					// of 3 does both, through negative scale about the tile centre.
					if ((decData[i].getTransMode() & 1) != 0)
						flipx = -1;
					if ((decData[i].getTransMode() & 2) != 0)
						flipy = -1;

					// 优化, 尽量不渲染在屏幕外的贴图, 减少不必要的消耗
					if (y + h >= 0 && y <= GMain.screenHeight) {
						// 渲染method: 可旋转, 可变形
						batch.draw(rg, x, y, w / 2, h / 2, w, h, flipx, flipy, rotatio);
					}
				}
			}
			super.draw(batch, parentAlpha);
		}

	}

	/**
	 * One decoration placement within a loop tile: atlas region id, offset, flip bits and rotation
	 * in degrees.
	 */
	public static class DecData {
		int id;
		int x;
		int y;
		int transMode;
		int rotation;

		String exData;

		TextureAtlas.AtlasRegion region;

		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}

		public void setRegion(TextureAtlas atlas) {
			// The id is the region name, so id 7 looks up region "7". findRegion returns null when
			// no region has that name.
			this.region = atlas.findRegion(id + "");
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getTransMode() {
			return transMode;
		}

		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}

		public int getRotation() {
			return rotation;
		}

		public void setRotation(int rotation) {
			this.rotation = rotation;
		}

		public String getExData() {
			return exData;
		}

		public void setExData(String exData) {
			this.exData = exData;
		}

	}

}
