package com.sg.cyvidex.gameLogic.flyer.base;

/**
 * The kind of a pooled flyer (PlaneEnum, GoodsEnum, BulletEnum): Flyer.createFlyer takes it and
 * GPool builds new instances through it.
 */
public interface FlyerType {
	/**
	 * Must return the subclass that callers cast createFlyer's result to.
	 */
	Flyer newFlyer();
}
