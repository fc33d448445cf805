/*
 * Holds the upgrade table: six entries indexed by the T_ constants, each with five prices and five
 * UTF-8 descriptions read from a binary resource, plus a current level. The level is saved and
 * restored on its own as one byte per entry. Level changes update the play data through
 * GPlayData.updatePlayData.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GUpgradeData {

	public static final int UPGRADE_COUNT = 6;
	public static final int T_CRYSTAL = 0;
	public static final int T_WING = 1;
	public static final int T_POWER = 2;
	public static final int T_BURST = 3;
	public static final int T_SHIELD = 4;
	public static final int T_BOMB = 5;

	private String[] info = new String[5];
	private int[] price = new int[5];

	private int level = 0;

	/**
	 * 升级最大等级
	 */
	public static final int MAX_LEVEL = 5;

	public static GUpgradeData[] data;

	/**
	 * Layout: a leading short that is skipped, then for each entry five records of an int price, a
	 * short byte length and that many UTF-8 bytes. Any exception is only printed, which can leave
	 * data partly filled.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			dis.readShort();
			data = new GUpgradeData[UPGRADE_COUNT];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GUpgradeData();
				for (int j = 0; j < 5; j++) {
					data[i].price[j] = dis.readInt();
					byte[] strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].info[j] = new String(strBuff, "UTF-8");
				}
			}
		} catch (Exception e) {
			System.err.println("read upgrade error!");
		}

	}

	public static GUpgradeData getData(int id) {
		return data[id];
	}

	public String getInfo(int level) {

		return info[level];
	}

	public int getPrice(int level) {
		return price[level];
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns false at MAX_LEVEL without changing anything. Otherwise it adds one level and
	 * refreshes the play data.
	 */
	public boolean levelUp() {
		if (level >= MAX_LEVEL) {
			return false;
		}
		level++;
		GPlayData.updatePlayData();
		return true;
	}

	/**
	 * Jumps straight to MAX_LEVEL from any lower level, for example from 2 to 5. Returns false if
	 * the level is already at the maximum.
	 */
	public boolean levelMax() {
		if (level >= MAX_LEVEL) {
			return false;
		}
		level = MAX_LEVEL;
		GPlayData.updatePlayData();
		return true;
	}

	/**
	 * Reads one byte per entry in array order, matching writeUpgradeData. loadData must have
	 * filled data first.
	 */
	public static void readUpgradeData(DataInputStream dis) throws IOException {
		for (GUpgradeData dat : data) {
			dat.level = dis.readByte();
		}
	}

	public static void writeUpgradeData(DataOutputStream dos) throws IOException {
		for (GUpgradeData dat : data) {
			dos.writeByte(dat.level);
		}
	}
}
