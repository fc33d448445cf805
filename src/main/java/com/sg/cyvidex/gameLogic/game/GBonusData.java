package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Goods of the bonus run; data/bonus/0 and data/bonus/1 hold one "type x y" row a line.
 */
public class GBonusData {
	private int type;
	private int x;
	private int y;

	private static int curId;
	/**
	 * Two slots, one per bonus file; the file name is the slot index.
	 */
	private static GBonusData[][] data = new GBonusData[2][];

	/** Stores the rows under the file's id (its name), so getData() needs no argument. */
	public static GAssetsManager.GDataAssetLoad bonusAssetLoad = new GAssetsManager.GDataAssetLoad() {

		@Override
		public Object load(String name, FileHandle file) {
			String[] lines = file.readString("UTF-8").trim().split("\n");
			GBonusData[] rows = new GBonusData[lines.length];
			for (int i = 0; i < lines.length; i++) {
				int[] v = GMath.toIntArray(lines[i].trim().split("\\s+"));
				rows[i] = new GBonusData();
				rows[i].type = v[0];
				rows[i].x = v[1];
				rows[i].y = v[2];
			}
			// The file name must parse to 0 or 1, or this throws.
			data[Integer.parseInt(file.name())] = rows;
			return rows;
		}
	};

	public static void setCurId(int id) {
		curId = id;
	}

	public static int getCurId() {
		return curId;
	}

	/**
	 * This stays null until the file for curId has been loaded.
	 */
	public static GBonusData[] getData() {
		return data[curId];
	}

	public int getType() {
		return type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
