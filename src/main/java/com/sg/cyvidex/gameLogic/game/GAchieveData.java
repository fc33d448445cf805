/*
 * Holds one achievement per line of data/achieve.txt in a static array indexed by line order, plus
 * two saved flags per entry: completed and award claimed. Completion goes through complete(),
 * which draws the banner only on the first call, and claiming goes through addAward(), which
 * credits crystals to GPlayData once. The save helpers stream both flags in array order, so
 * loadData must run before readAchieveData and the file's line count must equal the one the record
 * was written with.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Achievements, read from data/achieve.txt: one "name|info|award text|award crystals" line per id.
 */
public class GAchieveData {
	private String name;
	private String info;
	private String awardInfo;
	private int award;
	private boolean completed;
	private boolean isAward;

	private static GAchieveData[] data;

	public static void loadData() {
		// Trimming the whole text drops a trailing newline, so no empty last row is created; the
		// per-field trims below remove any carriage returns.
		String[] lines = Gdx.files.internal("data/achieve.txt").readString("UTF-8").trim().split("\n");
		data = new GAchieveData[lines.length];
		for (int i = 0; i < lines.length; i++) {
			// The pipe is escaped because split takes a regex; a row with fewer than four fields
			// throws.
			String[] s = lines[i].split("\\|");
			data[i] = new GAchieveData();
			data[i].name = s[0].trim();
			data[i].info = s[1].trim();
			data[i].awardInfo = s[2].trim();
			data[i].award = Integer.parseInt(s[3].trim());
		}
	}

	/** Marks the achievement completed and shows its banner, the first time only. */
	public static void complete(int id) {
		if (!data[id].completed) {
			data[id].completed = true;
			GUITools.drawAch(id);
		}
	}

	public static GAchieveData getData(int id) {
		return data[id];
	}

	public static int getDataLength() {
		return data.length;
	}

	public static int getCompletedCount() {
		int n = 0;
		for (GAchieveData d : data) {
			if (d.completed) {
				n++;
			}
		}
		return n;
	}

	/** Completed achievements whose award is not claimed yet. */
	public static int getAwardCount() {
		int n = 0;
		for (GAchieveData d : data) {
			if (d.completed && !d.isAward) {
				n++;
			}
		}
		return n;
	}

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}

	public String getAwardInfo() {
		return awardInfo;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setIsCompleted(boolean completed) {
		this.completed = completed;
	}

	public boolean isAward() {
		return isAward;
	}

	/** Claims the award: its crystals are added once. */
	public void addAward() {
		if (!isAward) {
			isAward = true;
			GPlayData.addCrystal(award);
		}
	}

	public static void readAchieveData(DataInputStream dis) throws IOException {
		for (GAchieveData d : data) {
			d.completed = dis.readBoolean();
			d.isAward = dis.readBoolean();
		}
	}

	public static void writeAchieveData(DataOutputStream dos) throws IOException {
		for (GAchieveData d : data) {
			dos.writeBoolean(d.completed);
			dos.writeBoolean(d.isAward);
		}
	}
}
