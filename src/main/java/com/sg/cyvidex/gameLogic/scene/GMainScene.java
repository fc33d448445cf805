/*
 * Runs gameplay by creating the map, scene and UI singletons in that order, each given this
 * screen, and ticking them in the same order while the game is not paused. Touch input turns drags
 * into moves of the user plane, relative to the last touch point, and stops it on release. dispose
 * tears all three down, releases particle systems and logs the freed heap, then reloads particles.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen {

	GMap map;
	GScene scene;
	GPlayUI ui;
	float offX;
	float offY;
	Image bg;
	Image role;
	GParticleSystem ps;

	@Override
	public void init() {
		map = GMap.getMap();
		map.init(this);
		scene = GScene.getScene();
		scene.init(this);
		ui = GPlayUI.getUI();
		ui.init(this);
	}

	@Override
	public void run() {
		if (!GScene.isGamePause()) {
			map.run();
			scene.run();
			ui.run();
		}
	}

	@Override
	public void dispose() {
		GScene.getUserPlane().stopShoot();
		map.destroy();
		scene.destroy();
		ui.destroy();
		
		ps = null;
		System.gc();
		// Heap size before the particle release; the difference after a second gc is the amount
		// freed, printed in KB.
		long heap = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		
		heap -= Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + heap/1024);
		GScene.initLoadingPartical();
		GScene.initParticles();
	}

	/**
	 * Every key press is reported handled.
	 */
	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return false;
	}

	/**
	 * Last touch point for each pointer, up to 10; higher pointer ids are ignored.
	 */
	private static float[] downX = new float[10];
	private static float[] downY = new float[10];

	private void setDown(int pointer, float x, float y) {
		if (pointer < downX.length) {
			downX[pointer] = x;
			downY[pointer] = y;
		}
	}

	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		boolean handled = false;
		if (GScene.isUserCtrl() && !GScene.isGamePause()
				&& !GScene.getUserPlane().isReborn()) {
			setDown(pointer, screenX, screenY);
			handled = true;
		}
		return handled;
	}

	@Override
	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
		if (GScene.isUserCtrl() && !GScene.getUserPlane().isReborn()) {
			// Releasing a touch stops the plane by moving it by zero.
			GScene.getUserPlane().move(0, 0);
		}
	}

	@Override
	public void gTouchDragged(int screenX, int screenY, int pointer) {
		if (pointer < downX.length) {
			// Offset since the last recorded point; only x is rescaled, by PLAY_WIDTH/GAME_WIDTH.
			float xoff = screenX - downX[pointer];
			float yoff = screenY - downY[pointer];

			xoff = xoff * GMap.PLAY_WIDTH / GMain.GAME_WIDTH;

			// The point is stored even while paused, so the first drag after resuming measures
			// from a recent position.
			setDown(pointer, screenX, screenY);
			if (GScene.isUserCtrl() && !GScene.isGamePause()) {
				UserPlane user = GScene.getUserPlane();
				if (!user.isReborn()) {
					user.move(xoff, yoff);
					if (!GScene.isBonusMode()) {
						GScene.moveCamera(user);
					}
				}
			}
		}

	}

	@Override
	public void pause() {
		GPlayUI.initPause();
		super.pause();
	}

	@Override
	public void resume() {
		// The base resume runs only while the teach group is attached to a parent.
		if (GMenu.teachGroup != null && GMenu.teachGroup.getParent() != null) {
			super.resume();
		}
	}
}
