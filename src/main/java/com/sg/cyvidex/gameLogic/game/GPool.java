package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

import java.util.HashMap;

/** One pool of flyers per FlyerType, behind Flyer.createFlyer/removeFlyer. */
public class GPool {
	private static HashMap<FlyerType, Pool<Flyer>> pools = new HashMap<FlyerType, Pool<Flyer>>();

	/**
	 * A pool per type is created on first use. The type is final so that newObject can capture it.
	 */
	public static Flyer obtain(final FlyerType type) {
		Pool<Flyer> pool = pools.get(type);
		if (pool == null) {
			pool = new Pool<Flyer>() {
				@Override
				protected Flyer newObject() {
					return type.newFlyer();
				}
			};
			pools.put(type, pool);
		}
		return pool.obtain();
	}

	public static void free(FlyerType type, Flyer flyer) {
		// The type must have been obtained before; otherwise pools.get returns null here.
		pools.get(type).free(flyer);
	}

	/** Prints the most free flyers each pool held (to pre-size the pools). */
	public static void saveAllFreeMin() {
		// Pool.peak is the highest number of free objects the pool has held.
		for (FlyerType type : pools.keySet())
			System.out.println("GPool " + type + " peak free " + pools.get(type).peak);
	}
}
