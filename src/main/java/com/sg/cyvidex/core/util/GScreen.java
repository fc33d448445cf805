/*
 * Base class for a screen driven by GDirectedGame. The game calls init, then run each frame, then
 * dispose, while one shared InputListener forwards stage input to whichever screen is current.
 * Subclasses override the g-prefixed hooks, whose defaults ignore input and return false. pause
 * and resume forward to GSound, and setScreen delegates to the game recorded by GDirectedGame's
 * constructor.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sg.cyvidex.core.transitions.GTransition;

/**
 * A screen. init when shown, run every frame before the stage acts, dispose when replaced (before the next screen's init).
 */
public abstract class GScreen {
	/**
	 * Assigned by GDirectedGame's constructor, so setScreen relies on a game having been built
	 * first.
	 */
	static GDirectedGame game;
	/** The screen shown. */
	static GScreen current;

	/** On the stage root: hands every input (stage coordinates) to the current screen. */
	static final InputListener input = new InputListener() {
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			// Each event reads current when it is dispatched, so after a switch, input goes
			// straight to the new screen.
			return current.gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(InputEvent event, int keycode) {
			return current.gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Coordinates are truncated toward zero: 12.9 becomes 12 and -0.5 becomes 0.
			return current.gTouchDown((int) x, (int) y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			current.gTouchUp((int) x, (int) y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			current.gTouchDragged((int) x, (int) y, pointer);
		}

		@Override
		public boolean mouseMoved(InputEvent event, float x, float y) {
			return current.gMouseMoved(event, x, y);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			current.gEnter(event, x, y, pointer, fromActor);
		}

		@Override
		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			// Only the sign of the vertical scroll is passed on: amountY 3.5 gives 1, -0.2 gives
			// -1, and a purely horizontal scroll gives 0.
			return current.gScrolled(event, x, y, (int) Math.signum(amountY));
		}
	};

	public abstract void init();

	public abstract void run();

	public abstract void dispose();

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	/** Only when it returns true do gTouchDragged / gTouchUp follow. */
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
	}

	public void gTouchDragged(int screenX, int screenY, int pointer) {
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}

	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}

	public void pause() {
		// Subclasses that override pause should call super, or sound keeps playing while the app
		// is paused.
		GSound.pause();
	}

	public void resume() {
		GSound.resume();
	}

	public void setScreen(GScreen screen) {
		game.setScreen(screen);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		game.setScreen(screen, transition);
	}

	public static boolean isKeyPressed(int keycode) {
		return Gdx.input.isKeyPressed(keycode);
	}
}
