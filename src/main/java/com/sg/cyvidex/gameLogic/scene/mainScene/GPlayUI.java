/*
 * Builds and drives the in-game HUD on the scene2d ui layer: score and crystal counters, bomb and
 * shield buttons, the lives row, the boss health bar, the transform progress bar, and the modal
 * supply and pause panels. initRes queues the three atlases that init later fetches. init builds
 * every HUD actor, and run is then called repeatedly to copy counters and bar widths from
 * GPlayData. Static state such as supplyGroup, pauseGroup, gShapeMask and the purchase flags links
 * the panels. Opening a panel pauses the game and sound, and closing it through getCountAction
 * runs a countdown before play resumes. destroy clears the layer and unloads the atlases.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.GMenu;

/**
 *    游戏UI
 */
public class GPlayUI {
	/** 界面 */
	public static GScreen screen;
	/**
	 * Set to 1 when a reborn purchase message is sent, whether from the panel's confirm button or
	 * straight from drawSupply.
	 */
	public static byte isFirstReborn;//是否是首次复活
	/**
	 * True while the boss bar intro has not yet been scheduled for the current boss; run clears it
	 * when it schedules the intro and sets it again once no boss is present.
	 */
	boolean isHpAction;
	/**
	 * Values passed to drawSupply as infoId; they also index supplyInfoStrings and pick the goods
	 * region.
	 */
	public static final int SUPPLY_SHIELD = 0, SUPPLY_BOMB = 1, SUPPLY_REBORN = 2,
			SUPPLY_GIFTS = 3, PAUSE_GIFTS = 4;
	/**
	 * Info-image region names indexed by infoId; SUPPLY_GIFTS and PAUSE_GIFTS share the last name.
	 */
	static String[] supplyInfoStrings = { "001", "002", "020", "031", "031" };
	static TextureAtlas supplyAtlas, pauseAtlas, playAtlas, evaluateAtlas;
	/**
	 * The most recently built supply and pause panels; getAction only opens its shield offer while
	 * both are null.
	 */
	public static Group supplyGroup, pauseGroup;
	Group bossHpGroup;
	public static Group tishiGroup;
	/**
	 * bossHpImage2 moves between bossHpGroup and bossHpClipGroup as the boss bar switches between
	 * its two segments.
	 */
	Image bossHpKuang, bossHpImage, bossHpImage2, transformKuang;
	GClipGroup bossHpClipGroup, transTimeClipGroup;
	int midHp;// 半血量血量.
	static Group lifeGroup;
	/**
	 * Full-screen black mask at 0.8 alpha, shown behind every panel and faded by the countdown.
	 */
	public static GShapeSprite gShapeMask;
	public static GNumSprite gSpriteScore, gSpriteCrystal, gSpriteBomb,
			gSpriteShield;
	/**
	 * When true, cancelling the gifts panel reopens the reborn offer instead of resuming play.
	 */
	public static boolean isRebornGifts;// 是否是复活时购买的大礼包
	public static boolean isBuyGift;// 是否是禮包 true表示是禮包
	/**
	 * Forces the next drawSupply call to build the full panel; drawSupply clears it as soon as it
	 * is used.
	 */
	static boolean isShowPay;//第一次時,是否顯示付款界面.
	static boolean isShowBossHp, isTransforming;// 是否设置boss血条数据和转身效果，每次更新该数据
	/**
	 * Single instance handed out by getUI.
	 */
	private static GPlayUI ui = new GPlayUI();

	/**
	 * Every call also sets GMain.screenId to PLAYUI_ID, not only the first one.
	 */
	public static GPlayUI getUI() {
		GMain.screenId = GMain.PLAYUI_ID;
		return ui;
	}

	/**
	 * The atlases must be fetched first, because ui, drawHpAndTransTime, drawPlaneLives and
	 * drawTishi all read playAtlas. lifeGroup must exist before drawPlaneLives runs.
	 */
	public void init(GScreen screen) {
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		pauseAtlas = GAssetsManager.getTextureAtlas("ui/pause.pack");
		playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");

		isHpAction = true;
		lifeGroup = new Group();
		// Makes sure the new round starts unpaused.
		GScene.pauseGame(false);
		GPlayUI.screen = screen;
		ui();
		gShapeMask = new GShapeSprite();
		// 遮罩
		gShapeMask.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
		gShapeMask.setColor(0, 0, 0, 0.8f);
		gShapeMask.setVisible(false);
		drawHpAndTransTime();
		drawPlaneLives();
		// bossHpGroup only exists after drawHpAndTransTime, so it can only be added here, after
		// that call.
		GStage.addToLayer(GLayer.ui, bossHpGroup);
		GStage.addToLayer(GLayer.ui, lifeGroup);
		
		drawTishi();
		
		// The mask is added after the HUD actors. Panels are added after it later, so they come
		// after the mask in the layer.
		GStage.addToLayer(GLayer.ui,gShapeMask);
		GUITools.addAchtolayer();
	}

	public static void initRes() {
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");
	}

	// 画人物的血条和变身进度条
	void drawHpAndTransTime() {
		bossHpGroup = new Group();
		bossHpKuang = new Image(playAtlas.findRegion("1"));
		bossHpKuang.setPosition(11, 46f);
		bossHpKuang.setVisible(false);
		bossHpImage = new Image(playAtlas.findRegion("2-2"));
		bossHpImage2 = new Image(playAtlas.findRegion("2"));
		bossHpImage2.setPosition(66, 47f);
		bossHpImage2.setVisible(false);
		bossHpClipGroup = new GClipGroup();
		bossHpClipGroup.setPosition(66, 47f);
		bossHpClipGroup.setWidth(bossHpImage.getWidth());
		bossHpClipGroup.setHeight(bossHpImage.getHeight());
		bossHpClipGroup.setVisible(false);
		bossHpGroup.addActor(bossHpImage2);
		bossHpGroup.addActor(bossHpClipGroup);
		GStage.addToLayer(GLayer.ui, bossHpKuang);
		// 变身进度条
		transformKuang = new Image(playAtlas.findRegion("3"));
		transformKuang.setPosition(110, GMain.screenHeight - 30);
		Image transPro = new Image(playAtlas.findRegion("4"));
		transTimeClipGroup = new GClipGroup();
		transTimeClipGroup.setVisible(false);
		transTimeClipGroup.setPosition(163, GMain.screenHeight - 27);
		transTimeClipGroup.setWidth(transPro.getWidth());
		transTimeClipGroup.setHeight(transPro.getHeight());
		transTimeClipGroup.addActor(transPro);
		GStage.addToLayer(GLayer.ui, transformKuang);
		GStage.addToLayer(GLayer.ui, transTimeClipGroup);
	}

	/**
	 * Two-phase fill animation lasting time seconds. In the first half, bossHpImage2 moves into
	 * the group at (0,0) and the clip widens from 0 to the full width. In the second half it moves
	 * back to bossHpGroup, bossHpImage takes its place in the group and the clip widens again.
	 * With time 2, the clip is half-wide at 0.5 s and again at 1.5 s.
	 */
	GSimpleAction getAction(final float time, final GClipGroup group) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean isComplete = false;
				repeat += delta;
				if (repeat <= time / 2) {
					if (bossHpImage2.getParent() != group) {
						bossHpKuang.setVisible(true);
						bossHpImage2.setVisible(true);
						bossHpImage2.setPosition(0, 0);
						// A boss is present by now, so the lives row is redrawn 30 units higher to
						// make room for the bar.
						drawPlaneLives();
						group.addActor(bossHpImage2);
					}
					group.setClipArea(0, 0,
							repeat * group.getWidth() / (time / 2f),
							group.getHeight());
				} else {
					if (bossHpImage2.getParent() == group) {
						bossHpImage2.setPosition(66, 47f);
						bossHpGroup.addActor(bossHpImage2);
						group.addActor(bossHpImage);
						// Swaps the draw order of bossHpImage2 and the clip group inside
						// bossHpGroup after the image has been re-added.
						bossHpGroup.swapActor(bossHpImage2, group);
					}
					float w = (repeat - time / 2) * group.getWidth() / (time / 2f);
					// Keeps the clip at least one unit wide.
					w = Math.max(w, 1);
					group.setClipArea(0, 0, w, group.getHeight());
				}
				// On completion the counter is reset. Rank 12 then pauses and sends message 15
				// instead of opening the shield offer.
				if (repeat >= time) {
					repeat = 0;
					isComplete = true;

					if (GPlayData.getRank() == 12) {
						if (supplyGroup == null && !GScene.isGamePause()
								&& pauseGroup == null) {
							GScene.pauseGame(true);
							GSound.pause();
							GMessage.send(15);
						}
					} else if (GPlayData.getShield() <= 0
							&& supplyGroup == null && !GScene.isGamePause()
							&& pauseGroup == null) {
						// Forces the full panel so the shield offer is actually shown, rather than
						// drawSupply only sending a message.
						GPlayUI.isShowPay = true;
						GPlayUI.drawSupply(SUPPLY_SHIELD);
						GScene.pauseGame(true);
						GSound.pause();
					}
				}

				return isComplete;
			}
		});
	}

	// 主界面ui
	private void ui() {
		Image imgScore = new Image(playAtlas.findRegion("10"));
		Image imgMedal = new Image(playAtlas.findRegion("9"));
		final Button btnPause = GUI.creatButton(playAtlas.findRegion("13-2"));
		Button btnBomb = GUI.creatButton(playAtlas.findRegion("5"));
		Button btnShierld = GUI.creatButton(playAtlas.findRegion("7"));
		gSpriteScore = new GNumSprite(playAtlas.findRegion("12"),
				GPlayData.getScore(), -3);
		gSpriteCrystal = new GNumSprite(playAtlas.findRegion("12"),
				GPlayData.getTotalCrystal(), -3);
		gSpriteBomb = new GNumSprite(playAtlas.findRegion("11"),
				GPlayData.getBomb(), 0, (byte) 0);
		gSpriteShield = new GNumSprite(playAtlas.findRegion("11"),
				GPlayData.getShield(), 0, (byte) 6);
		imgScore.setPosition(1, 0f);
		gSpriteScore.setPosition(imgScore.getX() + 65, 13f);
		imgMedal.setPosition(171f, 0f);
		gSpriteCrystal.setPosition(imgMedal.getX() + 65, 13f);
		btnPause.setPosition(426f, 0f);
		btnBomb.setPosition(6, GMain.screenHeight - 65);
		btnShierld.setPosition(383, GMain.screenHeight - 65);
		gSpriteBomb.setPosition(btnBomb.getX() + 55, GMain.screenHeight - 25);
		gSpriteShield.setPosition(btnShierld.getX() + 40, GMain.screenHeight - 25);
		GStage.addToLayer(GLayer.ui, imgScore);
		GStage.addToLayer(GLayer.ui, imgMedal);
		GStage.addToLayer(GLayer.ui, gSpriteScore);
		GStage.addToLayer(GLayer.ui, gSpriteCrystal);
		GStage.addToLayer(GLayer.ui, btnPause);
		GStage.addToLayer(GLayer.ui, btnBomb);
		GStage.addToLayer(GLayer.ui, btnShierld);
		GStage.addToLayer(GLayer.ui, gSpriteBomb);
		GStage.addToLayer(GLayer.ui, gSpriteShield);

		btnPause.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Greys the button while it is held and restores white on release.
				btnPause.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				btnPause.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// while paused or dead initPause builds no panel: nothing to open
				if (GScene.isGamePause() || GScene.getUserPlane().getHp() <= 0)
					return;
				GSound.playSound("pause.mp3");
				initPause();
				pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
						Interpolation.elasticOut));
				gShapeMask.setVisible(true);
				GScene.pauseGame(true);
				GSound.pause();
				super.clicked(event, x, y);
			}

		});
		// The bomb fires on touchDown, so a press triggers it at once. Returning true keeps the
		// touch sequence for this listener.
		btnBomb.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				bomb();
				return true;
			}

			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		// Like the bomb button, the shield activates on touchDown rather than on a completed
		// click.
		btnShierld.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				GPlayUI.shield();
				return true;
			}
		});
	}

	/**
	 * Does nothing while BombPlane reports an active bomb. With bombs left, one is spent; if it
	 * was the last one and rank is above 1, the hint reappears (bomb 1 at rank 3 shows the hint,
	 * then bomb becomes 0). With none left, the game pauses behind the bomb supply offer.
	 */
	public static void bomb() {
		GSound.playSound("sure.ogg");
		if (!BombPlane.isBomb()) {

			if (GPlayData.getBomb() > 0) {
				if (GPlayData.getBomb() == 1
						&& GPlayData.getRank() > 1) {
					tishiGroup.setVisible(true);
				}
				GPlayData.setBomb(GPlayData.getBomb() - 1);
				BombPlane.initBomb();
				GPlayData.addBombUse();
			} else {
				drawSupply(SUPPLY_BOMB);// 显示炸弹购买层
				GScene.pauseGame(true);
				GSound.pause();
			}
		}
	}
	
	/**
	 * Builds the hint group: a looping particle at (33, screenHeight - 32) plus region "026". It
	 * starts visible only when there are no bombs and rank is above 1, matching the rule bomb uses
	 * when spending the last bomb.
	 */
	static void drawTishi(){
		tishiGroup = new Group();
		if(GPlayData.getBomb() == 0 && GPlayData.getRank() > 1){
			tishiGroup.setVisible(true);
		}else{
			tishiGroup.setVisible(false);
		}
		Image image = new Image(
		playAtlas.findRegion("026"));
		image.setPosition(3, GMain.screenHeight - 105);
		GParticleSystem system = GScene
		.getParticleSystem("tishi");
		
		GParticleSprite sprite = system.create(tishiGroup, 33, GMain.screenHeight-32);
		
		sprite.setLoop(true);	
		tishiGroup.addActor(sprite);
		tishiGroup.addActor(image);
		
		GStage.addToLayer(GLayer.ui, tishiGroup);
	}

	/**
	 * With a shield left, one is spent: the sprite layer shakes for 0.5 s, the map is hidden and
	 * the plane's shield effect and particle are started at its position. With none left, the game
	 * pauses and the shield supply offer opens.
	 */
	public static void shield() {
		GSound.playSound("shield.ogg");
		if (GPlayData.getShield() > 0) {
			GPlayData.reduceShield();
			Action action = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
			UserPlane user = GScene.getUserPlane();
			GMap.setMapVisible(false);
			user.addAction(action);
			user.setChangeCrystalTime(1);
			user.updateShieldEffect();
			GScene.addParticle("useshield",
					GScene.getPEffectFG(), user.getX(),
					user.getY(), false);
		} else {
			GScene.pauseGame(true);
			GSound.pause();
			drawSupply(SUPPLY_SHIELD);// 显示护盾购买层
		}
	}

	/**
	 * Plays the mission particle and animates the rank number: rank mode shows getRank, other
	 * modes show getBossRank. The number starts transparent at scale 0.2, 150 units below its
	 * resting place.
	 */
	public static void missionStart() {
		int x = 240;
		int y = GMain.screenHeight / 2 - 50;
		Group group = GScene.getPEffectFS();
		GScene.addParticle("mission", group, x, y, false);
		int rank = GMap.getGameMode() == GMap.MODE_RANK ? GPlayData.getRank()
				: GPlayData.getBossRank();
		GNumSprite numSprite = new GNumSprite(playAtlas.findRegion("14"), rank,
				-15);
		numSprite.setScale(0.2f);
		numSprite.setAnchor(4);
		numSprite.setColor(1, 1, 1, 0);
		numSprite.setPosition(340, y - 150);

		group.addActor(numSprite);
		// Timeline: wait 0.1 s; rise 150, fade in and grow to full size over 0.5 s; hold for 1.1
		// s; slide 300 to the right over 0.5 s; then remove itself, 2.2 s in total.
		SequenceAction at = Actions.sequence();
		at.addAction(Actions.delay(0.1f));
		at.addAction(Actions.parallel(Actions.moveBy(0, 150, 0.5f,
				Interpolation.pow3Out), Actions.fadeIn(0.5f),
				Actions.scaleTo(1, 1, 0.5f)));
		at.addAction(Actions.delay(1.1f));
		at.addAction(Actions.moveBy(300, 0, 0.5f));
		at.addAction(Actions.removeActor());
		numSprite.addAction(at);
	}

	/**
	 * Empties bossHpClipGroup by sending bossHpImage2 back to bossHpGroup, hidden at its frame
	 * position, and detaching bossHpImage. This lets the getAction intro start from an empty bar.
	 */
	void resetHpPro() {
		bossHpImage2.setPosition(66, 47f);
		bossHpImage2.setVisible(false);
		bossHpGroup.addActor(bossHpImage2);
		bossHpClipGroup.removeActor(bossHpImage);
	}

	/**
	 * Called repeatedly. It copies the four counters, then derives the boss bar and transform bar
	 * from GPlayData.
	 */
	public void run() {
		gSpriteScore.setNum(GPlayData.getScore());
		gSpriteCrystal.setNum(GPlayData.getCrystal());
		gSpriteBomb.setNum(GPlayData.getBomb());
		gSpriteShield.setNum(GPlayData.getShield());
		isShowBossHp = GPlayData.getBoss() != null;
		isTransforming = GPlayData.getCurBurstTime() > 0;

		float time = GPlayData.getCurBurstTime();

		// Transform bar width is proportional to the remaining burst time. Example: width 200, cur
		// 3, burst 6 gives 100. The result is clamped to at least 1 below.
		float w = transTimeClipGroup.getWidth() * time / GPlayData.getBurstTime();
		w = w < 1 ? 1 : w;

		if (isShowBossHp) {//显示BOSS血条
			// On the first frame with a boss, the bar intro is scheduled: a 4 s delay, then the 2
			// s getAction fill. The lives row is also moved up, once per boss.
			if (isHpAction) {//显示BOSS血条动作
				resetHpPro();
				Action actionDelay = Actions.delay(4);
				Action actionHp = getAction(2, bossHpClipGroup);
				bossHpClipGroup.addAction(Actions.sequence(actionDelay,
						actionHp));

				drawPlaneLives();
				isHpAction = false;
			}
			bossHpClipGroup.setVisible(true);
			Boss boss = GPlayData.getBoss();
			// Above the transform threshold, the bar shows the share of HP left above it. Example:
			// hpMax 1000, tranformHp 400, hp 700 gives width times 300/600, which is half.
			if (boss.getHp() > boss.getTranformHp()) {
				float width = bossHpClipGroup.getWidth();
				width = width * (boss.getHp() - boss.getTranformHp())
						/ (boss.getHpMax() - boss.getTranformHp());
				width = width < 1 ? 1 : width;
				bossHpClipGroup.setClipArea(0, 0, width,
						bossHpClipGroup.getHeight());
			} else {
				// At or below the threshold, the full-bar image is moved into the clip group and
				// the width is hp/tranformHp. Example: hp 200 of 400 gives half.
				float width = bossHpClipGroup.getWidth();
				width = width * (boss.getHp())
						/ (boss.getTranformHp());
				width = width < 1 ? 1 : width;
				if (bossHpImage2.getParent() != bossHpClipGroup) {
					bossHpImage2.setPosition(0, 0);
					bossHpClipGroup.addActor(bossHpImage2);
				}
				bossHpClipGroup.setClipArea(0, 0, width,
						bossHpClipGroup.getHeight());
			}

		} else {//不显示BOSS血条
			// Moves the lives row back down only if a boss intro had been scheduled, then re-arms
			// the intro for the next boss.
			if (!isHpAction) {
				drawPlaneLives();
			}
			bossHpKuang.setVisible(false);
			bossHpClipGroup.setVisible(false);
			isHpAction = true;
		}

		if (isTransforming) {//显示变身
			transformKuang.setVisible(true);
			transTimeClipGroup.setClipArea(0, 0, w,
					transTimeClipGroup.getHeight());
			transTimeClipGroup.setVisible(true);
		} else {//不显示变身
			transformKuang.setVisible(false);
			transTimeClipGroup.setVisible(false);
		}
	}

	/**
	 * Makes the sprite transparent and fades it in over 0.2 × i seconds, so i = 3 takes 0.6 s and
	 * higher indexes appear later.
	 */
	static void addNumAction(GNumSprite numSprite, int i, int num) {
		numSprite.setColor(1, 1, 1, 0);
		numSprite.addAction(Actions.fadeIn(0.2f * i));

	}

	/**
	 * Counts the shown number linearly from num1 to num2 over time seconds. Example: 0 to 100 over
	 * 2 s shows 25 at 0.5 s. Intermediate values are truncated by the int cast. The last frame
	 * sets num2 exactly and completes.
	 */
	public static Action changeNumAction(final GNumSprite gNumSprite,
			final int num1, final int num2, final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float runTime;
			int cha = num2 - num1;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean isComplete = false;
				runTime += delta;
				if (runTime >= time) {
					gNumSprite.setNum(num2);
					isComplete = true;
				} else {
					int num = (int) (num1 + cha * runTime / time);
					gNumSprite.setNum(num);
				}
				return isComplete;
			}
		});
	}

	// 补给
	public static void drawSupply(final int infoId) {
		isBuyGift = false;
		gShapeMask.setVisible(true);
		supplyGroup = new Group();
		supplyGroup.setHeight(262);
		supplyGroup.setWidth(384);
		// Centres the 384 × 262 panel on x 240 and mid-screen, giving x 48 and y screenHeight/2 -
		// 131.
		supplyGroup.setPosition(
				240 - supplyGroup.getWidth() / 2, GMain.screenHeight / 2
						- supplyGroup.getHeight() / 2);

		// A centred origin makes the scale animations grow and shrink from the middle.
		supplyGroup.setOrigin(supplyGroup.getWidth() / 2,
				supplyGroup.getHeight() / 2);
		GStage.addToLayer(GLayer.ui, supplyGroup);

		// Either flag selects the full panel. The gift option starts selected, and the panel
		// starts at scale 0 before growing with swingOut.
		if (GMessage.isShowPay || isShowPay) {
			isShowPay = false;
			isBuyGift = true;
			supplyGroup.setScale(0);
			Image backgroundImage = new Image(
					supplyAtlas.findRegion("027"));
			supplyGroup.addActor(backgroundImage);
			final Image curretImage = new Image(
					supplyAtlas.findRegion("030"));
			supplyGroup.addActor(curretImage);
			final Image giftImage = new Image(
					supplyAtlas.findRegion("028"));
			giftImage.setPosition(27, 50);
			curretImage.setPosition(giftImage.getX() - 9, giftImage.getY());
			// Touching the gift moves the selection highlight onto it and marks the gift as
			// chosen. Touching the goods box does the opposite.
			giftImage.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					curretImage.setPosition(giftImage.getX() - 9,
							giftImage.getY());
					isBuyGift = true;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			supplyGroup.addActor(giftImage);
			Image infoImage = new Image(
					supplyAtlas.findRegion(supplyInfoStrings[infoId]));
			infoImage.setPosition(
					supplyGroup.getWidth() / 2 - infoImage.getWidth() / 2, 5);
			supplyGroup.addActor(infoImage);

			final Image goodsKuangImage = new Image(
					supplyAtlas.findRegion("029"));
			final Group goodsGroup = new Group();
			goodsGroup.setWidth(goodsKuangImage.getWidth());
			goodsGroup.setHeight(goodsKuangImage.getHeight());
			goodsGroup.setPosition(supplyGroup.getWidth()
					- goodsGroup.getWidth() - 37, 70f);
			goodsGroup.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					curretImage.setPosition(goodsGroup.getX() - 19,
							goodsGroup.getY() - 19);
					isBuyGift = false;
					return super.touchDown(event, x, y, pointer, button);
				}
			});

			goodsGroup.addActor(goodsKuangImage);
			supplyGroup.addActor(goodsGroup);

			// The goods region name is built from infoId: shield gives "003", bomb "004", reborn
			// "005".
			Image goodsImage = new Image(
					supplyAtlas.findRegion("00" + (infoId + 3)));

			goodsImage.setPosition(
					goodsGroup.getWidth() / 2 - goodsImage.getWidth() / 2, 8);

			goodsGroup.addActor(goodsImage);

			Image multi = new Image(supplyAtlas.findRegion("010"));

			multi.setPosition(22, 71f);
			goodsGroup.addActor(multi);

			// The quantity shown is 2 for reborn and 5 for every other offer.
			int num = infoId == SUPPLY_REBORN ? 2 : 5;// 复活补给数量为2
			GNumSprite numSprite = new GNumSprite(
					GMenu.publicAtlas.findRegion("002"), num, -5, (byte) 0);

			numSprite.setPosition(55, 70);
			goodsGroup.addActor(numSprite);

			Button getSureButton = GUI.creatButton(GMenu.publicAtlas
					.findRegion("007"));

			getSureButton.setPosition(supplyGroup.getWidth()
					- getSureButton.getWidth() - 10, supplyGroup.getHeight()
					- 5 - getSureButton.getHeight());

			getSureButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// With the gift selected, message 13 is sent whatever infoId is. Otherwise the
					// message depends on the offer. Reborn and gifts close the panel and mask
					// themselves; shield and bomb leave the panel open.
					if (isBuyGift) {
						GMessage.send(13);
					} else {
						switch (infoId) {
						case SUPPLY_SHIELD:
							GMessage.send(3);
							break;
						case SUPPLY_BOMB:
							GMessage.send(2);
							break;
						case SUPPLY_REBORN:
							gShapeMask.setVisible(false);
							if (supplyGroup != null) {
								supplyGroup.remove();
							}
							isFirstReborn = 1;
							GMessage.send(4);
							break;
						case SUPPLY_GIFTS:
							supplyGroup.remove();
							gShapeMask.setVisible(false);
							GMessage.send(12);
							break;
						default:
							break;
						}
					}
					super.clicked(event, x, y);
				}

			});
			Button buttonCancel = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
			buttonCancel.setPosition(10, supplyGroup.getHeight() - 5
					- buttonCancel.getHeight());
			buttonCancel.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Cancelling reborn returns to the menu screen. Cancelling gifts bought at
					// reborn goes back to the reborn offer. Every other cancel shrinks the panel
					// in 0.1 s while, in parallel, the 3 s countdown runs, then removes the panel
					// and resumes.
					if (infoId == SUPPLY_REBORN) {
						screen.setScreen(GMain.menuScreen());
						GRecord.readRecord(0, null);
					} else if (infoId == SUPPLY_GIFTS) {
						if(isRebornGifts){
							supplyGroup.remove();
							drawSupply(SUPPLY_REBORN);
						}else{
							supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
							supplyGroup.addAction(getCountAction(3, supplyGroup));
						}
					} else {
						supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
						supplyGroup.addAction(getCountAction(3, supplyGroup));
					}
					super.clicked(event, x, y);
				}
			});
			// The gifts panels have no goods item, so the gift is centred and the confirm and cancel
			// buttons swap places.
			if (infoId == GPlayUI.SUPPLY_GIFTS || infoId == GPlayUI.PAUSE_GIFTS) {
				giftImage.setPosition(supplyGroup.getWidth() / 2
						- giftImage.getWidth() / 2, 50);
				curretImage.setPosition(giftImage.getX() - 9, giftImage.getY());
				goodsGroup.setVisible(false);
				float x = getSureButton.getX();
				float y = getSureButton.getY();
				getSureButton.setPosition(buttonCancel.getX(),
						buttonCancel.getY());
				buttonCancel.setPosition(x, y);
			}
			// The reborn panel offers only the goods: they are centred, the gift is hidden and the
			// highlight and isBuyGift move to the goods.
			if (infoId == GPlayUI.SUPPLY_REBORN) {
				isBuyGift = false;
				goodsGroup.setPosition(supplyGroup.getWidth() / 2
						- goodsGroup.getWidth() / 2, 70f);
				giftImage.setVisible(false);
				curretImage.setPosition(goodsGroup.getX() - 19,
						goodsGroup.getY() - 19);
			}

			supplyGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
					Interpolation.swingOut));
			// The buttons are added last, so they are the panel's final children.
			supplyGroup.addActor(getSureButton);
			supplyGroup.addActor(buttonCancel);
		} else {
			// Maps infoId to a message id: bomb 2, reborn 4, gifts 12, pause gifts 13, and shield
			// or anything else 3.
			int id;
			if (infoId == SUPPLY_BOMB) {
				id = 2;
			} else if (infoId == SUPPLY_REBORN) {
				id = 4;
				isFirstReborn = 1;
			} else if (infoId == SUPPLY_GIFTS) {
				id = 12;
			} else if (infoId == PAUSE_GIFTS) {
				id = 13;
			} else {
				id = 3;
			}
			GMessage.send(id);
		}
	}

	/**
	 * Builds the pause panel only when play is running and the plane is alive. The panel is full
	 * width and 415 high at y 150, with a gifts button at its bottom edge.
	 */
	public static void initPause() {
		if (!GScene.isGamePause()
				&& GScene.getUserPlane().getHp() > 0){
			pauseGroup = new Group();
			if(pauseGroup.getActions().size<=0){
			pauseGroup.setPosition(0, 150f);
			pauseGroup.setWidth(GMain.GAME_WIDTH);
			pauseGroup.setHeight(415);
			pauseGroup.setOrigin(pauseGroup.getWidth() / 2,
					pauseGroup.getHeight() / 2);
			pauseGroup.setScale(0);
			final Button giftsButton = GUI.creatButton(pauseAtlas.findRegion("007"));
			giftsButton.setPosition(240
					- giftsButton.getWidth() / 2, 0);

			giftsButton.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					giftsButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					giftsButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clearing isRebornGifts makes a cancel of this gifts panel resume play
					// instead of reopening the reborn offer.
					isRebornGifts = false;
					drawSupply(PAUSE_GIFTS);
					GScene.pauseGame(true);
					pauseGroup.remove();
					gShapeMask.setVisible(true);
					super.clicked(event, x, y);
				}
			});
			pauseGroup.addActor(giftsButton);
			GUITools.addButtonPaticle(giftsButton, "ui_libao",
					pauseGroup);

			// Five buttons stacked 80 apart from y 100 up to y 420, using regions "001" to "005":
			// 0 resume, 1 exit dialog, 2 silence toggle, 3 shield offer, 4 bomb offer.
			for (int i = 0; i < 5; i++) {
				Button button;
				// The silence button is given its four regions in swapped order depending on the
				// current state, so its look reflects whether sound is on.
				if (i == 2) {
					if (!GPlayData.isSilence) {
						button = GUI.creatButton(pauseAtlas.findRegion("00"
								+ (i + 1) + "-3"), pauseAtlas.findRegion("00"
								+ (i + 1) + "-4"), pauseAtlas.findRegion("00"
								+ (i + 1)), pauseAtlas.findRegion("00"
								+ (i + 1) + "-2"));
					} else {
						button = GUI.creatButton(pauseAtlas.findRegion("00"
								+ (i + 1)), pauseAtlas.findRegion("00"
								+ (i + 1) + "-2"), pauseAtlas.findRegion("00"
								+ (i + 1) + "-3"), pauseAtlas.findRegion("00"
								+ (i + 1) + "-4"));
					}
				} else {
					button = GUI.creatButton(pauseAtlas.findRegion("00"
							+ (i + 1)));
				}

				button.setPosition(240 - button.getWidth() / 2, i * 80 + 100);
				final int index = i;
				final Button button1 = button;
				button.addListener(new ClickListener() {

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// Index 2 skips the grey press tint, leaving its state images as they are.
						if (index != 2) {
							button1.setColor(Color.GRAY);
						}
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						if (index != 2) {
							button1.setColor(Color.WHITE);
						}
						super.touchUp(event, x, y, pointer, button);
					}

					@Override
					public void clicked(InputEvent event, float x, float y) {
						switch (index) {
						case 0:
							// Shrinks the panel, then runs the 3 s countdown, which removes the
							// panel and resumes play.
							pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut), getCountAction(3, pauseGroup)));
							break;
						case 1:
							// 主界面
							GUITools.exitDialog(1);
							break;
						case 2:
							// 静音
							GPlayData.isSilence = !GPlayData.isSilence ? true
									: false;
							System.out.println("" + GPlayData.isSilence);
							GSound.setMusicSilence( GPlayData.isSilence);
							GSound.setSoundSilence( GPlayData.isSilence);
							break;
						case 3:
							// 出售
							drawSupply(GPlayUI.SUPPLY_SHIELD);
							GScene.pauseGame(true);
							pauseGroup.remove();
							gShapeMask.setVisible(true);

							break;
						case 4:
							drawSupply(GPlayUI.SUPPLY_BOMB);
							pauseGroup.remove();
							GScene.pauseGame(true);
							gShapeMask.setVisible(true);
							break;
						default:
							break;
						}

						GSound.playSound("sure.ogg");
						super.clicked(event, x, y);
					}
				});
				pauseGroup.addActor(button);
			}
			pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
					Interpolation.elasticOut));
			gShapeMask.setVisible(true);
			GScene.pauseGame(true);
			GSound.pause();
			
			GStage.addToLayer(GLayer.ui, pauseGroup);
			}else{
				pauseGroup.remove();
			}
			
		}
	}

	/**
	 * Rebuilds the lives row from scratch with one icon per life, spaced icon width + 2 apart. The
	 * region comes from the current plane: plane 1 gives "023-2". The row sits at y 50, or y 80
	 * while a boss exists; with no lives it stays empty.
	 */
	public static void drawPlaneLives() {
		if (lifeGroup.getChildren().size > 0) {
			lifeGroup.clear();
		}
		float offset = 0;
		if (GPlayData.getBoss() != null)
			offset = 30;
		lifeGroup.setPosition(10, 50 + offset);
		for (int i = 0; i < GPlayData.getLife(); i++) {
			Image image = new Image(playAtlas.findRegion("0"
					+ (GPlayData.getCurPlane() + 22) + "-2"));
			image.setPosition((image.getWidth() + 2) * i, 0);
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			lifeGroup.addActor(image);

		}
	}
/**
 * @param group 可以為空
 */
	public static GSimpleAction getCountAction(final float time, final Group group) {
		// Countdown action. On its first frame it spawns the countdown particle at screen centre
		// and plays the count sound.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean isComplete = false;
				if (repeat == 0) {
					GScene.addParticle("ui_countdown", GLayer.ui.getGroup(),
							240, GMain.screenHeight / 2, false);
					GSound.playSound("count.ogg");
				}
				
				// Mask alpha falls linearly from 0.8 toward 0.3 and is computed before delta is
				// added. With time 3 at repeat 1.5, alpha is 0.55.
				gShapeMask.setColor(0, 0, 0, 0.8f-repeat / time / 2);
				repeat += delta;
				// At the end the mask is restored to 0.8 and hidden, play and sound resume, and
				// both the optional group and the actor running this action are removed.
				if (repeat >= time) {
					gShapeMask.setColor(0, 0, 0, 0.8f);
					gShapeMask.setVisible(false);
					GScene.pauseGame(false);
					GSound.resume();
					if (group != null) {
						group.remove();
					}
					actor.remove();
					isComplete = true;
				}

				return isComplete;
			}
		});
	}

	/**
	 * Clears every actor on the ui layer before unloading the atlases whose regions they draw. It
	 * then drops the boss reference and resets the screen id to -1.
	 */
	public void destroy() {
		GStage.clearLayer(GLayer.ui);

		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GAssetsManager.unloadTextureAtlas("ui/pause.pack");
		GAssetsManager.unloadTextureAtlas("ui/play.pack");
		GAssetsManager.finishLoading();
		
		GPlayData.setBoss(null);
		playAtlas = null;
		GMain.setScreenId(-1);
	}

}
