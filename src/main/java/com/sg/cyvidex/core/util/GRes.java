/*
 * Builds data file paths by prefixing a folder under data to a map name or an id.
 */
package com.sg.cyvidex.core.util;

/**
 * Data file paths.
 */
public class GRes {
	public static String getMapPath(String mapName) {
		return "data/map/" + mapName;
	}

	public static String getBonusPath(String id) {
		return "data/bonus/" + id;
	}

	public static String getDecPath(String id) {
		return "data/dec/" + id;
	}
}
