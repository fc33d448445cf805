/*
 * Sets up the game: at startup it sizes the stage viewport to the device window's aspect ratio
 * with black bars, installs a back-key handler and opens the loading screen. Screens report
 * themselves through setScreenId, and the back handler switches on that shared static id to choose
 * a screen to return to, an exit dialog or a pause. The static factory methods each return a fresh
 * screen instance for these switches. On dispose it saves the pools' free minimums before the base
 * class tears down.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GDevice;
import com.sg.cyvidex.core.util.GDirectedGame;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;
import com.sg.cyvidex.gameLogic.scene.GAchievement;
import com.sg.cyvidex.gameLogic.scene.GCgScreen;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectBoss;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GSelectRank;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.GpassGameScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GMain extends GDirectedGame {
	/**
	 * Set in create, so scenes can reach the running game statically.
	 */
	public static GMain me;
	/**
	 * GAME_HEIGHT is a compile-time constant, so this initializer reads 848 even though it is
	 * declared below; init may later replace it with the taller visible height.
	 */
	public static int screenHeight = GMain.GAME_HEIGHT;
	public static final int GAME_WIDTH = 480;
	public static final int GAME_HEIGHT = 848;

	public static DialogIntereface dialog;

	public static final boolean isTest = false;
	
	public static final int TEST_SHOOTER = 0;

	public static final int TEST_PARTICLE = 1;

	public static final int TEST_MAP = 2;

	public static final int testType = TEST_MAP;

	public static GScreen shooterTestScreen, mapEditorScreen;

	/**
	 * Ids stored in screenId and matched in the back-key switch; MAGIC_PALNE_ID has no case there,
	 * so back does nothing on that screen.
	 */
	public static final byte ACHIVEMENT_ID = 0, MENU_ID = 1, SELECT_PLANE_ID = 2, SELECT_RANK_ID = 3,
			SELECT_BOSS_ID = 4, MAGIC_PALNE_ID = 5, STRENGHTEN_PLANE_ID = 6, PLAYUI_ID = 7, EVALUATION_ID = 8;

	/**
	 * Stays -1 until a screen calls setScreenId, and no back-key case matches it.
	 */
	public static int screenId = -1;

	/**
	 * Each factory builds a new screen on every call; planeScreen and selectPlaneScreen both
	 * return a new GSelectPlane.
	 */
	public static GScreen menuScreen() {
		return new GMenu();
	}

	public static GScreen gameScreen() {
		return new GMainScene();
	}

	public static GScreen loadScreen() {
		return new GLoad();
	}

	public static GScreen upgradeScreen() {
		return new GStrengthenPlane();
	}

	public static GScreen planeScreen() {
		return new GSelectPlane();
	}

	public static GScreen achievementScreen() {

		return new GAchievement();
	}

	public static GScreen selectPlaneScreen() {
		return new GSelectPlane();
	}

	public static GScreen selectRankScreen() {
		return new GSelectRank();
	}

	public static GScreen selectBossScreen() {
		return new GSelectBoss();
	}

	public static GScreen magicalPlaneScreen() {

		return new GMagicalPlane();
	}

	public static GScreen evaluationScreen() {

		return new GEvaluation();
	}

	public static GScreen cgScreen() {
		return new GCgScreen();
	}

	public static GScreen openScreen() {
		return new GOpenScreen();
	}

	public static GScreen winScreen() {
		return new GpassGameScreen();
	}

	private void init() {
		boolean optimizeScale = true;// 是否按屏幕比例调整视口
		// 480 / 848 ≈ 0.566, below 1, so isLandscape is false and each condition below reduces to
		// comparing windowGameScale with gameScale.
		float gameScale = (float) GAME_WIDTH / GAME_HEIGHT;
		boolean isLandscape;
		if (gameScale > 1.0f)
			isLandscape = true;
		else
			isLandscape = false;
		float x = 0, y = 0;
		float virtualWidth = GAME_WIDTH;
		float virtualHeight = GAME_HEIGHT;
		float windowW = Gdx.graphics.getWidth();
		float windowH = Gdx.graphics.getHeight();
		float viewportW = windowW, viewportH = windowH;
		float windowGameScale = windowW / windowH;
		// 屏幕比例与游戏相同或不调整时直接使用游戏尺寸
		if (!optimizeScale || windowGameScale == gameScale) {
			viewportW = GAME_WIDTH;
			viewportH = GAME_HEIGHT;
		} else {
			// A window wider in ratio than the game fits its height, with bars at the sides.
			if ((isLandscape && windowGameScale > gameScale)
					|| (!isLandscape && windowGameScale > gameScale)) {
				viewportH = virtualHeight;
				// Example: a 1080x1800 window has ratio 0.6, so the viewport is 848 high and 508.8
				// wide, and x = (480 - 508.8) / 2 = -14.4 centres the game with a 14.4-unit bar on
				// each side.
				viewportW = viewportH * windowGameScale;
				x = (virtualWidth - viewportW) / 2;
			} else {
				if ((isLandscape && windowGameScale < gameScale)
						|| (!isLandscape && windowGameScale < gameScale)) {
					viewportW = virtualWidth;
					// Example: a 1080x1920 window has ratio 0.5625, so the viewport stays 480 wide
					// and grows to 480 / 0.5625 ≈ 853.3 high, giving screenHeight 853; y stays 0,
					// so the extra height is not centred.
					viewportH = viewportW / windowGameScale;
					y = 0;
					// Rounds half up by adding 0.5 before the int cast; screenHeight is assigned
					// only in this branch and otherwise stays at its default, the game height.
					screenHeight = (int) (viewportH + 0.5f);

				}
			}
		}

		final Color color = Color.BLACK;
		// With width -lBorder the first strip spans lBorder to 0 and the second starts at
		// GAME_WIDTH with the same width, so when the offset is negative both cover the area
		// outside the game rectangle; the horizontal pair does the same below 0 and above
		// GAME_HEIGHT.
		GStage.StageBorder sb = new GStage.StageBorder() {
			@Override
			public void drawVerticalBorder(SpriteBatch batch, float viewportH,
					float lBorder) {
				GShapeTools.drawRectangle(batch, color, lBorder, 0,
						-lBorder, viewportH, true);
				GShapeTools.drawRectangle(batch, color, GAME_WIDTH,
						0, -lBorder, viewportH, true);

			}

			@Override
			public void drawHorizontalBorder(SpriteBatch batch, float viewportW,
					float dBorder) {
				GShapeTools.drawRectangle(batch, color, 0, dBorder,
						viewportW, -dBorder, true);
				GShapeTools.drawRectangle(batch, color, 0, GAME_HEIGHT,
						viewportW, -dBorder, true);
			}
		};
		// 设置视口位添加黑边
		GStage.init(viewportW, viewportH, x, y, sb);
	}

	/**
	 * 界面id
	 * 
	 * @param id
	 */
	public static void setScreenId(int id) {
		// The back-key handler reads this value at the moment of the press, so a screen that does
		// not call this keeps the previous screen's back behaviour.
		screenId = id;
	}

	public static boolean isDebug = false;

	@Override
	public void create() {
		// Assigned first, so anything reached through init or the first screen can use GMain.me.
		me = this;
		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false, true) {
			@Override
			public void runMenuKey() {
			}

			@Override
			public void runBackKey() {
				// Configured before the switch, so whichever screen change follows uses this slice
				// transition.
				GTransitionSlice.init(0.3f, 2,
						240,
						Interpolation.circleOut);
				switch (screenId) {
				case EVALUATION_ID:
					// Back works here only once GPlayData.getIsTeached(7) is true; until then the
					// press is ignored, and the same gate applies on the strengthen screen.
					if (GPlayData.getIsTeached(7)) {
						GUITools.exitDialog(1);
					}
					break;
				case ACHIVEMENT_ID:
					GAchievement.me.setScreen(menuScreen());
					break;
				case MENU_ID:
					// On the menu, back asks to quit through GUITools.exitDialog(0) instead of
					// switching screens.
					GUITools.exitDialog(0);
					break;
				case SELECT_RANK_ID:
					GSelectRank.me.setScreen(selectPlaneScreen());
					break;
				case SELECT_PLANE_ID:
					GSelectPlane.me.setScreen(menuScreen());
					break;
				case SELECT_BOSS_ID:
					GSelectBoss.me.setScreen(menuScreen());
					break;
				case STRENGHTEN_PLANE_ID:
					if (GPlayData.getIsTeached(7)) {
						GStrengthenPlane.me.setScreen(menuScreen());
					}
					break;
				// Back during play pauses instead of leaving: the pause panel is built, scaled in,
				// the mask shown and the scene paused; while paused or dead (initPause builds
				// none) it does nothing.
				case PLAYUI_ID:
					if (GScene.isGamePause() || GScene.getUserPlane().getHp() <= 0)
						break;
					GPlayUI.initPause();
					GPlayUI.pauseGroup
							.addAction(Actions.scaleTo(1, 1, 0.3f,Interpolation.elasticOut));
					GPlayUI.gShapeMask.setVisible(true);
					GScene.pauseGame(true);
					break;

				}

			}
		});
		// init sizes the stage before the first screen is set, so that screen sees the final
		// viewport.
		init();

		setScreen(loadScreen());
		GLoad.initLoadingGroup();

	}

	@Override
	public void dispose() {
		System.out.println("############## gmain dispose");

		// Pool minimums are saved before super.dispose runs.
		GPool.saveAllFreeMin();
		GParticleSystem.saveAllFreeMin();
		super.dispose();
	}

}
