/*
 * A title screen. It loads three texture atlases and starts the menu music unless silence is on.
 * It then builds a background with a plane image that zooms to the centre, and a timed logo
 * animation with particle effects. A click on the background group plays a sound and switches to
 * the menu screen with a rotate-and-scale transition. dispose clears the ui layer, unloads the
 * same atlases and resets the screen id to -1.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GOpenScreen extends GScreen {

	static GLayerGroup logGroup;
	TextureAtlas openaAtlas;
	TextureAtlas openBgAtlas;
	TextureAtlas menuAtlas;
	Group group;

	@Override
	public void init() {
		openaAtlas = GAssetsManager.getTextureAtlas("ui/open.pack");
		openBgAtlas = GAssetsManager.getTextureAtlas("ui/openbg.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");

		// With silence set, sound is paused instead of starting the menu track.
		if (GPlayData.isSilence) {
			GSound.pause();
		} else {
			GSound.initMusic("bgm_menu.ogg");
			GSound.playMusic();
		}

		Image bg = new Image(openBgAtlas.findRegion("0"));
		group = new Group();
		logGroup = new GLayerGroup();

		group.addActor(bg);

		Image plane = new Image(openaAtlas.findRegion("0"));
		plane.setScale(0.3f);
		// The plane starts off-screen at a scale of 0.3. After 0.5 s it grows to full size while
		// moving toward (240, 400) over 0.6 s, with positions offset by half its unscaled size.
		plane.setPosition(800 - plane.getWidth() / 2, -200 - plane.getHeight() / 2);
		plane.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.parallel(Actions.scaleTo(1, 1, 0.6f, Interpolation.exp5In),
						Actions.moveTo(240 - plane.getWidth() / 2, 400 - plane.getHeight() / 2, 0.6f, Interpolation.exp5In))));
		group.addActor(plane);
		// The listener sits on the group holding the full background, so a click anywhere on it
		// moves to the menu, even while the intro is still animating.
		group.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransition transition = GTransitionRotationScale.init(0.2f, 0);
				setScreen(GMain.menuScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, group);

		drawLogo();

	}

	/**
	 * The logo timeline runs as follows. The circle fades in at 0.5 s, the text backing fades and
	 * slides in at 0.7 s, and the two halves bounce in over 0.5 s. At 1.2 s looping particles are
	 * spawned, and the logo group is then hidden.
	 */
	void drawLogo() {
		logGroup.setPosition(25f, 27f);
		logGroup.setPause(false);
		Image imgTextBg = new Image(menuAtlas.findRegion("logo012"));
		imgTextBg.setPosition(0, 1);
		// Alpha starts at zero so that fadeIn has something to reveal.
		imgTextBg.setColor(1, 1, 1, 0);
		imgTextBg.addAction(Actions.sequence(Actions.delay(0.7f),
				Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(100, 0, 0.2f))));
		logGroup.addActor(imgTextBg);

		Image imgBgCirle = new Image(menuAtlas.findRegion("logo011"));
		imgBgCirle.setPosition(-1, -1);
		imgBgCirle.setColor(1, 1, 1, 0);
		imgBgCirle.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.1f)));
		logGroup.addActor(imgBgCirle);

		GParticleSystem logoSystem = GScene.getParticleSystem("ui_logo");
		GParticleSystem guangyunSystem = GScene.getParticleSystem("ui_guangyun");
		guangyunSystem.setLoop(true);
		Action actionGuangyun = GUITools.getAction(guangyunSystem, 295f, 120, null, 0);
		Action actionCrash = GUITools.getAction(logoSystem, 240f, 400, null, 0);

		Image imageLei = new Image(menuAtlas.findRegion("logo006"));
		imageLei.setPosition(-198, 38);
		imageLei.addAction(Actions.moveTo(64, 38, 0.5f, Interpolation.bounceOut));
		// Actions on one actor run together, so the sound and the crash particles start with the
		// bounce.
		imageLei.addAction(GUITools.addMusicAction("logo.ogg"));
		imageLei.addAction(actionCrash);
		logGroup.addActor(imageLei);

		Image imgDian = new Image(menuAtlas.findRegion("logo007"));
		imgDian.setPosition(458, 20);
		imgDian.addAction(Actions.moveTo(198, 20, 0.5f, Interpolation.bounceOut));
		logGroup.addActor(imgDian);
		
		// The particles go in a separate group added to the ui layer, so they stay visible after
		// logGroup is hidden.
		Group logoParticles = new Group();

		logGroup.addAction(Actions.sequence(Actions.delay(1.2f),getLogoAction(logoParticles),Actions.delay(0.01f),Actions.visible(false)));
		GStage.addToLayer(GLayer.ui, logGroup);
		GStage.addToLayer(GLayer.ui, logoParticles);

		logGroup.addAction(actionGuangyun);
	}
	
	/**
	 * The action spawns two looping effects. The logo glow goes at screen centre into the given
	 * group, and the tap prompt goes 150 pixels below the top of the screen height, directly into
	 * the ui layer.
	 */
	Action getLogoAction(final Group group){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor actor) {
				GParticleSprite sp = GScene.getParticleSystem("ui_logo5").create(240f, 400f);
				sp.setLoop(true);
				group.addActor(sp);
				
				GParticleSprite sp2 = GScene.getParticleSystem("ui_touchcontinue").create(240f, GMain.screenHeight-150);
				sp2.setLoop(true);
				
				GStage.addToLayer(GLayer.ui, sp2);
				return true;
			}
		});
	}
	

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Unloads exactly the three atlases that init loaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/open.pack");
		GAssetsManager.unloadTextureAtlas("ui/openbg.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		GMain.setScreenId(-1);
	}
	
	

}
