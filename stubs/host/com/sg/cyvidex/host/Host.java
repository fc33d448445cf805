/* Stand-in for the device's GL thread, not the real thing: Robolectric builds MainActivity, and this class calls
 * libGDX's renderer (GL set up, surface changed to 480x848, then one onDrawFrame a frame after advancing
 * Robolectric's clock 16 ms), and sends touches and keys to the view libGDX listens on, as Android does. */
package com.sg.cyvidex.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.sg.cyvidex.MainActivity;
import com.sg.cyvidex.core.util.GScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

public class Host {
	public static final int WIDTH = 480, HEIGHT = 848, FRAME_MS = 16;
	public final ActivityController<MainActivity> controller;
	public final AndroidGraphics graphics;
	private final GL10 gl10 = NullGL.gl10();
	private long downTime;
	private volatile boolean pausing;

	/** Loads the natives, builds MainActivity (create, start, resume) and creates the surface: GMain.create runs. */
	public static Host start() {
		return start(WIDTH, HEIGHT);
	}

	/** As start(), on a surface of the given size (touches are scaled for a width-fitted stage). */
	public static Host start(int width, int height) {
		new SharedLibraryLoader().load("gdx");
		GdxNativesLoader.disableNativesLoading = true;
		// a device stand-in: every piece of music lasts an hour (a short looping track makes Robolectric pile up completion events)
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public MediaInfo get(DataSource source) {
				return new MediaInfo(3600000, 0);
			}
		});
		return new Host(Robolectric.buildActivity(MainActivity.class).setup(), width, height);
	}

	private Host(ActivityController<MainActivity> controller, int width, int height) {
		this.controller = controller;
		graphics = (AndroidGraphics) controller.get().getGraphics();
		graphics.setGL20(NullGL.gl20());
		// onSurfaceCreated starts with EGLContext.getEGL(), whose classes load outside the sandbox and have no
		// natives here; of the rest of it, only its GL set-up (the GL version) matters on a first surface.
		try {
			Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl10);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		graphics.onSurfaceChanged(gl10, width, height);
	}

	public MainActivity activity() {
		return controller.get();
	}

	public View view() {
		return graphics.getView();
	}

	/** Runs n frames: the clock advances 16 ms (posted runnables run), then libGDX draws a frame (input is processed). */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Frames are drawn only when a test asks for them. A device's GL thread renders on its
			// own, so here nothing advances between calls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			graphics.onDrawFrame(gl10);
		}
	}

	/** Runs the frames of s seconds of game time. */
	public void seconds(float s) {
		frames(Math.round(s * 1000 / FRAME_MS));
	}

	/** The screen the game shows: GScreen's current screen (a package-private static, read by reflection). */
	public GScreen screen() {
		return (GScreen) field(GScreen.class, "current", null);
	}

	/** The simple class name of the current screen, or "none". */
	public String screenName() {
		GScreen s = screen();
		return s == null ? "none" : s.getClass().getSimpleName();
	}

	// Touches take stage coordinates (480 wide, y down); they reach libGDX on the next frame.
	public void touchDown(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchMove(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void touchUp(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		float s = (float) graphics.getWidth() / WIDTH;
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * s, y * s, 0);
		e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		view().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Down, a frame, up, a frame. */
	public void tap(float x, float y) {
		touchDown(x, y);
		frames(1);
		touchUp(x, y);
		frames(1);
	}

	/** Down at the first point, moves in the given number of steps (a frame each) to the second, up, a frame. */
	public void drag(float x0, float y0, float x1, float y1, int steps) {
		touchDown(x0, y0);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			touchMove(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frames(1);
		}
		touchUp(x1, y1);
		frames(1);
	}

	// Keys take Android key codes (KeyEvent.KEYCODE_*, equal to libGDX's Keys); they reach libGDX on the next frame.
	public void keyDown(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void keyUp(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** The back key, down and up, then a frame. */
	public void back() {
		keyDown(KeyEvent.KEYCODE_BACK);
		keyUp(KeyEvent.KEYCODE_BACK);
		frames(1);
	}

	/** Mouse wheel clicks (positive: towards the user, libGDX's positive amountY), then a frame. */
	public void scroll(int amount) {
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties() };
		pp[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords() };
		pc[0].setAxisValue(MotionEvent.AXIS_VSCROLL, -Math.signum(amount));
		for (int i = 0; i < Math.abs(amount); i++) {
			long t = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_SCROLL, 1, pp, pc, 0, 0, 1, 1, 0, 0,
					InputDevice.SOURCE_MOUSE, 0);
			view().dispatchGenericMotionEvent(e);
			e.recycle();
		}
		frames(1);
	}

	/** Pauses the activity. AndroidApplication.onPause waits for the GL thread to draw a frame, so a second thread
	 * draws it (the game's pause runs there, as on a device). */
	public void pause() {
		pausing = true;
		Thread gl = new Thread(new Runnable() {
			public void run() {
				// Draws only while libGDX's pause or destroy flag is set and spins otherwise,
				// whereas a device's GL thread keeps drawing all the while.
				while (pausing)
					if (flag("pause") || flag("destroy"))
						graphics.onDrawFrame(gl10);
					else
						Thread.yield();
			}
		}, "GLThread stand-in");
		gl.start();
		controller.pause();
		pausing = false;
		try {
			gl.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Resumes the activity; the game's resume runs on the next frame. */
	public void resume() {
		controller.resume();
	}

	private boolean flag(String name) {
		return (Boolean) field(AndroidGraphics.class, name, graphics);
	}

	private static Object field(Class<?> c, String name, Object o) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
