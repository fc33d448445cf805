/*
 * Converts string tokens to ints, trimming each; any non-numeric token throws
 * NumberFormatException.
 */
package com.sg.cyvidex.gameLogic.game;

public class GMath {

	public static int[] toIntArray(String[] array) {
		int[] res = new int[array.length];
		for (int i = 0; i < array.length; i++) {
			res[i] = Integer.parseInt(array[i].trim());
		}
		return res;
	}
}
