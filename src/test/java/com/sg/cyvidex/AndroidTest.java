/*
 * Drives the game's Android dialog layer under Robolectric. Each check calls into GMain.dialog,
 * then idles the main looper so the posted UI work runs before the shadows are read. The first
 * test walks the about and exit dialogs, two toasts in a row and one vibration pattern. The second
 * places a paid order from the menu and polls until the statistics event arrives. It checks the
 * bought flag only after one game frame, and restores the paid switch in a finally block so later
 * orders go unpaid.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.host.Host;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Properties;

import mm.purchasesdk.Purchase;

/** NoticeDilog's about, exit, toast and vibrate, onShop statistics. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTest {
	/** The dialog getDialog posted, once the UI thread has run it. */
	private static AlertDialog shown() {
		// getDialog posts to the main looper, so the looper must idle before getLatestAlertDialog
		// can see the new dialog. The isShowing check keeps an older, already dismissed dialog
		// from passing.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		return d;
	}

	/** Purchases answer on the menu (their toasts draw from its atlas). */
	private static Host menu() {
		// The first second lets the title come up, and the tap at (240, 424) is the title's click
		// that switches to GMenu.
		Host host = Host.start();
		host.seconds(1);
		host.tap(240, 424);
		host.seconds(1);
		assertEquals("GMenu", host.screenName());
		return host;
	}

	private static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Idling after the click lets any dismiss or listener work posted to the main thread
		// finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aboutExitToastAndVibratorGoThroughNoticeDilog() {
		Host host = Host.start();
		GMain.dialog.about();
		AlertDialog d = shown();
		assertEquals("关于", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().startsWith("开发商"));
		click(d, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());

		GMain.dialog.exit();
		d = shown();
		assertEquals("确定要退出吗？", shadowOf(d).getMessage().toString());
		click(d, DialogInterface.BUTTON_NEGATIVE); // "返回" keeps the game running
		assertFalse(d.isShowing());
		host.frames(1);

		GMain.dialog.getToast("尚未开启", Toast.LENGTH_SHORT);
		shadowOf(Looper.getMainLooper()).idle();
		Toast first = ShadowToast.getLatestToast();
		assertEquals("尚未开启", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, first.getDuration());
		GMain.dialog.getToast("购买失败", Toast.LENGTH_LONG); // the next toast cancels the one shown
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(first).isCancelled());
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		// In Android's pattern form this waits 0 ms, vibrates 100, pauses 50 and vibrates 100. A
		// repeat of -1 plays it once.
		long[] pattern = { 0, 100, 50, 100 };
		GMain.dialog.vibrator(pattern, -1);
		ShadowVibrator v = shadowOf(host.activity().getVibrator());
		assertTrue(v.isVibrating());
		assertArrayEquals(pattern, v.getPattern());
		assertEquals(-1, v.getRepeat());
	}

	/** A paid order the game places: GMessage.success, then onShop's statistics event for its pay code. */
	@Test
	public void paidOrderSucceedsAndOnShopTracksItsItem() throws Exception {
		Host host = menu();
		// Clearing the bought flag and the recorded events makes the later checks count this order
		// alone. setPaid(true) makes the order succeed.
		GMessage.isBuyed[GMessage.PP_OPENRANK] = false;
		StatService.events.clear();
		Purchase.setPaid(true);
		try {
			GMessage.send(GMessage.PP_OPENRANK); // "PAY_CODE_01"
			shadowOf(Looper.getMainLooper()).idle();
			// The event may land after send returns, so this polls in 10 ms steps, at most 200
			// times (about 2 s), and stops as soon as one event is recorded.
			for (int i = 0; i < 200 && StatService.events.isEmpty(); i++)
				Thread.sleep(10);
		} finally {
			Purchase.setPaid(false);
		}
		// sendST holds the answer straight away. isBuyed changes only when a game frame handles
		// that answer, which is why frames(1) comes before that check.
		assertEquals(GMessage.SEED_ST_SUCCESS, GMessage.sendST);
		host.frames(1);
		assertTrue(GMessage.isBuyed[GMessage.PP_OPENRANK]);
		assertEquals(1, StatService.events.size());
		Properties p = StatService.events.get(0);
		assertEquals("onGameShop", p.getProperty("event"));
		assertEquals("item_01", p.getProperty("itemId"));
		assertEquals("4", p.getProperty("amount"));
		assertEquals("1", p.getProperty("num"));
	}
}
