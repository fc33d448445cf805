/*
 * Exercises engine pieces through real screens. It covers the transition switch and its asset
 * reload, the modal exit dialog, an unpaid purchase answer that shows on the next frame, and drag
 * scaling on the play field. It also covers GClipGroup scissors, a paused GLayerGroup with
 * particles, and GNumSprite cell layout. menu() seeds sign-in and silence before Host.start and
 * walks to GMenu, and shows() searches a group for label text. Probe and Recorder capture what a
 * draw call sees, so clipping and cell positions can be compared as plain numbers.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.FloatArray;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The core engine through the game's screens: screen switches, the back key, purchase answers, drags. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	static final String MENU = "ui/menu.pack", PUB = "ui/ui_public.pack", PLANE = "ui/select_plane.pack";

	/** Starts the game and taps the title; today's sign-in counts as claimed. */
	static Host menu() {
		// Both are set before Host.start so the menu opens with today's reward already claimed and
		// with music off.
		Ui.signedInToday();
		GPlayData.isSilence = true;
		Host host = Host.start();
		host.seconds(1);
		host.tap(240, 424);
		host.seconds(1.5f);
		assertEquals("GMenu", host.screenName());
		return host;
	}

	static Group ui() {
		return GStage.getLayer(GLayer.ui);
	}

	/**
	 * Depth first over the whole tree. Unlike MenuTest.shows it ignores visibility, so a hidden
	 * label still counts.
	 */
	static boolean shows(Group g, String text) {
		for (Actor a : g.getChildren()) {
			if (a instanceof Label && ((Label) a).getText().toString().equals(text))
				return true;
			if (a instanceof Group && shows((Group) a, text))
				return true;
		}
		return false;
	}

	@Test
	public void switchWithTransitionDisposesOldScreenBeforeNewInit() {
		Host host = Host.start();
		host.seconds(1);
		assertEquals("GOpenScreen", host.screenName());
		host.tap(240, 424); // GOpenScreen's click: setScreen(menu, rotation-scale transition)
		host.frames(1);
		assertEquals("GMenu", host.screenName());
		// GOpenScreen.dispose cleared the ui layer and set screenId -1 before GMenu.init set 1
		assertEquals(GMain.MENU_ID, GMain.screenId);
		// The ui layer's first child is the menu background. It must come from menu_bg's region
		// 001, which shows GMenu.init built the layer after GOpenScreen.dispose cleared it.
		Image bg = (Image) ui().getChildren().first();
		TextureRegion r = ((TextureRegionDrawable) bg.getDrawable()).getRegion();
		assertSame(GAssetsManager.getTextureAtlas("ui/menu_bg.pack").findRegion("001"), r);
		// menu.pack, unloaded by GOpenScreen.dispose, was loaded again by GMenu.init, not freed after it
		Actor start = Ui.find(MENU, "007");
		assertNotNull(start);
		// GL never hands out texture name 0, so a non-zero handle shows the atlas texture is
		// loaded.
		assertTrue(GAssetsManager.getTextureAtlas(MENU).getTextures().first().getTextureObjectHandle() != 0);
	}

	@Test
	public void backKeyOnMenuOpensModalExitDialogAndCancelClosesIt() {
		Host host = menu();
		// PUB region 6 is the dialog background. Once open, its parent at scale 1 shows the dialog
		// has reached full size.
		assertNull(Ui.find(PUB, "6"));
		host.back();
		host.seconds(0.5f);
		Actor bg = Ui.find(PUB, "6");
		assertNotNull(bg);
		assertEquals(1, bg.getParent().getScaleX(), 0.001f);
		Ui.tap(host, MENU, "007"); // start, under the dialog's mask
		host.seconds(0.5f);
		// Still GMenu: the mask took the tap meant for start.
		assertEquals("GMenu", host.screenName());
		Ui.tap(host, PUB, "006");
		assertNull(Ui.find(PUB, "6"));
		// Cancel removes the whole dialog group from its parent, not only the background.
		assertNull(bg.getParent().getParent());
	}

	@Test
	public void unpaidOpenRankAnswerRunsSendFailOnTheNextFrame() throws Exception {
		// Rank 2 with plane 1 locked and magic to show sends start through the unlock animation.
		// Teaches 1, 2 and 13 are marked done so their prompts don't hold the way, and isBuyed[0]
		// is cleared.
		GPlayData.setRank(2);
		GMagicalPlane.isLocked[1] = true;
		GMagicalPlane.isShowMagic = true;
		GMenu.isShowCg = false;
		for (int t : new int[] { 1, 2, 13 })
			GPlayData.setIsTeached(t, true);
		GMessage.isBuyed[0] = false;
		Host host = menu();
		Ui.tap(host, MENU, "007");
		host.seconds(5); // the unlock animation, then the open-rank pay screen
		Ui.tap(host, PUB, "029");
		host.seconds(0.5f);
		Ui.tap(host, PUB, "029");
		host.seconds(0.5f);
		Ui.tap(host, PUB, "028"); // sure: GMessage.send(PP_OPENRANK)
		shadowOf(Looper.getMainLooper()).idle();
		// Polls at most 200 × 10 ms until the answer leaves SEED_ST_EMPTY.
		for (int i = 0; i < 200 && GMessage.sendST == GMessage.SEED_ST_EMPTY; i++)
			Thread.sleep(10);
		assertEquals(GMessage.SEED_ST_FAIL, GMessage.sendST);
		// The failure text is built only when a game frame reads sendST: it is absent before
		// frames(1) and present after it.
		assertFalse(shows(ui(), "购买失败！"));
		host.frames(1);
		assertTrue(shows(ui(), "购买失败！"));
		assertTrue(shows(ui(), "关卡开通失败！"));
		host.seconds(0.5f);
		host.tap(240, 424); // the tishi: getOpenRankFailure on the magic plane screen
		host.frames(1);
		assertEquals("GEvaluation", host.screenName());
	}

	@Test
	public void dragOnGameScreenMovesUserPlane() {
		GMenu.isShowCg = false;
		GMagicalPlane.isShowMagic = false;
		GPlayData.setRank(1);
		GPlayData.setCurPlane(0);
		GPlayData.setIsTeached(3, true);
		Host host = menu();
		Ui.tap(host, MENU, "007"); // start -> magic plane (nothing to show) -> plane select
		host.seconds(1.5f);
		Ui.tap(host, PLANE, "005"); // -> rank select
		host.seconds(1.5f);
		Ui.tap(host, PLANE, "005"); // -> game
		host.seconds(1.5f);
		assertEquals("GMainScene", host.screenName());
		Actor up = GScene.getUserPlane();
		float x = up.getX(), y = up.getY();
		// A 48 px right, 100 px up drag in 8 steps. Expected: x moves 48 × 680 / 480 = 68 play
		// units, while y moves 100 down, unscaled.
		host.drag(240, 600, 288, 500, 8);
		assertEquals(x + 48 * GMap.PLAY_WIDTH / GMain.GAME_WIDTH, up.getX(), 0.5f); // GMainScene.gTouchDragged scales x by 680/480
		assertEquals(y - 100, up.getY(), 0.5f);
	}

	/** Draws nothing; keeps the scissor it was drawn under. */
	static class Probe extends Actor {
		int draws;
		Rectangle scissor;

		@Override
		public void draw(Batch batch, float parentAlpha) {
			draws++;
			Rectangle r = ScissorStack.peekScissors();
			scissor = r == null ? null : new Rectangle(r);
		}
	}

	@Test
	public void clipGroupDrawsWholeUntilGivenAnAreaThenClipsToItInWindowPixels() {
		Host host = Host.start();
		host.frames(3); // the boot, then the title
		Group parent = new Group();
		GClipGroup clip = new GClipGroup();
		Probe p = new Probe();
		clip.addActor(p);
		clip.setPosition(66, 46);
		parent.addActor(clip);
		// The top layer, so the probe draws each frame over whatever screen is up.
		GStage.addToLayer(GLayer.top, parent);
		host.frames(1);
		// GMagicalPlane's energy rings of planes unlocked earlier never get an area
		assertEquals(1, p.draws);
		assertNull(p.scissor);
		clip.setClipArea(0, 0, 100, 20);
		host.frames(1);
		// The area (0, 0, 100, 20) at the group's (66, 46) starts at window x 66. Its top edge 46
		// + 20 = 66 is flipped against the window height, giving y = HEIGHT - 66.
		assertEquals(new Rectangle(66, Host.HEIGHT - 66, 100, 20), p.scissor); // GL's y is up
		parent.setScale(0.5f); // GSelectRank's frame scales in
		host.frames(1);
		// At scale 0.5 everything halves: x 33, top edge 33, size 50 × 10.
		assertEquals(new Rectangle(33, Host.HEIGHT - 33, 50, 10), p.scissor);
		// A zero-width area skips the child's draw, so the count stays at 3 from the three earlier
		// frames.
		clip.setClipArea(0, 0, 0, 20);
		host.frames(1);
		assertEquals(3, p.draws);
	}

	@Test
	public void pausedLayerGroupFreezesActionsAndParticlesWhichFreeThemselvesWhenDone() {
		Host host = Host.start();
		host.seconds(2); // the title's own logo burst is over
		GLayerGroup layer = new GLayerGroup();
		GStage.addToLayer(GLayer.ui, layer);
		GParticleSystem system = GScene.getParticleSystem("ui_logo"); // 0.5 s of emission, 0.7 s particles
		// getFree counts the system's spare sprites. create takes one, so the count is free - 1
		// while the sprite lives and free again once it returns itself.
		int free = system.getFree();
		GParticleSprite sprite = system.create(layer, 100, 100);
		Actor a = new Actor();
		a.addAction(Actions.moveBy(50, 0, 0.5f));
		layer.addActor(a);
		// Paused for 3 s, longer than both the 0.5 s move and the 0.5 + 0.7 = 1.2 s effect. The
		// actor must not move and the sprite must stay attached.
		layer.setPause(true);
		host.seconds(3);
		assertEquals(0, a.getX(), 0);
		assertSame(layer, sprite.getParent());
		assertEquals(free - 1, system.getFree());
		layer.setPause(false);
		// After unpausing, 2 s is enough for both to finish: the actor reaches x 50 and the sprite
		// detaches and goes back to the pool.
		host.seconds(2);
		assertEquals(50, a.getX(), 0.01f);
		assertNull(sprite.getParent());
		assertEquals(free, system.getFree());
	}

	/** Keeps the cells drawn: their strip x and their x, y. */
	static class Recorder extends SpriteBatch {
		FloatArray cells = new FloatArray();

		@Override
		public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy,
				float rotation) {
			cells.addAll(r.getRegionX(), x, y);
		}
	}

	static float[] draw(Actor a) {
		Recorder b = new Recorder();
		a.draw(b, 1);
		return b.cells.toArray();
	}

	@Test
	public void numSpriteLaysItsCellsOutFromItsAnchor() {
		Host.start();
		TextureRegion strip = GAssetsManager.getTextureAtlas(MENU).findRegion("2"); // 0-9, 12 x 16 each
		int u = strip.getRegionX();
		// Number 12, spacing -3, anchor 4. Width = 2 × 12 - 3 = 21, centred on x 15, so the cells
		// sit at 15 - 10.5 = 4.5 and 4.5 + 12 - 3 = 13.5. Vertically y = 15 - 16 / 2 = 7. The
		// region offsets u + 12 and u + 24 are the digits 1 and 2.
		GNumSprite badge = new GNumSprite(strip, 12, -3, (byte) 4); // GMenu's award count, centred on the circle
		badge.setPosition(15, 15);
		assertEquals(21, badge.getWidth(), 0);
		assertArrayEquals(new float[] { u + 12, 4.5f, 7, u + 24, 13.5f, 7 }, draw(badge), 0);
		// 305 with spacing -8 and anchor 6: width 3 × 12 - 2 × 8 = 20. The right edge ends at 437,
		// so the cells start at 417 and step 4. Digits 3, 0, 5 are offsets 36, 0, 60.
		GNumSprite money = new GNumSprite(strip, 305, -8, (byte) 6); // GStrengthenPlane: leftward from x
		money.setPosition(437, 10);
		assertArrayEquals(new float[] { u + 36, 417, 10, u, 421, 10, u + 60, 425, 10 }, draw(money), 0);
		money.setNum(12345);
		// 12345 gives 5 × 12 - 4 × 8 = 28.
		assertEquals(5 * 12 - 4 * 8, money.getWidth(), 0);
		TextureRegion slash = GAssetsManager.getTextureAtlas("ui/achievement.pack").findRegion("003"); // 0-9 and /
		GNumSprite count = new GNumSprite(slash, "3/22", "/", -10, 0); // GAchievement's completed count
		// Here cells are 24 wide: 4 × 24 - 3 × 10 = 66. The second cell, "/", is at offset 240,
		// which is cell index 10, just after 0 to 9.
		assertEquals(4 * 24 - 3 * 10, count.getWidth(), 0);
		assertEquals(slash.getRegionX() + 240, draw(count)[3], 0);
	}
}
