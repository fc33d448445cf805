package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.host.Host;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (loading screen, then the title), a tap on the title, and an order the billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void bootsOnLoadingScreenToTitleThenMenuAndAnUnpaidOrderFails() throws Exception {
		Host host = Host.start();
		assertEquals("YOUR_STAT_APP_KEY", StatService.appKey);
		assertNotNull(Gdx.app);
		assertEquals("GLoad", host.screenName());
		// Three frames are enough to leave the loading screen for the title.
		host.frames(3);
		assertEquals("GOpenScreen", host.screenName());
		host.seconds(1);
		// This is the centre of the 480x848 stage.
		host.tap(240, 424);
		host.seconds(1);
		assertEquals("GMenu", host.screenName());

		GMessage.send(GMessage.PP_OPENRANK);
		// Runs what MainActivity posted to the main looper; without it the order is never placed
		// and sendST stays empty.
		shadowOf(Looper.getMainLooper()).idle(); // MainActivity posts the order
		// Polls at most 200 times 10 ms, about 2 s, for the answer to arrive.
		for (int i = 0; i < 200 && GMessage.sendST == GMessage.SEED_ST_EMPTY; i++)
			Thread.sleep(10); // the billing answers from its own thread
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
		// One frame takes in the answer, so sendST goes back to empty and nothing counts as
		// bought.
		host.frames(1);
		assertEquals(GMessage.SEED_ST_EMPTY, GMessage.sendST);
		assertFalse(GMessage.isBuyed[GMessage.PP_OPENRANK]);
		assertTrue(StatService.events.isEmpty());
	}

	/** A screen wider in ratio than the game (a tablet) shows the whole game, with bars at its sides. */
	@Test
	public void aWiderScreenShowsTheWholeGame() {
		Host.start(600, 800);
		// 600/800 = 0.75 is wider than 480/848 (about 0.57), so the height fits and the world
		// width becomes GAME_HEIGHT * 0.75.
		assertEquals(GMain.GAME_HEIGHT, GMain.screenHeight);
		assertEquals(GMain.GAME_HEIGHT * 600 / 800f, GStage.getStage().getViewport().getWorldWidth(), 0.01f);
	}
}
