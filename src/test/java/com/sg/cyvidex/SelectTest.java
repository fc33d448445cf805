package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plane select, rank select and evaluation, reached from the menu as a player does. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	private static final String MENU = "ui/menu.pack", PLANE = "ui/select_plane.pack", RANK = "ui/select_rank.pack",
			PUBLIC = "ui/ui_public.pack";
	/**
	 * Shared by the helpers and leave(); menu() sets it for each test.
	 */
	private static Host host;

	/** The menu at a rank, on a later start: intro, prompts and today's sign-in seen. */
	private static void menu(int rank) {
		host = Host.start();
		host.seconds(1); // the boot (it reads the record) runs on the first frame
		Ui.signedInToday();
		GMenu.isShowCg = false;
		// Teach ids marked seen so no prompt stops the flow.
		for (int id : new int[] { 1, 2, 6, 7, 8, 13 })
			GPlayData.setIsTeached(id, true);
		GPlayData.setRank(rank);
		GPlayData.setCurPlane(0);
		// A tap in the middle leads on to the menu.
		host.tap(240, 424);
		host.seconds(1.5f);
	}

	/** Taps a button and runs frames until the screen shows (or s seconds passed). */
	private static void go(String path, String region, String screen, float s) {
		Ui.tap(host, path, region);
		// Polls in 0.1 s steps, s * 10 of them: s = 2 gives up to 20 steps. The 1.5 s after lets
		// the screen finish its entrance.
		for (int i = 0; i < s * 10 && !host.screenName().equals(screen); i++)
			host.seconds(0.1f);
		assertEquals(screen, host.screenName());
		host.seconds(1.5f);
	}

	/** Runs the posted order, waits for the billing's answer and lets the game take it on the next frame. */
	private static void answer() throws InterruptedException {
		// Polls up to 200 times 10 ms, 2 s in all, while the billing's answer is still empty.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && GMessage.sendST == GMessage.SEED_ST_EMPTY; i++)
			Thread.sleep(10);
		host.frames(1);
	}

	private static Object field(Object o, String name) throws Exception {
		// Looks only at fields declared on the object's own class, not inherited ones.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Depth first, each actor before its children, across the whole tree.
	 */
	private static void collect(Group group, Class<?> type, List<Actor> found) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a))
				found.add(a);
			if (a instanceof Group)
				collect((Group) a, type, found);
		}
	}

	private static List<Actor> find(Class<?> type) {
		List<Actor> found = new ArrayList<Actor>();
		collect(GStage.getStage().getRoot(), type, found);
		return found;
	}

	@After
	public void leave() {
		if (host.screen() instanceof GMainScene) {
			// Only a running game needs leaving; the one frame lets the menu screen take over.
			GPlayUI.screen.setScreen(GMain.menuScreen());
			host.frames(1);
		}
		GScene.getRolePlanes().clearChildren(); // the next start builds its own user plane
	}

	@Test
	public void planeSelectTurnsPreviewsFiresOffersTheGiftAndStarts() throws Exception {
		menu(1);
		go(MENU, "007", "GSelectPlane", 10);
		assertTrue("the preview fires", GScene.getUserBullets().getChildren().size > 0);
		assertNotNull(GScene.getUserBullets().getStage());

		// turned to the next plane, locked before rank 2: shown with a toast, and start refuses it
		host.drag(300, 490, 210, 490, 3);
		host.seconds(0.5f);
		// Regions 015 to 018 show the four planes.
		for (int i = 15; i < 19; i++)
			assertNotNull("plane " + (i - 15), Ui.find(PLANE, "0" + i));
		assertEquals(1, GPlayData.getCurPlane());
		// The toast for the locked plane.
		assertNotNull(Ui.find(PUBLIC, "7"));
		Ui.tap(host, PLANE, "005");
		host.seconds(1);
		assertEquals("GSelectPlane", host.screenName());

		// the gift: with the ranks bought the order reaches the billing, which answers unpaid
		GMessage.isBuyed[0] = true;
		int bomb = GPlayData.getBomb();
		try {
			// The gift button's position on plane select.
			host.tap(230, 803);
			assertEquals(GMessage.PP_GIFTS, GMessage.payIndex);
			answer();
		} finally {
			GMessage.isBuyed[0] = false;
		}
		// Unpaid, the bombs stay as they were.
		assertEquals(bomb, GPlayData.getBomb());

		// back to the menu, keeping no locked plane; at rank 2 the boss challenge leads here in boss
		// mode, and start goes straight into the game
		GPlayData.setRank(2);
		// Going back to the menu drops locked plane 1 for plane 0.
		go(PLANE, "006", "GMenu", 2);
		assertEquals(0, GPlayData.getCurPlane());
		go(MENU, "008", "GSelectBoss", 2);
		go(PLANE, "005", "GSelectPlane", 2);
		assertEquals(GMap.MODE_BOSS, GMap.getGameMode());
		go(PLANE, "005", "GMainScene", 2);
	}

	@Test
	public void rankSelectPagesShowsTheBossAndFromRankTwoAsksToBuy() throws Exception {
		menu(1);
		go(MENU, "007", "GSelectPlane", 10);
		go(PLANE, "005", "GSelectRank", 2);
		// Stars 016 to 027, one per rank 1 to 12.
		for (int i = 16; i < 28; i++)
			assertNotNull("star of rank " + (i - 15), Ui.find(RANK, "0" + i));
		// The pages group holds the stars' parents; its x is the paging offset.
		Group pages = Ui.find(RANK, "016").getParent().getParent();
		assertEquals(0, pages.getX(), 0);
		// 425 is the right arrow, 55 the left.
		for (int i = 0; i < 4; i++)
			host.tap(425, 698);
		host.tap(55, 698);
		host.seconds(0.5f);
		assertEquals("right to the last page, back one", -960, pages.getX(), 0);

		// the boss of the rank, animated
		GSimpleAnimation boss = (GSimpleAnimation) find(GSimpleAnimation.class).get(0);
		Animation<?> ani = (Animation<?>) field(boss, "animation");
		Object frame = ani.getKeyFrame((Float) field(boss, "time"));
		host.seconds(0.2f);
		// After 0.2 s the key frame has moved on.
		assertNotSame(frame, ani.getKeyFrame((Float) field(boss, "time")));
		assertEquals("boss1", ((AtlasRegion) ani.getKeyFrames()[0]).name);

		// back, then from rank 2 start needs the ranks bought: the pay screens, answered unpaid
		go(PLANE, "006", "GSelectPlane", 2);
		GPlayData.setRank(2);
		go(PLANE, "005", "GSelectRank", 2);
		// Start, two continues on the public panel, then 028 places the order.
		Ui.tap(host, PLANE, "005");
		host.seconds(0.5f);
		Ui.tap(host, PUBLIC, "029");
		host.seconds(0.5f);
		Ui.tap(host, PUBLIC, "029");
		host.seconds(0.5f);
		Ui.tap(host, PUBLIC, "028");
		assertEquals(GMessage.PP_OPENRANK, GMessage.payIndex);
		answer();
		host.seconds(0.5f);
		assertNotNull("the failure notice", Ui.find(PUBLIC, "014"));
		// A tap in the middle closes the notice.
		host.tap(240, 424);
		host.seconds(0.5f);
		assertNull(Ui.find(PUBLIC, "014"));
		// The failed order leaves the ranks unbought.
		assertFalse(GMessage.isBuyed[0]);
		assertEquals("GSelectRank", host.screenName());
	}

	@Test
	public void evaluationCountsAndGoesOnByRank() throws Exception {
		// rank 2 with the ranks bought: the magic plane unlocks plane 2, then the evaluation shows
		menu(2);
		// Known kill, crystal and score counts for the evaluation's numbers to show.
		for (int i = 0; i < 3; i++)
			GPlayData.addKillNum();
		GPlayData.addCrystal(77);
		GPlayData.addScore(4321);
		GMessage.isBuyed[0] = true;
		try {
			GMagicalPlane.isLocked[1] = true;
			GMagicalPlane.isShowMagic = true;
			go(MENU, "007", "GEvaluation", 10);
			List<Integer> shown = new ArrayList<Integer>();
			for (Actor a : find(GNumSprite.class))
				shown.add((Integer) field(a, "num"));
			assertTrue(shown.contains(GPlayData.getKillNum()) && shown.contains(GPlayData.getCrystal()));
			assertTrue(shown.contains(GPlayData.getScore()));

			// upgrade and back; rank 3 goes on to the plane select
			go("ui/evaluation.pack", "006", "GStrengthenPlane", 2);
			go(PLANE, "006", "GEvaluation", 2);
			GPlayData.setRank(3);
			go(PUBLIC, "029", "GSelectPlane", 2);

			// at rank 2 (a new plane) it goes on to the magic plane, at 13 to the win screen
			GPlayData.setRank(2);
			go(PLANE, "006", "GMenu", 2);
			GMagicalPlane.isLocked[1] = true;
			GMagicalPlane.isShowMagic = true;
			go(MENU, "007", "GEvaluation", 10);
			// Locked again so continue leads to the magic plane.
			GMagicalPlane.isLocked[1] = true;
			go(PUBLIC, "029", "GMagicalPlane", 2);
			// Up to 10 s for the magic plane to hand back to the evaluation.
			for (int i = 0; i < 100 && !host.screenName().equals("GEvaluation"); i++)
				host.seconds(0.1f);
			host.seconds(1.5f);
			GPlayData.setRank(13);
			go(PUBLIC, "029", "GpassGameScreen", 2);
		} finally {
			// Reset even when an assertion fails, so later tests meet the ranks not bought.
			GMessage.isBuyed[0] = false;
		}
	}
}
