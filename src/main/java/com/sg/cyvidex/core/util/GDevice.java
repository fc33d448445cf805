package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * Device keys (back, menu).
 */
public class GDevice {

	public abstract static class GDeviceKeyListener {
		boolean catchMenuKey, catchBackKey;

		/** Whether the system's menu / back key is caught. */
		public GDeviceKeyListener(boolean catchMenuKey, boolean catchBackKey) {
			this.catchMenuKey = catchMenuKey;
			this.catchBackKey = catchBackKey;
		}

		public abstract void runMenuKey();

		public abstract void runBackKey();
	}

	private static GDeviceKeyListener listener;

	/** Ahead of the stage: calls the listener once per back / menu key press. */
	static final InputAdapter input = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK) {
				listener.runBackKey();
			} else if (keycode == Keys.MENU) {
				listener.runMenuKey();
			} else {
				// Other keys go on to the stage.
				return false;
			}
			return true;
		}
	};

	public static void setDeviceKeyListener(GDeviceKeyListener l) {
		listener = l;
		// A caught key is not handled by the system, e.g. back no longer leaves the app.
		Gdx.input.setCatchKey(Keys.MENU, l.catchMenuKey);
		Gdx.input.setCatchKey(Keys.BACK, l.catchBackKey);
	}
}
