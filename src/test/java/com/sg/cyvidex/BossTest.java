/*
 * Plays one boss challenge end to end. It seeds rank 2, lives, teach 13 and today's sign-in, then
 * goes menu, GSelectBoss, GSelectPlane, GMainScene. Every half second it drags the user plane
 * under the boss, or else the first enemy, until the screen changes. Afterwards it checks that the
 * cleared difficulty is in memory, in a label and in the saved record, and that back returns to
 * the menu. label finds a Label by exact text anywhere in the stage tree, and tapLabel taps its
 * centre.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.host.Host;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The boss challenge, and the back key on GSelectBoss. */
@RunWith(RobolectricTestRunner.class)
public class BossTest {
	@Test
	public void challengeRunReturnsToBossSelectWithTheDifficultyRecorded() {
		Host host = Host.start();
		GPlayData.setRank(2);
		GPlayData.setLife(9);
		GPlayData.setIsTeached(13, true);
		Ui.signedInToday();
		host.seconds(1);
		host.tap(240, 424);
		host.seconds(1.5f);
		Ui.tap(host, "ui/menu.pack", "008"); // challenge
		assertEquals("GMenu", host.screenName()); // under the loading overlay first
		host.frames(2);
		assertEquals("GSelectBoss", host.screenName());
		host.seconds(1);
		// On boss 1 the lock marker is absent. After the right arrow it appears, and the confirm
		// tap then leaves the screen unchanged.
		assertNull(Ui.find("ui/select_rank.pack", "003"));
		host.tap(425, 700); // right arrow: boss 2, locked at rank 2
		assertNotNull(Ui.find("ui/select_rank.pack", "003"));
		Ui.tap(host, "ui/select_plane.pack", "005");
		host.seconds(1);
		assertEquals("GSelectBoss", host.screenName());
		// The left arrow goes back to boss 1, then the 普通 label picks normal difficulty.
		host.tap(55, 700);
		tapLabel(host, "普通");
		assertEquals(GMap.DIFF_NOMAL, GMap.getDifficult());
		Ui.tap(host, "ui/select_plane.pack", "005");
		host.seconds(1);
		assertEquals("GSelectPlane", host.screenName());
		Ui.tap(host, "ui/select_plane.pack", "005");
		host.frames(3);
		assertEquals("GMainScene", host.screenName());
		assertEquals(GMap.MODE_BOSS, GMap.getGameMode());
		assertEquals(1, GPlayData.getBossRank());
		boolean bossSeen = false;
		// At most 200 steps of 0.5 s, or 100 s of game time. The loop leaves early once the screen
		// is no longer GMainScene.
		for (int i = 0; i < 200 && host.screenName().equals("GMainScene"); i++) {
			// drag the plane under the boss, or an enemy, so its bullets hit it
			SnapshotArray<Actor> enemies = GScene.getEnemyPlanes().getChildren();
			Actor target = GPlayData.getBoss() != null ? GPlayData.getBoss() : enemies.size > 0 ? enemies.get(0) : null;
			bossSeen |= GPlayData.getBoss() != null;
			if (target != null)
				host.drag(240, 600, 240 + (target.getX() - GScene.getUserPlane().getX()) * GMain.GAME_WIDTH / GMap.PLAY_WIDTH, 600, 5);
			host.seconds(0.5f);
		}
		assertTrue(bossSeen);
		assertEquals("GSelectBoss", host.screenName());
		assertEquals(GMap.DIFF_NOMAL + 1, GPlayData.getBossDiff(0));
		assertNotNull(label(GStage.getStage().getRoot(), "已通关: 普通"));
		// readRecord overwrites memory from slot 0, so the same value afterwards shows it was
		// written to the record.
		GRecord.readRecord(0, null); // saved too (plane select saved it before the run)
		assertEquals(GMap.DIFF_NOMAL + 1, GPlayData.getBossDiff(0));
		host.back();
		host.seconds(1);
		assertEquals("GMenu", host.screenName());
	}

	private static void tapLabel(Host host, String text) {
		// If no label matches, label returns null and the next line throws NullPointerException.
		Actor a = label(GStage.getStage().getRoot(), text);
		// The label's centre in its own coordinates, mapped through every parent's position and
		// scale into stage coordinates.
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		host.tap(p.x, p.y);
	}

	private static Label label(Group g, String text) {
		// Depth first in child order: a matching Label is returned at once, a Group is searched
		// recursively, and null means no match anywhere below g.
		for (Actor a : g.getChildren()) {
			Label l = a instanceof Label && ((Label) a).getText().toString().equals(text) ? (Label) a
					: a instanceof Group ? label((Group) a, text) : null;
			if (l != null)
				return l;
		}
		return null;
	}
}
