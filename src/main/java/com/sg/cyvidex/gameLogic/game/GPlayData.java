/*
 * Keeps the player's progress as static state: rank, boss results, tutorial flags, item counts,
 * crystals, score and kill totals, and stats derived from upgrade levels. Adders check thresholds
 * and call GAchieveData.complete, which ignores repeats, so they may fire on every call.
 * updatePlayData and updateWing turn GUpgradeData levels into stats through the tables below.
 * readPlayData and writePlayData stream the same fields, including some owned by GMenu and
 * GMagicalPlane, in one fixed order and width, so any change must be made to both.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Player progress, items and upgrade-derived stats; the first block of the save record.
 */
public class GPlayData {
	public static boolean isSilence;

	private static int rank = 1;
	private static int bossRank = 1;
	/** best cleared difficulty per boss: 0 none, 1..3 easy..hard */
	private static int[] bossDiff = new int[12];
	/**
	 * Sixteen tutorial flags, saved as one boolean each.
	 */
	private static boolean[] teached = new boolean[16];
	private static int curPlane;
	/** fire level 0..4 */
	private static int level;
	private static int wingNum;
	private static int bomb = 1;
	private static int shield = 1;
	private static int life = 2;
	private static int crystal;
	private static int totalCrystal;
	private static int score;
	private static int killNum;
	private static int bombUse;
	/** sign-in streak kept with the date it was claimed on */
	private static int signDay;

	private static Boss boss;
	private static float curBurstTime;
	private static float burstTime = 5;
	private static int bombAttack = 500;
	private static int power = 100;
	private static int crystalRate;

	// Upgrade tables, indexed by upgrade level (0 = none); the screen asks for level + 1, up to 6.
	private static final int[] CRYSTAL_RATE = { 0, 10, 20, 30, 40, 50, 50 };
	/**
	 * Each table has seven entries, so valid upgrade levels are 0..6.
	 */
	private static final int[] WING_NUM = { 0, 2, 2, 4, 4, 6, 6 };
	private static final int[] WING_POWER = { 30, 30, 50, 50, 80, 80, 80 };
	private static final int[] START_LEVEL = { 0, 1, 1, 2, 2, 3, 4 };
	private static final int[] POWER = { 0, 0, 10, 10, 25, 25, 25 };

	public static int getRank() {
		return rank;
	}

	public static void setRank(int r) {
		rank = r;
	}

	public static void rankUp() {
		rank++;
	}

	public static int getBossRank() {
		return bossRank;
	}

	public static void setBossRank(int r) {
		bossRank = r;
	}

	public static int getBossDiff(int id) {
		return bossDiff[id];
	}

	/** Keeps the best difficulty cleared (1..3) of boss id (rank - 1). */
	public static void setBossDiff(int id, int diff) {
		// Math.max keeps the best result, e.g. a stored 3 followed by a clear at 1 stays 3;
		// achievement 17 fires on any clear, 6 on a hard clear, and 18 once no boss is left at 0.
		bossDiff[id] = Math.max(bossDiff[id], diff);
		GAchieveData.complete(17);
		if (diff == 3) {
			GAchieveData.complete(6);
		}
		for (int d : bossDiff) {
			if (d == 0) {
				return;
			}
		}
		GAchieveData.complete(18);
	}

	public static boolean getIsTeached(int id) {
		return teached[id];
	}

	public static void setIsTeached(int id, boolean b) {
		teached[id] = b;
	}

	public static int getCurPlane() {
		return curPlane;
	}

	public static void setCurPlane(int id) {
		curPlane = id;
	}

	public static int getLevel() {
		return level;
	}

	public static void setLevel(int l) {
		level = l;
	}

	public static int getWingNum() {
		return wingNum;
	}

	public static void setWingNum(int n) {
		wingNum = n;
	}

	/** Game start: stats from the upgrades, wings, start fire level, no burst. */
	public static void updateWing() {
		updatePlayData();
		// Example: wing upgrade level 3 gives WING_NUM[3] = 4 wings, and power upgrade level 3
		// gives START_LEVEL[3] = 2; updatePlayData runs first, so the burst and bomb stats are
		// current too.
		wingNum = WING_NUM[lv(GUpgradeData.T_WING)];
		level = START_LEVEL[lv(GUpgradeData.T_POWER)];
		curBurstTime = 0;
	}

	public static int getBomb() {
		return bomb;
	}

	public static void setBomb(int n) {
		bomb = n;
	}

	public static void addBomb() {
		bomb++;
	}

	public static void addBombUse() {
		bombUse++;
		GAchieveData.complete(11);
		// Achievement 11 comes on the first bomb use and 16 once ten have been used in total,
		// counted across saves because bombUse is stored.
		if (bombUse >= 10) {
			GAchieveData.complete(16);
		}
	}

	public static int getShield() {
		return shield;
	}

	public static void setShield(int n) {
		shield = n;
	}

	public static void addShield() {
		shield++;
	}

	public static void reduceShield() {
		shield--;
	}

	public static int getLife() {
		return life;
	}

	public static void setLife(int n) {
		life = n;
	}

	public static void addLife() {
		life++;
	}

	public static int getCrystal() {
		return crystal;
	}

	/** Adds to the balance and to the lifetime total. */
	public static void addCrystal(int n) {
		crystal += n;
		// Only additions count toward the lifetime total; reduceCrystal lowers the balance alone,
		// so spending never undoes progress toward achievement 15.
		totalCrystal += n;
		if (totalCrystal >= 10000) {
			GAchieveData.complete(15);
		}
	}

	public static void reduceCrystal(int n) {
		crystal -= n;
	}

	public static int getTotalCrystal() {
		return totalCrystal;
	}

	public static int getScore() {
		return score;
	}

	public static void addScore(int n) {
		score += n;
		// Both checks run each time, so one large gain past 100000 completes 12 and 13 together.
		if (score >= 10000) {
			GAchieveData.complete(12);
		}
		if (score >= 100000) {
			GAchieveData.complete(13);
		}
	}

	public static int getKillNum() {
		return killNum;
	}

	public static void addKillNum() {
		killNum++;
		if (killNum >= 100) {
			GAchieveData.complete(9);
		}
		if (killNum >= 1000) {
			GAchieveData.complete(14);
		}
	}

	public static Boss getBoss() {
		return boss;
	}

	public static void setBoss(Boss b) {
		boss = b;
	}

	public static float getCurBurstTime() {
		return curBurstTime;
	}

	public static void setCurBurstTime(float t) {
		curBurstTime = t;
	}

	public static float getBurstTime() {
		return burstTime;
	}

	public static int getBombAttack() {
		return bombAttack;
	}

	/** @return power in %, 100 + the T_POWER bonus */
	public static int getCurPower() {
		return power;
	}

	/** @return crystal bonus in % */
	public static int getCurCrystalRate() {
		return crystalRate;
	}

	public static int getCrystalRate(int upLevel) {
		return CRYSTAL_RATE[upLevel];
	}

	public static int getWingNum(int upLevel) {
		return WING_NUM[upLevel];
	}

	public static int getWingPower(int upLevel) {
		return WING_POWER[upLevel];
	}

	public static int getStartLevel(int upLevel) {
		return START_LEVEL[upLevel];
	}

	public static int getPower(int upLevel) {
		return POWER[upLevel];
	}

	private static int lv(int id) {
		return GUpgradeData.getData(id).getLevel();
	}

	/** Recomputes the stats that come from the upgrade levels. */
	public static void updatePlayData() {
		crystalRate = CRYSTAL_RATE[lv(GUpgradeData.T_CRYSTAL)];
		// Example: crystal level 2 gives 20%, power level 4 gives 100 + 25 = 125, burst level 3
		// gives 8 seconds, bomb level 2 gives 500 + 250 * 2 = 1000.
		power = 100 + POWER[lv(GUpgradeData.T_POWER)];
		burstTime = 5 + lv(GUpgradeData.T_BURST);
		bombAttack = 500 + 250 * lv(GUpgradeData.T_BOMB);
	}

	public static void readPlayData(DataInputStream dis) throws IOException {
		// readByte is signed, so byte fields round-trip only for values -128..127; the read order
		// must mirror writePlayData field for field.
		rank = dis.readByte();
		bossRank = dis.readByte();
		curPlane = dis.readByte();
		isSilence = dis.readBoolean();
		GMenu.isShowCg = dis.readBoolean();
		for (int i = 0; i < bossDiff.length; i++) {
			bossDiff[i] = dis.readByte();
		}
		for (int i = 0; i < teached.length; i++) {
			teached[i] = dis.readBoolean();
		}
		// The count comes from the array's current length, which must equal the length used when
		// writing.
		for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
			GMagicalPlane.isLocked[i] = dis.readBoolean();
		}
		bomb = dis.readInt();
		shield = dis.readInt();
		life = dis.readInt();
		crystal = dis.readInt();
		totalCrystal = dis.readInt();
		score = dis.readInt();
		killNum = dis.readInt();
		bombUse = dis.readInt();
		// The stored streak seeds GMenu.today as well as signDay.
		GMenu.today = signDay = dis.readByte();
		GMenu.lastYear = dis.readShort();
		GMenu.lastMonth = dis.readByte();
		GMenu.lastDay = dis.readByte();
	}

	/**
	 * The sign-in panel can only be left by claiming, so a write on a day other than the stored one
	 * follows a claim: it stores that day and its streak.
	 */
	public static void writePlayData(DataOutputStream dos) throws IOException {
		Calendar c = GMenu.c;
		int y = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence + 1, the same 1-based form this method stores in
		// GMenu.lastMonth.
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		// Example: the stored date is yesterday, so today's date and GMenu.today are copied before
		// writing; on the same day the stored streak is kept.
		if (y != GMenu.lastYear || m != GMenu.lastMonth || d != GMenu.lastDay) {
			signDay = GMenu.today;
			GMenu.lastYear = y;
			GMenu.lastMonth = m;
			GMenu.lastDay = d;
		}
		dos.writeByte(rank);
		dos.writeByte(bossRank);
		dos.writeByte(curPlane);
		dos.writeBoolean(isSilence);
		dos.writeBoolean(GMenu.isShowCg);
		for (int b : bossDiff) {
			dos.writeByte(b);
		}
		for (boolean b : teached) {
			dos.writeBoolean(b);
		}
		for (boolean b : GMagicalPlane.isLocked) {
			dos.writeBoolean(b);
		}
		dos.writeInt(bomb);
		dos.writeInt(shield);
		dos.writeInt(life);
		dos.writeInt(crystal);
		dos.writeInt(totalCrystal);
		dos.writeInt(score);
		dos.writeInt(killNum);
		dos.writeInt(bombUse);
		dos.writeByte(signDay);
		// The year fits a short; month and day fit a byte.
		dos.writeShort(GMenu.lastYear);
		dos.writeByte(GMenu.lastMonth);
		dos.writeByte(GMenu.lastDay);
	}
}
