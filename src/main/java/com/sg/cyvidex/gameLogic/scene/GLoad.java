package com.sg.cyvidex.gameLogic.scene;

import java.io.DataInputStream;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * The boot screen, and the loading overlay shown between the menu screens and the game. All
 * loading is synchronous (GAssetsManager.finishLoading).
 */
public class GLoad extends GScreen {
	/**
	 * The screen currently booting; the static overlay code reads it.
	 */
	static GLoad me;

	public GLoad() {
		me = this;
	}

	@Override
	public void init() {
	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		// a relaunched activity builds its GLoad before the old one is disposed
		if (me == this) {
			me = null;
		}
	}

	/**
	 * Boot: runs right after GMain shows this screen. The loading particles show at once; the rest
	 * loads on the next frame, then the title (or a tool screen) opens.
	 */
	public static void initLoadingGroup() {
		GScene.initLoadingPartical();
		// Type -1 selects the boot path, and the target screen is set on this instance.
		initLoadingGroup(-1, me);
	}

	/**
	 * Particle loads are queued before the blocking finishLoading. The record is read after the
	 * data tables it fills, and sound is muted only after the record has set isSilence.
	 */
	private static GScreen boot() {
		GScene.loadParticles();
		GAssetsManager.finishLoading();
		GScene.initParticles();
		GUITools.bitFont = new BitmapFont(Gdx.files.internal("font/font.fnt"), true);
		// data; createRoles needs GUserData, readRecord needs GAchieveData and GUpgradeData
		GUserData.loadData(dis("data/user.dat"));
		GUpgradeData.loadData(dis("data/upgrade.dat"));
		GAchieveData.loadData();
		GEnemyData.loadData();
		GData.loadData();
		Shooter.loadData();
		GScene.createRoles();
		GRecord.readRecord(0, null);
		GSound.setMusicSilence(GPlayData.isSilence);
		GSound.setSoundSilence(GPlayData.isSilence);
		// An unknown test type returns null, and the loader then stays on the current screen.
		if (!GMain.isTest) {
			return GMain.openScreen();
		} else if (GMain.testType == GMain.TEST_SHOOTER) {
			return GMain.shooterTestScreen = new GShooterTest();
		} else if (GMain.testType == GMain.TEST_MAP) {
			return GMain.mapEditorScreen = new GMapEditor();
		}
		return null;
	}

	static DataInputStream dis(String path) {
		return new DataInputStream(Gdx.files.internal(path).read());
	}

	/**
	 * Shows the loading overlay on the current screen; on the next frame loads what the next
	 * screen needs and switches to it. type -1: the boot, 0: game, 1: boss challenge, 2: rank select.
	 */
	public static void initLoadingGroup(final int type, final GScreen from) {
		Group loadGroup = new Group();
		GShapeSprite mask = new GShapeSprite();
		// A full-screen mask at 60% black dims the screen under the loading particles.
		mask.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
		mask.setColor(0, 0, 0, 0.6f);
		loadGroup.addActor(mask);
		for (int i = 1; i <= 3; i++) {
			// The particles are drawn at x 240, at the vertical middle of the screen.
			GScene.addParticle("zairu" + i, loadGroup, 240, GMain.screenHeight / 2, true);
		}
		loadGroup.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			boolean shown;

			@Override
			public boolean act(float delta, Actor actor) {
				// the first frame only draws the overlay
				if (!shown) {
					shown = true;
					return false;
				}
				// Returning true ends the action, so the load and the switch happen once.
				GScreen target;
				if (type == -1) {
					target = boot();
				} else if (type == 0) {
					GMap.initRank();
					GPlayUI.initRes();
					// The loader blocks until the queued map and UI assets are ready, before the
					// game screen is built.
					GAssetsManager.finishLoading();
					target = GMain.gameScreen();
				} else if (type == 1) {
					target = GMain.selectBossScreen();
				} else {
					GSelectRank.loadRes();
					GAssetsManager.finishLoading();
					target = GMain.selectRankScreen();
				}
				if (target != null) {
					from.setScreen(target);
				}
				return true;
			}
		}));
		GStage.addToLayer(GLayer.ui, loadGroup);
	}
}
