package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.GAchievement;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.host.Host;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upgrade, achievements and the win screen after rank 12. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	/**
	 * Atlas packs whose regions Ui.tap and Ui.find look up by name.
	 */
	static final String STRENGTH = "ui/strenthen_plane.pack", ACH = "ui/achievement.pack";

	/** Starts, skips the teach prompts and the sign-in panel, and opens the menu at rank 2. */
	private static Host menu() {
		Host host = Host.start();
		// The rank is set before the first frame runs.
		GPlayData.setRank(2);
		for (int id : new int[] { 6, 7, 8, 12, 13 })
			GPlayData.setIsTeached(id, true);
		Ui.signedInToday();
		host.seconds(1);
		// A tap in the middle leads on to the menu.
		host.tap(240, 424);
		host.seconds(1.5f);
		assertEquals("GMenu", host.screenName());
		return host;
	}

	@Test
	public void upgradeLevelsEachPartWithCrystalsAndPurchasesComeBackUnpaid() throws Exception {
		Host host = menu();
		// The test expects this to cover every level bought below.
		GPlayData.addCrystal(100000);
		GMessage.isBuyed[GMessage.PP_OPENRANK] = true; // from here orders go to the billing
		Ui.tap(host, "ui/menu.pack", "010");
		host.seconds(1.5f);
		assertEquals("GStrengthenPlane", host.screenName());
		for (int part = 0; part < GUpgradeData.UPGRADE_COUNT; part++) {
			// One button per part, from region 035 up: part 0 is "035", part 3 "038". This holds
			// while 35 + part stays two digits.
			Ui.tap(host, STRENGTH, "0" + (35 + part));
			host.seconds(0.5f);
			int crystal = GPlayData.getCrystal(), price = GUpgradeData.getData(part).getPrice(0);
			// 048 buys the next level; from level 0 it costs getPrice(0).
			Ui.tap(host, STRENGTH, "048");
			assertEquals(1, GUpgradeData.getData(part).getLevel());
			assertEquals(crystal - price, GPlayData.getCrystal());
		}
		// The last part selected in the loop above stays selected, so these taps raise it to the
		// max level.
		for (int level = 2; level <= GUpgradeData.MAX_LEVEL; level++) {
			host.seconds(0.5f);
			Ui.tap(host, STRENGTH, "048"); // the bomb part, still selected
		}
		assertEquals(GUpgradeData.MAX_LEVEL, GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel());
		// At the max level the buy button gives way to 056.
		assertNull(Ui.find(STRENGTH, "048"));
		assertNotNull(Ui.find(STRENGTH, "056"));
		assertTrue(GAchieveData.getData(25).isCompleted());

		Ui.tap(host, STRENGTH, "035");
		host.seconds(0.5f);
		Ui.tap(host, STRENGTH, "058"); // to the max level: an order
		unpaid(host);
		assertEquals(1, GUpgradeData.getData(GUpgradeData.T_CRYSTAL).getLevel());
		int crystal = GPlayData.getCrystal();
		Ui.tap(host, STRENGTH, "049"); // crystals: an order
		unpaid(host);
		assertEquals(crystal, GPlayData.getCrystal());
		assertEquals("GStrengthenPlane", host.screenName());
	}

	/** The billing answers from its own thread; the answer reaches the game on the next frame. */
	private static void unpaid(Host host) throws InterruptedException {
		// Idles the main looper so the order goes out, then waits up to 2 s, 200 times 10 ms, for
		// the billing's answer, which must be a failure.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && GMessage.sendST == GMessage.SEED_ST_EMPTY; i++)
			Thread.sleep(10);
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
		host.frames(1);
	}

	@Test
	public void achievementsScrollAndEachAwardIsClaimedOnce() throws Exception {
		Host host = menu();
		GAchieveData.getData(0).setIsCompleted(true);
		GAchieveData.getData(26).setIsCompleted(true);
		GAchieveData.getData(15).setIsCompleted(true); // 10000 crystals in all: another test may have got there
		// Marked claimed so row 15 shows no claim button.
		GAchieveData.getData(15).addAward();
		Ui.tap(host, "ui/menu.pack", "013-2");
		host.seconds(1);
		assertEquals("GAchievement", host.screenName());
		int total = GPlayData.getTotalCrystal(), crystal = GPlayData.getCrystal();
		Vector2 first = stage(Ui.find(ACH, "018")); // row 0's claim button, shown first
		host.tap(first.x, first.y);
		// Row 0 pays 200 crystals, once.
		assertEquals(crystal + 200, GPlayData.getCrystal());
		host.tap(first.x, first.y); // now a stamp
		assertEquals(crystal + 200, GPlayData.getCrystal());
		assertTrue(GAchieveData.getData(0).isAward());

		Actor last = Ui.find(ACH, "018"); // row 26, below the clipped window
		assertTrue(stage(last).y > GMain.screenHeight);
		GAchieveData.getData(7).setIsCompleted(true); // its button comes with the list the claim below rebuilds
		// Six upward drags of 340 units, 20 steps each, bring row 26 into the window.
		for (int i = 0; i < 6; i++)
			host.drag(240, 640, 240, 300, 20);
		host.seconds(1);
		Vector2 p = stage(last);
		// The window spans stage y 265 to 680.
		assertTrue(p.y > 265 && p.y < 680);
		host.tap(p.x, p.y);
		// 200 from row 0 plus 5000 from row 26; the total counts both.
		assertEquals(crystal + 5200, GPlayData.getCrystal());
		assertEquals(total + 5200, GPlayData.getTotalCrystal());
		assertTrue(GAchieveData.getData(26).isAward());
		host.frames(1);
		// The achievement screen's crystal counter, read through its private field.
		Object counter = field(GAchievement.me, GAchievement.class, "getNumSprite");
		assertEquals(GPlayData.getTotalCrystal(), field(counter, GNumSprite.class, "num")); // the crystals counter

		// back at the top, row 7's button lies below the window, over the bottom bar: a tap there claims nothing
		for (int i = 0; i < 6; i++)
			host.drag(240, 300, 240, 640, 20);
		host.seconds(1);
		p = stage(Ui.find(ACH, "018"));
		// Below the window and still on screen: over the bottom bar.
		assertTrue(p.y > 680 && p.y < GMain.screenHeight);
		host.tap(p.x, p.y);
		assertFalse(GAchieveData.getData(7).isAward());
	}

	private static Vector2 stage(Actor a) {
		return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
	}

	/**
	 * Owner first, then declaring class, the reverse of PlayTest's helper.
	 */
	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void afterRankTwelveTheWinScreenLeadsToPlaneSelectAtRankOne() {
		Host host = menu();
		GPlayData.setRank(13); // rank 12 passed
		GMessage.isBuyed[GMessage.PP_OPENRANK] = true;
		// The evaluation treats this as a rank result.
		GEvaluation.isRank = true;
		// Goes straight to the evaluation without playing.
		host.screen().setScreen(GMain.evaluationScreen());
		host.seconds(3);
		assertEquals("GEvaluation", host.screenName());
		Ui.tap(host, "ui/ui_public.pack", "029"); // continue
		host.seconds(1);
		assertEquals("GpassGameScreen", host.screenName());
		Ui.tap(host, "ui/cgbutton.pack", "skin");
		host.seconds(1);
		assertEquals("GSelectPlane", host.screenName());
		assertEquals(1, GPlayData.getRank());
	}
}
