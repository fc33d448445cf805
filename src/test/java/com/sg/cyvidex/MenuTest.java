/*
 * Walks the menu paths as a user taps them. It covers the intro and magic-plane teach on a first
 * start, a plane unlock, the locked challenge and upgrade buttons, and the music, help and exit
 * buttons. It also covers the daily sign-in reward, leaving evaluation, and the back key on rank
 * select and in play. start() resets the static state a fresh process would have, including
 * GMenu's private isAward via reflection, before Host.start, so each test begins alike. shows()
 * counts a label only if it and every group above it in the ui layer are visible.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;

/** Menu, intro, magic plane and the back key, through the screens as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final String MENU = "ui/menu.pack", PUB = "ui/ui_public.pack", PLANE = "ui/select_plane.pack",
			CG = "ui/cgbutton.pack", MAGIC = "ui/magic_plane.pack", SERVICE = "ui/service.pack", GET = "ui/get.pack";

	/**
	 * A first start of the app: no teach done, rank 1, intro and magic plane to show; signed in today unless signIn.
	 * Silent unless music: Robolectric's media player doubles its events on each loop of a looping track.
	 */
	static Host start(boolean signIn, boolean music) throws Exception {
		// Clears teach flags 0 through 15.
		for (int i = 0; i < 16; i++)
			GPlayData.setIsTeached(i, false);
		GPlayData.setRank(1);
		GPlayData.setCurPlane(0);
		GPlayData.isSilence = !music;
		GMenu.isShowCg = true;
		GMagicalPlane.isShowMagic = true;
		GMagicalPlane.isLocked = new boolean[] { false, true, true, true };
		Field award = GMenu.class.getDeclaredField("isAward"); // a new process
		award.setAccessible(true);
		award.set(null, false);
		GPlayUI.screen = null; // no game played yet
		Calendar c = GMenu.c;
		// With signIn the last claim is set to a fixed past day, so today's reward is offered.
		// Otherwise it is today, already claimed. Calendar.MONTH counts from 0, hence + 1.
		GMenu.lastYear = signIn ? 2014 : c.get(Calendar.YEAR);
		GMenu.lastMonth = signIn ? 2 : c.get(Calendar.MONTH) + 1;
		GMenu.lastDay = signIn ? 17 : c.get(Calendar.DAY_OF_MONTH);
		GMenu.today = 0;
		GMessage.isBuyed[0] = false;
		Host host = Host.start();
		host.seconds(1);
		return host;
	}

	static void toMenu(Host host) {
		host.tap(240, 424);
		host.seconds(1.5f);
		assertEquals("GMenu", host.screenName());
	}

	static boolean shows(String text) {
		return shows(GStage.getLayer(GLayer.ui), text);
	}

	static boolean shows(Group g, String text) {
		for (Actor a : g.getChildren()) {
			// Visibility is checked both on the label and, in the next branch, on every group the
			// search enters, so text under a hidden parent is not counted.
			if (a instanceof Label && ((Label) a).getText().toString().equals(text) && a.isVisible())
				return true;
			if (a instanceof Group && a.isVisible() && shows((Group) a, text))
				return true;
		}
		return false;
	}

	@Test
	public void startShowsIntroOnceThenMagicPlaneTeachesAndGoesToPlaneSelect() throws Exception {
		Host host = start(false, false);
		toMenu(host);
		// On a first start, start goes to the intro, which clears isShowCg at once so the intro
		// shows only this time.
		Ui.tap(host, MENU, "007");
		host.frames(1);
		assertEquals("GCgScreen", host.screenName());
		assertFalse(GMenu.isShowCg);
		host.seconds(5.5f); // page 1 typed, page 2 waits
		assertTrue(shows(" 外星人邪恶的魔爪终于伸向蔚蓝地球...."));
		assertFalse(shows("“审判日”3：17分，"));
		// Tapping the skin button moves the intro past the page it is typing.
		Ui.tap(host, CG, "skin");
		host.seconds(6);
		assertTrue(shows(" 是末日还是胜利...."));
		Ui.tap(host, CG, "skin");
		host.frames(1);
		assertEquals("GMagicalPlane", host.screenName());
		host.seconds(5); // the teach prompt holds the animation
		assertTrue(shows("你好，我是助手丽娜。"));
		assertFalse(shows("魔神机甲是由三部分组成。"));
		// The prompt's 003-2 button dismisses it and lets the animation go on.
		Ui.tap(host, PUB, "003-2");
		host.seconds(5); // energy bar filled, second prompt
		assertTrue(shows("魔神机甲是由三部分组成。"));
		Ui.tap(host, PUB, "003-2");
		host.frames(1);
		assertEquals("GSelectPlane", host.screenName());
		host.seconds(1.5f);
		host.back(); // back: plane select -> menu
		host.frames(1);
		assertEquals("GMenu", host.screenName());
		host.seconds(1.5f);
		Ui.tap(host, MENU, "007"); // no intro now; the magic plane has nothing to show
		host.frames(1);
		assertEquals("GSelectPlane", host.screenName());
	}

	@Test
	public void magicPlaneUnlocksThePlaneOfTheRankAndFliesItToItsSlot() throws Exception {
		Host host = start(false, false);
		GPlayData.setRank(7);
		for (int t : new int[] { 1, 2, 13 })
			GPlayData.setIsTeached(t, true);
		GMenu.isShowCg = false;
		toMenu(host);
		Ui.tap(host, MENU, "007");
		host.frames(1);
		assertEquals("GMagicalPlane", host.screenName());
		// At rank 7 plane 2 is unlocked as the screen opens, while plane 3 stays locked.
		assertFalse(GMagicalPlane.isLocked[2]);
		assertTrue(GMagicalPlane.isLocked[3]);
		Actor plane = Ui.find(MAGIC, "012-2");
		float x = plane.getX();
		host.seconds(1); // held until 1.5 s
		assertEquals(x, plane.getX(), 0);
		host.seconds(1.5f);
		// Slot for plane index 2: x = 2 × 150 + 30 = 330, y = 500.
		assertEquals(2 * 150 + 30, plane.getX(), 0);
		assertEquals(500, plane.getY(), 0);
		host.seconds(3);
		assertEquals("GSelectPlane", host.screenName());
	}

	@Test
	public void challengeAndUpgradeLockedUntilAchievement3ThenOpen() throws Exception {
		Host host = start(false, false);
		GPlayData.setIsTeached(8, true);
		toMenu(host);
		Ui.tap(host, MENU, "009");
		// The notice is gone after 1.2 s.
		assertTrue(shows("暂未开启！"));
		host.seconds(1.2f);
		assertFalse(shows("暂未开启！"));
		Ui.tap(host, MENU, "011");
		assertTrue(shows("暂未开启！"));
		assertEquals("GMenu", host.screenName());
		// No award badge yet.
		assertNull(Ui.find(MENU, "1"));

		// Achievement 3 is completed but not claimed. The menu, rebuilt on the way back from
		// GAchievement, then shows the badge and opens upgrade and challenge.
		GAchieveData.getData(3).setIsCompleted(true);
		Ui.tap(host, MENU, "013-2"); // achievements
		host.frames(1);
		assertEquals("GAchievement", host.screenName());
		host.seconds(1);
		host.back(); // back: achievements -> menu
		host.frames(1);
		assertEquals("GMenu", host.screenName());
		host.seconds(1.5f);
		assertNotNull(Ui.find(MENU, "1")); // the unclaimed-award badge
		Ui.tap(host, MENU, "010"); // upgrade, open now
		host.frames(1);
		assertEquals("GStrengthenPlane", host.screenName());
		host.seconds(1);
		host.back(); // ignored before teach 7
		host.frames(1);
		assertEquals("GStrengthenPlane", host.screenName());
		GPlayData.setIsTeached(7, true);
		host.back();
		host.frames(1);
		assertEquals("GMenu", host.screenName());
		host.seconds(1.5f);
		Ui.tap(host, MENU, "008"); // challenge: loading, then the boss screen
		host.frames(2);
		assertEquals("GSelectBoss", host.screenName());
	}

	@Test
	public void musicToggleHelpPanelAndExitButton() throws Exception {
		Host host = start(false, true);
		toMenu(host);
		// Music plays on the menu because start(..., true) left silence off.
		assertTrue(musicPlaying());
		Ui.tap(host, MENU, "015");
		assertTrue(GPlayData.isSilence);
		assertFalse(musicPlaying());
		Ui.tap(host, MENU, "015"); // the same button, checked
		assertFalse(GPlayData.isSilence);
		assertTrue(musicPlaying());

		assertNull(Ui.find(SERVICE, "servicebg"));
		Ui.tap(host, MENU, "014");
		host.seconds(0.5f);
		assertNotNull(Ui.find(SERVICE, "servicebg"));
		// PUB 006 closes the help panel at once.
		Ui.tap(host, PUB, "006");
		assertNull(Ui.find(SERVICE, "servicebg"));

		Ui.tap(host, MENU, "019");
		host.seconds(0.3f);
		assertNotNull(Ui.find(PUB, "6"));
		assertNotNull(Ui.find(PUB, "4")); // exitDialog(0)'s title
	}

	@Test
	public void dailySignInRewardAddsCrystals() throws Exception {
		Host host = start(true, false);
		toMenu(host);
		int crystal = GPlayData.getCrystal();
		// The claim adds 500 crystals at once; the message comes after the panel animation.
		Ui.tap(host, GET, "002");
		assertEquals(crystal + 500, GPlayData.getCrystal());
		host.seconds(1.5f);
		assertTrue(shows("恭喜你获得500宝石！"));
		Ui.tap(host, PUB, "003-2");
		host.seconds(0.6f);
		assertFalse(shows("恭喜你获得500宝石！"));
		// The sign-in panel's group has scaled down to 0.
		assertEquals(0, Ui.find(GET, "002").getParent().getScaleX(), 0);
		assertEquals(GMenu.c.get(Calendar.DAY_OF_MONTH), GMenu.lastDay); // claimed today, saved
	}

	@Test
	public void evaluationBackOpensLeaveDialogOnceTeach7IsDoneAndYesGoesToMenu() throws Exception {
		Host host = start(false, false);
		GPlayData.setRank(2);
		for (int t : new int[] { 1, 2, 6, 13 })
			GPlayData.setIsTeached(t, true);
		GMessage.isBuyed[0] = true;
		GMenu.isShowCg = false;
		toMenu(host);
		Ui.tap(host, MENU, "007"); // magic plane at rank 2, open-rank bought: evaluation
		host.seconds(5);
		assertEquals("GEvaluation", host.screenName());
		// Before teach 7 is done, back on evaluation opens nothing.
		host.back();
		host.seconds(0.3f);
		assertNull(Ui.find(PUB, "6"));
		GPlayData.setIsTeached(7, true);
		host.back();
		host.seconds(0.3f);
		assertNotNull(Ui.find(PUB, "6"));
		assertNotNull(Ui.find(PUB, "5")); // exitDialog(1)'s title
		Ui.tap(host, PUB, "007"); // yes
		host.frames(2);
		assertEquals("GMenu", host.screenName());
	}

	@Test
	public void backKeyLeavesRankSelectAndPausesPlay() throws Exception {
		Host host = start(false, false);
		GPlayData.setIsTeached(3, true);
		GMenu.isShowCg = false;
		GMagicalPlane.isShowMagic = false;
		toMenu(host);
		Ui.tap(host, MENU, "007");
		host.seconds(1.5f);
		Ui.tap(host, PLANE, "005");
		// Two frames for the switch to rank select.
		host.frames(2);
		assertEquals("GSelectRank", host.screenName());
		host.seconds(1);
		host.back();
		host.frames(1);
		assertEquals("GSelectPlane", host.screenName());
		host.seconds(1.5f);
		Ui.tap(host, PLANE, "005");
		host.seconds(1.5f);
		Ui.tap(host, PLANE, "005");
		host.seconds(1.5f);
		assertEquals("GMainScene", host.screenName());
		// In play, back pauses: the pause group scales in, the mask shows, and both the scene and
		// the sprite layer report paused.
		host.back();
		host.seconds(0.5f);
		assertNotNull(GPlayUI.pauseGroup.getParent());
		assertEquals(1, GPlayUI.pauseGroup.getScaleX(), 0.01f);
		assertTrue(GPlayUI.gShapeMask.isVisible());
		assertTrue(GScene.isGamePause());
		assertTrue(GStage.getLayer(GLayer.sprite).isPause());
	}

	/** Whether the track GSound holds plays. */
	static boolean musicPlaying() throws Exception {
		// The track is a private static, read by reflection. A null field would throw
		// NullPointerException here.
		Field f = GSound.class.getDeclaredField("music");
		f.setAccessible(true);
		return ((Music) f.get(null)).isPlaying();
	}
}
