package com.sg.cyvidex.gameLogic.game;

/**
 * Pack and animation name of a boss; the same atlas that GData.loadAnimation loads.
 */
public class GPlaneAniData {
	private String pack;
	private String name;

	/**
	 * Sized from GData.bossAnimation, so GData's static initializer runs first. The pack path
	 * built below must match the one GData.loadAnimation uses.
	 */
	private static GPlaneAniData[] boss = new GPlaneAniData[GData.bossAnimation.length];

	static {
		for (int i = 0; i < boss.length; i++) {
			boss[i] = new GPlaneAniData();
			boss[i].name = GData.bossAnimation[i];
			boss[i].pack = "boss/" + boss[i].name + ".pack";
		}
	}

	/** @param id boss index, rank - 1 (0..11) */
	public static GPlaneAniData getBoss(int id) {
		return boss[id];
	}

	public String getPack() {
		return pack;
	}

	public String getName() {
		return name;
	}
}
