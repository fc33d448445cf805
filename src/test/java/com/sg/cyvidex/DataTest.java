/*
 * Checks the game data layer. It covers the save record round trip through GRecord, and
 * GUpgradeData levels and the GPlayData stats they set. It also covers data files loaded from a
 * stream that gives at most two bytes a read, achievements completed and claimed once, and map
 * entries sorted by pos. The round trip writes one set of values, overwrites memory with another,
 * then reads the record and expects the first set back. set(n, b) touches one field of each record
 * block, so each surviving value shows that its block was restored.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.host.Host;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved record, upgrade levels, achievements and the rank maps. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Test
	public void firstLaunchThenRecordRestoresWhatWasWritten() {
		Host host = Host.start();
		FileHandle file = Gdx.files.local("sg_game_ld2014_0");
		// No record on a fresh start, so defaults hold: rank 1 and only plane 0 unlocked.
		assertFalse(file.exists());
		assertEquals(1, GPlayData.getRank());
		assertArrayEquals(new boolean[] { false, true, true, true }, GMagicalPlane.isLocked);
		host.seconds(1);
		host.tap(240, 424); // the menu builds the achievement banner
		host.seconds(1);

		set(7, true);
		// With n = 7: rank 7, boss rank 6, plane 3, bomb 4, crystal 107, today 3 and wing level 3,
		// all written to slot 0.
		GRecord.writeRecord(0, null);
		assertTrue(file.exists());
		set(2, false);
		// Changes made only after the write; the read must undo them, so boss diff 4 returns to 0
		// and award 9 reads as not claimed.
		GPlayData.setBossDiff(4, 3);
		GAchieveData.getData(9).addAward();
		GRecord.readRecord(0, null);
		assertEquals(7, GPlayData.getRank());
		assertEquals(6, GPlayData.getBossRank());
		assertEquals(0, GPlayData.getBossDiff(4));
		assertTrue(GPlayData.getIsTeached(5));
		assertFalse(GMagicalPlane.isLocked[2]);
		assertEquals(3, GPlayData.getCurPlane());
		assertEquals(4, GPlayData.getBomb());
		assertEquals(107, GPlayData.getCrystal());
		assertEquals(3, GMenu.today);
		assertTrue(GAchieveData.getData(9).isCompleted());
		assertFalse(GAchieveData.getData(9).isAward());
		assertEquals(3, GUpgradeData.getData(GUpgradeData.T_WING).getLevel());
		assertTrue(GMessage.isBuyed[GMessage.PP_MAGICPLANE]);
	}

	/** Sets a field of each block of the record to a value that n tells apart. */
	private static void set(int n, boolean b) {
		GPlayData.setRank(n);
		GPlayData.setBossRank(n - 1);
		GPlayData.setIsTeached(5, b);
		GMagicalPlane.isLocked[2] = !b;
		// Integer division: 7 / 2 = 3, and 2 / 2 = 1.
		GPlayData.setCurPlane(n / 2);
		GPlayData.setBomb(n - 3);
		// Reducing by current - 100 - n leaves 100 + n, which is 107 for n = 7, as the read-back
		// expects.
		GPlayData.reduceCrystal(GPlayData.getCrystal() - 100 - n);
		GMenu.today = n / 2;
		GAchieveData.getData(9).setIsCompleted(b);
		GUpgradeData.getData(GUpgradeData.T_WING).setLevel(n / 2);
		GMessage.isBuyed[GMessage.PP_MAGICPLANE] = b;
	}

	@Test
	public void levelUpStopsAtMaxAndUpdatesTheStats() {
		Host.start().frames(2); // the boot
		GUpgradeData crystal = GUpgradeData.getData(GUpgradeData.T_CRYSTAL);
		// The crystal upgrade starts at level 0, where the current rate is 0.
		assertEquals(0, GPlayData.getCurCrystalRate());
		assertTrue(crystal.levelUp());
		assertEquals(1, crystal.getLevel());
		assertEquals(GPlayData.getCrystalRate(1), GPlayData.getCurCrystalRate());
		assertTrue(GPlayData.getCrystalRate(1) > 0);
		// From MAX_LEVEL - 1 one more levelUp succeeds. The next returns false and the level stays
		// at MAX_LEVEL.
		crystal.setLevel(GUpgradeData.MAX_LEVEL - 1);
		assertTrue(crystal.levelUp());
		assertEquals(GPlayData.getCrystalRate(GUpgradeData.MAX_LEVEL), GPlayData.getCurCrystalRate());
		assertFalse(crystal.levelUp());
		// levelMax is false for crystal even at MAX_LEVEL, while for power it is true and current
		// power is 100 plus the max-level power.
		assertFalse(crystal.levelMax());
		assertEquals(GUpgradeData.MAX_LEVEL, crystal.getLevel());

		GUpgradeData power = GUpgradeData.getData(GUpgradeData.T_POWER);
		assertTrue(power.levelMax());
		assertEquals(100 + GPlayData.getPower(GUpgradeData.MAX_LEVEL), GPlayData.getCurPower());
	}

	/** A stream that hands over a few bytes a read gives the data the whole file gives. */
	@Test
	public void dataFilesReadTheSameFromAStreamThatReturnsPartOfARead() {
		Host.start().frames(2); // the boot
		// The last plane, so the compared shooter and hit area come from the file's last user
		// entry, reached only if every earlier field parsed.
		GPlayData.setCurPlane(GUserData.USER_COUNT - 1);
		int[] shooter = GUserData.getCurShooter(), hitArea = GUserData.getCurHitArea();
		GUpgradeData bomb = GUpgradeData.getData(GUpgradeData.T_BOMB);
		// Reloading over the boot's data must give equal arrays, prices and info. Each read
		// returns at most two bytes, so the loaders must keep reading until every field is
		// complete.
		GUserData.loadData(trickle("data/user.dat"));
		GUpgradeData.loadData(trickle("data/upgrade.dat"));
		assertArrayEquals(shooter, GUserData.getCurShooter());
		assertArrayEquals(hitArea, GUserData.getCurHitArea());
		assertEquals(bomb.getPrice(4), GUpgradeData.getData(GUpgradeData.T_BOMB).getPrice(4));
		assertEquals(bomb.getInfo(4), GUpgradeData.getData(GUpgradeData.T_BOMB).getInfo(4));
	}

	private static DataInputStream trickle(String path) {
		return new DataInputStream(new FilterInputStream(Gdx.files.internal(path).read()) {
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps each bulk read at two bytes. The single-byte read passes straight through.
				return super.read(b, off, Math.min(len, 2));
			}
		});
	}

	@Test
	public void achievementCompletesOnceAndItsAwardIsClaimedOnce() {
		Host host = Host.start();
		host.seconds(1);
		host.tap(240, 424); // the menu builds the achievement banner
		host.seconds(1);
		int completed = GAchieveData.getCompletedCount(), awards = GAchieveData.getAwardCount();
		// Completing twice counts once: the completed and award counts each rise by one.
		GAchieveData.complete(10);
		GAchieveData.complete(10);
		assertTrue(GAchieveData.getData(10).isCompleted());
		assertEquals(completed + 1, GAchieveData.getCompletedCount());
		assertEquals(awards + 1, GAchieveData.getAwardCount());
		int crystals = GPlayData.getCrystal();
		// Claiming twice pays 500 crystals once, and the pending award count falls back to where
		// it started.
		GAchieveData.getData(10).addAward();
		GAchieveData.getData(10).addAward();
		assertEquals(crystals + 500, GPlayData.getCrystal()); // achieve.txt: 屠龙勇士, 500 crystals
		assertEquals(awards, GAchieveData.getAwardCount());
	}

	@Test
	public void mapEntriesComeSortedByPos() {
		Host.start();
		GMapPlaneData[] rank = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath("01.map"),
				GMapPlaneData.mapAssetLoad);
		assertTrue(rank.length > 1);
		for (int i = 1; i < rank.length; i++)
			assertTrue(rank[i - 1].getPos() <= rank[i].getPos());

		FileHandle file = Gdx.files.local("shuffled.map");
		// Three sections out of pos order: a 300, b 60, c 120. They must come back as b (num 3),
		// c, a (model 4), and c sets neither model nor num.
		file.writeString("[a]\npos=300\nmodel=4\n[b]\npos=60\nmodel=2\nnum=3\n[c]\npos=120\n", false);
		GMapPlaneData[] d = (GMapPlaneData[]) GMapPlaneData.mapAssetLoad.load("shuffled.map", file);
		assertEquals(60, d[0].getPos());
		assertEquals(3, d[0].getNum());
		assertEquals(120, d[1].getPos());
		assertEquals(4, d[2].getModel());
	}
}
