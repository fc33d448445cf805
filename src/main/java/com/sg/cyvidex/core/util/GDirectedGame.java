package com.sg.cyvidex.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.ScreenUtils;
import com.sg.cyvidex.core.transitions.GTransition;

/**
 * Switches screens: the old screen's dispose, all layers cleared, then the new screen's init. Once frames
 * run, setScreen only records the target and the switch happens at the start of the next frame; a
 * setScreen from init switches again right after that init.
 */
public abstract class GDirectedGame implements ApplicationListener {
	private GScreen next;
	private GTransition nextTransition, transition;
	private boolean running, switching;
	/** The old screen's image, drawn over the new one during a transition. */
	private FrameBuffer fbo;
	private float time;

	public GDirectedGame() {
		GScreen.game = this;
	}

	/** With GTransition.current as the transition. */
	public void setScreen(GScreen screen) {
		setScreen(screen, GTransition.current);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		next = screen;
		nextTransition = transition;
		// Before the first frame this switches at once. During a switch the loop below picks the
		// target up.
		if (!running && !switching) {
			switchScreen();
		}
	}

	private void switchScreen() {
		switching = true;
		// Loops so that a setScreen from inside init switches again right after it.
		while (next != null) {
			GScreen screen = next;
			next = null;
			// The first screen has nothing to capture or dispose.
			if (GScreen.current != null) {
				if (nextTransition != null) {
					// Captured before dispose and the layer clear, while the old screen is still
					// on the stage.
					capture(nextTransition);
				}
				GScreen.current.dispose();
				GStage.clearAllLayers();
			}
			GScreen.current = screen;
			screen.init();
		}
		switching = false;
	}

	private void capture(GTransition t) {
		if (fbo != null) {
			fbo.dispose();
		}
		// A new buffer at the back-buffer size each time, so a resize between transitions is
		// picked up.
		fbo = new FrameBuffer(Format.RGBA8888, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), false);
		fbo.begin();
		ScreenUtils.clear(0, 0, 0, 1);
		GStage.getStage().draw();
		fbo.end();
		transition = t;
		time = 0;
	}

	@Override
	public void render() {
		running = true;
		if (next != null) {
			switchScreen();
		}
		ScreenUtils.clear(0, 0, 0, 1);
		GScreen.current.run();
		GStage.render();
		if (transition != null) {
			// Steps capped at 1/30 s, so one long frame cannot skip the transition. E.g. a 0.5 s
			// transition lasts at least 15 frames.
			time += Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
			Batch batch = GStage.getStage().getBatch();
			batch.begin();
			// Drawn after the stage, so the old screen covers the new one until it is gone.
			transition.render(batch, fbo.getColorBufferTexture(), GStage.offX, GStage.offY, GStage.viewW, GStage.viewH,
					Math.min(1, time / transition.duration));
			batch.end();
			if (time >= transition.duration) {
				transition = null;
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		GStage.getStage().getViewport().update(width, height, false);
	}

	@Override
	public void pause() {
		GScreen.current.pause();
	}

	@Override
	public void resume() {
		GScreen.current.resume();
	}

	@Override
	public void dispose() {
		GScreen.current.dispose();
		if (fbo != null) {
			fbo.dispose();
		}
	}
}
