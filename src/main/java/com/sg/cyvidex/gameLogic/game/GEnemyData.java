/*
 * Parses data/enemy.txt into a static table indexed by enemy id, keeping hit points, score, art
 * and effect names, shooter lists, drops, and an optional transform hit-point value with a second
 * shooter list.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;

/** One enemy model of data/enemy.txt: 0..5 ordinary enemies, 10..21 the bosses of ranks 1..12. */
public class GEnemyData {
	private static GEnemyData[] data;
	private int id, hp, score, transformHp;
	private String art, boom;
	private int[] shooter, shooter2, drops;

	/**
	 * Rows: id art hp score boom shooters drops [transformHp shooters2]; lists are
	 * comma-separated, '-' is none; '#' starts a comment.
	 */
	public static void loadData() {
		// Fixed 32 slots: ids must be 0..31, and ids absent from the file stay null.
		data = new GEnemyData[32];
		String[] lines = Gdx.files.internal("data/enemy.txt").readString("UTF-8").split("\n");
		for (String line : lines) {
			String[] s = line.trim().split("\\s+");
			// Blank lines split into one empty token and are skipped by the length check.
			if (s.length < 7 || s[0].startsWith("#"))
				continue;
			GEnemyData d = new GEnemyData();
			d.id = Integer.parseInt(s[0]);
			d.art = s[1].equals("-") ? null : s[1];
			d.hp = Integer.parseInt(s[2]);
			d.score = Integer.parseInt(s[3]);
			d.boom = s[4];
			d.shooter = toInts(s[5]);
			d.drops = toInts(s[6]);
			// Without the two optional columns the second shooter list is the same array as the
			// first and transformHp stays 0; a row with exactly 8 tokens ignores its eighth.
			d.shooter2 = d.shooter;
			if (s.length > 8) {
				d.transformHp = Integer.parseInt(s[7]);
				d.shooter2 = toInts(s[8]);
			}
			data[d.id] = d;
		}
	}

	private static int[] toInts(String s) {
		return s.equals("-") ? new int[0] : GMath.toIntArray(s.split(","));
	}

	public static GEnemyData getData(int model) {
		return data[model];
	}

	public boolean isBoss() {
		return id >= 10;
	}

	public int getBossIndex() {
		return id - 10;
	}

	public String getArt() {
		return art;
	}

	public int getHp() {
		return hp;
	}

	public int getScore() {
		return score;
	}

	public String getBoom() {
		return boom;
	}

	public int[] getShooter() {
		return shooter;
	}

	public int[] getShooter2() {
		return shooter2;
	}

	public int[] getDrops() {
		return drops;
	}

	public int getTransformHp() {
		return transformHp;
	}
}
