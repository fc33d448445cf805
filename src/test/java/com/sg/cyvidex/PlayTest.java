package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.host.Host;


import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rank 1 played through the host, from the menu to the evaluation, the play panels, and the activity's pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Atlas packs whose regions Ui.tap and Ui.find look up by name.
	 */
	private static final String PLAY = "ui/play.pack", PAUSE = "ui/pause.pack", PUBLIC = "ui/ui_public.pack",
			SUPPLY = "ui/supply.pack";

	/**
	 * Shared by the helpers and leave(); each test sets it anew through play().
	 */
	private static Host host;

	/** A game left running ends as its menu button ends it; the next start builds its own user plane. */
	@After
	public void leave() {
		// Only a running game needs leaving; the one frame lets the menu screen take over before
		// the planes are cleared.
		if (host.screen() instanceof GMainScene) {
			GPlayUI.screen.setScreen(GMain.menuScreen());
			host.frames(1);
		}
		GScene.getRolePlanes().clearChildren();
	}

	/** Menu, start, magic plane, plane select, rank select, game, as on a later start (intro and prompts seen). */
	private static void play(int lives, int bombs, int shields) {
		host = Host.start();
		host.seconds(1); // the boot (it reads the record) runs on the first frame
		Ui.signedInToday();
		// No intro on this start, and the teach ids below are marked seen so no prompt pauses
		// play.
		GMenu.isShowCg = false;
		for (int id : new int[] { 1, 2, 3, 9 })
			GPlayData.setIsTeached(id, true);
		GPlayData.setRank(1);
		GPlayData.setCurPlane(0);
		GPlayData.setLife(lives);
		GPlayData.setBomb(bombs);
		GPlayData.setShield(shields);
		// A tap in the middle leaves the opening screen for the menu.
		host.tap(240, 424);
		host.seconds(1.5f);
		Ui.tap(host, "ui/menu.pack", "007");
		// Waits up to 20 half-seconds, 10 s in all, for plane select, then 1.5 s for it to settle.
		for (int i = 0; i < 20 && !host.screenName().equals("GSelectPlane"); i++)
			host.seconds(0.5f);
		host.seconds(1.5f);
		// Region 005 is start on both screens: the first tap leads to rank select, the second into
		// the game.
		Ui.tap(host, "ui/select_plane.pack", "005");
		host.seconds(1);
		assertEquals("GSelectRank", host.screenName());
		Ui.tap(host, "ui/select_plane.pack", "005");
		host.frames(3);
		assertEquals("GMainScene", host.screenName());
	}

	/**
	 * Every child is cast to Flyer, so the group must hold flyers only.
	 */
	private static int onScreen(Group group) {
		int n = 0;
		for (Actor a : group.getChildren())
			if (GScene.inScene((Flyer) a))
				n++;
		return n;
	}

	private static int enemies() {
		return GScene.getEnemyPlanes().getChildren().size;
	}

	/**
	 * c is the declaring class and o the owner, null for a static field; any reflection failure is
	 * rethrown unchecked so callers need no throws clause.
	 */
	private static Object field(Class<?> c, Object o, String name) {
		try {
			java.lang.reflect.Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean musicPlays() {
		return ((Music) field(GSound.class, null, "music")).isPlaying();
	}

	/** The bar shows the hp above the transform hp, then the rest below it. */
	private static void assertBar(Group bar, Boss boss) {
		// Example: hp 3000, transform hp 1000, max 5000 gives (3000 - 1000) / 4000 = 0.5; hp 500,
		// below it, gives 500 / 1000 = 0.5. The clip width may differ by one unit.
		float hp = boss.getHp(), t = boss.getTranformHp();
		float part = hp > t ? (hp - t) / (boss.getHpMax() - t) : hp / t;
		assertEquals(bar.getWidth() * part, (Float) field(GClipGroup.class, bar, "clipW"), 1);
	}

	@Test
	public void rankOneIsPlayedFromTheMapToTheEvaluation() {
		play(9, 5, 1);
		int kills = GPlayData.getKillNum(), score = GPlayData.getScore(), crystal = GPlayData.getCrystal();
		UserPlane user = GScene.getUserPlane();
		// Up to 1000 frames for the first enemy.
		for (int i = 0; i < 100 && enemies() == 0; i++)
			host.frames(10);
		assertTrue("enemies spawn from the map", enemies() > 0);
		host.seconds(8);
		assertTrue("the plane's bullets kill", GMap.getKillNum() > 0 && GPlayData.getKillNum() > kills);
		assertTrue(GPlayData.getScore() > score);
		assertTrue("crystals are picked up", GPlayData.getCrystal() > crystal);

		// the boss waits for the wave to go: the plane, blinking after a hit, is steered onto one of it
		// (a life when it can be hit again) and the bomb clears the rest
		GMapPlaneData[] map = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath("01.map"),
				GMapPlaneData.mapAssetLoad);
		// Up to 3000 frames, until the map is past the last plane's position and the plane blinks
		// after a hit.
		for (int i = 0; i < 3000 && !(GMap.getMapPos() >= map[map.length - 1].getPos() && user.isReborn()); i++)
			host.frames(1);
		while (user.isReborn())
			host.frames(1);
		Plane rammed = null;
		// The last enemy in the band 100 to 400, the boss left out; the ramming loop below needs
		// one.
		for (Actor a : GScene.getEnemyPlanes().getChildren())
			if (!(a instanceof Boss) && a.getY() > 100 && a.getY() < 400)
				rammed = (Plane) a;
		int life = GPlayData.getLife();
		float x = 240, y = 800;
		host.touchDown(x, y);
		for (int i = 0; i < 200 && GPlayData.getLife() == life; i++) {
			host.frames(1);
			// The touch follows the gap each frame: the x gap is scaled by GAME_WIDTH /
			// PLAY_WIDTH, the y gap taken one to one. It gives up after 200 frames.
			host.touchMove(x += (rammed.getX() - user.getX()) * GMain.GAME_WIDTH / GMap.PLAY_WIDTH, y += rammed.getY() - user.getY());
		}
		host.touchUp(x, y);
		host.frames(1);
		assertEquals("ramming costs a life", life - 1, GPlayData.getLife());
		assertEquals(0, rammed.getHp());
		// Counted before the bomb, so every enemy left must be killed by it.
		int n = enemies();
		kills = GMap.getKillNum();
		Ui.tap(host, PLAY, "5");
		// One bomb of the five is spent.
		assertEquals(4, GPlayData.getBomb());
		host.seconds(0.3f);
		assertEquals("the bomb kills every enemy", kills + n, GMap.getKillNum());

		// the boss comes with a warning; the plane, back in, holds fire until the boss has entered
		host.frames(2);
		assertTrue(GScene.getEnemyPlanes().getChildren().get(0) instanceof Boss);
		Boss boss = (Boss) GScene.getEnemyPlanes().getChildren().get(0);
		// No free effect left in the warning's pool means the warning is playing.
		assertEquals("the warning shows", 0, GScene.getParticleSystem("ui_warning").getFree());
		host.seconds(1);
		// While the boss enters it is not yet the play data's boss, and the plane fires nothing.
		assertNull(GPlayData.getBoss());
		assertEquals(0, GScene.getUserBullets().getChildren().size);
		// Up to 300 frames for the boss to count as entered.
		for (int i = 0; i < 60 && GPlayData.getBoss() == null; i++)
			host.frames(5);
		assertEquals(boss, GPlayData.getBoss());
		host.seconds(0.5f);
		assertTrue("fire resumes once the boss has entered", GScene.getUserBullets().getChildren().size > 0);
		host.seconds(6.5f);
		Actor frame = Ui.find(PLAY, "1");
		assertNotNull("the boss hp bar shows", frame);
		Group bar = Ui.find(PLAY, "2-2").getParent();
		assertBar(bar, boss);

		// an enemy bullet costs a life (the boss stays at the top), and the plane comes back firing
		life = GPlayData.getLife();
		// Up to 600 frames for a bullet to hit.
		for (int i = 0; i < 60 && GPlayData.getLife() == life; i++)
			host.frames(10);
		assertEquals(life - 1, GPlayData.getLife());
		assertTrue(user.isReborn());
		// 1.5 s of blinking before the plane is back.
		host.seconds(1.5f);
		assertFalse(user.isReborn());
		assertTrue(GScene.getUserBullets().getChildren().size > 0);

		// bombs until the boss falls, then the rank passes: bonus run and evaluation
		while (boss.getParent() != null && GPlayData.getBomb() > 0) {
			int hp = boss.getHp();
			Ui.tap(host, PLAY, "5");
			host.seconds(1.1f);
			assertTrue(boss.getParent() == null || boss.getHp() <= hp - 500);
			if (boss.getParent() != null)
				assertBar(bar, boss);
		}
		// With no bombs left the plane's fire has 30 s to finish it.
		for (int i = 0; i < 30 && boss.getParent() != null; i++)
			host.seconds(1);
		assertNull(GPlayData.getBoss());
		assertEquals(0, enemies());
		for (int i = 0; i < 30 && !host.screenName().equals("GEvaluation"); i++)
			host.seconds(1);
		assertEquals("GEvaluation", host.screenName());
		// Passing rank 1 opens rank 2.
		assertEquals(2, GPlayData.getRank());
	}

	@Test
	public void androidPauseAndThePauseButtonOpenThePausePanel() {
		play(2, 1, 1);
		host.seconds(8);
		// The activity pausing pauses the game, and resuming leaves the pause panel up.
		host.pause();
		assertTrue(GScene.isGamePause());
		host.resume();
		host.seconds(1);
		assertTrue("the game waits on the pause panel", GScene.isGamePause());
		// Taken as the countdown starts: at 2.5 s the map has not moved, by 3.5 s play runs.
		int pos = GMap.getMapPos();
		Ui.tap(host, PAUSE, "001");
		host.seconds(2.5f);
		assertTrue("resume counts down", GScene.isGamePause() && GMap.getMapPos() == pos);
		host.seconds(1);
		assertFalse(GScene.isGamePause());
		assertNull(Ui.find(PAUSE, "001"));
		host.seconds(1);
		assertTrue(GMap.getMapPos() > pos);

		// the rank 12 offer pauses play with no panel: the pause button opens none, and play goes on once it is refused
		GScene.pauseGame(true);
		Ui.tap(host, PLAY, "13-2");
		assertFalse(GPlayUI.gShapeMask.isVisible());
		GMessage.send(GMessage.PP_GIFTS);
		assertFalse(GScene.isGamePause());

		// the pause button opens the same panel; its gifts, in their pay form, show the gift alone and order it
		// (refused: play counts down); its menu button, confirmed, leaves the game
		Ui.tap(host, PLAY, "13-2");
		host.seconds(0.5f);
		assertTrue(GScene.isGamePause());
		// Set only around this tap so just the gift panel takes its pay form.
		GMessage.isShowPay = true;
		Ui.tap(host, PAUSE, "007");
		GMessage.isShowPay = false;
		host.seconds(0.5f);
		assertNull(Ui.find(SUPPLY, "029"));
		Ui.tap(host, PUBLIC, "007");
		// Confirming orders the pause gifts; refused, play counts down for 3.5 s.
		assertEquals(GMessage.PP_PAUSE_SUPERGIFTS, GMessage.payIndex);
		host.seconds(3.5f);
		assertFalse(GScene.isGamePause());
		Ui.tap(host, PLAY, "13-2");
		host.seconds(0.5f);
		// 002 is the menu button, and 007 confirms leaving.
		Ui.tap(host, PAUSE, "002");
		host.seconds(0.5f);
		Ui.tap(host, PUBLIC, "007");
		host.frames(2);
		assertEquals("GMenu", host.screenName());
	}

	/** The first play's prompt pauses the game: back over it does nothing, and a tap on its dim area, over the pause
	 * button, closes it. */
	@Test
	public void backOverThePromptDoesNothingAndATapOnItsDimAreaClosesIt() {
		play(2, 1, 1);
		// Unset after the start so prompt 3 shows during play.
		GPlayData.setIsTeached(3, false);
		host.seconds(3);
		assertNotNull(Ui.find(PUBLIC, "003"));
		assertTrue(GScene.isGamePause());
		host.back();
		host.seconds(0.5f);
		assertFalse(GPlayUI.gShapeMask.isVisible());
		// This tap lands on the prompt's dim area over the pause button; it closes the prompt and
		// opens no pause panel.
		Ui.tap(host, PLAY, "13-2");
		host.frames(1);
		assertNull(Ui.find(PUBLIC, "003"));
		assertFalse(GScene.isGamePause());
		assertNull(Ui.find(PAUSE, "001"));
	}

	@Test
	public void theShieldTurnsBulletsToCrystalsAndWithNoneLeftAsksForMore() {
		play(9, 1, 1);
		// Up to 1500 frames for five enemy bullets on screen.
		for (int i = 0; i < 300 && onScreen(GScene.getEnemyBullets()) < 5; i++)
			host.frames(5);
		int bullets = onScreen(GScene.getEnemyBullets());
		GParticleSystem crystals = GScene.getParticleSystem("tocrystal");
		// Each converted bullet takes one effect from the crystal pool, so the drop in free
		// effects is at least the bullet count.
		int free = crystals.getFree(), crystal = GPlayData.getCrystal();
		Ui.tap(host, PLAY, "7");
		assertEquals(0, GPlayData.getShield());
		assertTrue("each bullet on screen turns into a crystal", free - crystals.getFree() >= bullets);
		assertNull("the map hides", Ui.find("scene/bg0.pack", "bg"));
		host.seconds(2);
		assertNotNull("and comes back", Ui.find("scene/bg0.pack", "bg"));
		// At least one crystal per converted bullet.
		assertTrue(GPlayData.getCrystal() >= crystal + bullets);

		// no shield left: the game pauses for the purchase, refused (rank 2 is not open), then counts down
		Ui.tap(host, PLAY, "7");
		assertTrue(GScene.isGamePause());
		assertEquals(GMessage.PP_SHIERD, GMessage.payIndex);
		// Still paused at 2 s, running by 3.5 s: the countdown after the refusal.
		host.seconds(2);
		assertTrue(GScene.isGamePause());
		host.seconds(1.5f);
		assertFalse(GScene.isGamePause());
	}

	@Test
	public void theLastLifeLostOffersTheGiftsThenARevive() throws Exception {
		// No spare life and no shield, so the first death ends the run.
		play(0, 1, 0);
		GMessage.isBuyed[0] = true; // the ranks were bought, so the offers reach the billing
		UserPlane user = GScene.getUserPlane();
		assertTrue(musicPlays());
		// Up to 3000 frames for the plane to die.
		for (int i = 0; i < 3000 && user.isAlive(); i++)
			host.frames(1);
		assertFalse(user.isAlive());
		assertEquals(GMessage.PP_SUPPY_SUPERGIFTS, GMessage.payIndex);
		assertFalse("the music stops for the offer", musicPlays());
		assertFalse("play goes on under it", GScene.isGamePause());
		// Refusing the gifts brings the revive offer.
		answer();
		assertEquals(GMessage.PP_REBORN, GMessage.payIndex);
		// The billing now answers paid; both flags are reset in finally so later tests meet unpaid
		// billing and ranks not bought.
		Purchase.setPaid(true);
		try {
			answer();
		} finally {
			Purchase.setPaid(false);
			GMessage.isBuyed[0] = false;
		}
		// The revive gives two lives.
		assertEquals(2, GPlayData.getLife());
		assertTrue(user.isReborn() && musicPlays());
		int pos = GMap.getMapPos();
		host.seconds(1.5f);
		assertTrue(user.isAlive() && !user.isReborn());
		assertTrue(GScene.getUserBullets().getChildren().size > 0);
		assertTrue(GMap.getMapPos() > pos);
	}

	/** Runs the posted order, waits for the billing's answer and lets the game take it on the next frame. */
	private static void answer() throws InterruptedException {
		// Runs the order posted to the main looper, then polls up to 200 times 10 ms, 2 s in all,
		// while the billing's answer is still empty.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && GMessage.sendST == GMessage.SEED_ST_EMPTY; i++)
			Thread.sleep(10);
		host.frames(1);
	}
}
