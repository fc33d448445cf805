package com.sg.cyvidex.gameLogic.flyer.goods;

import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

public enum GoodsEnum implements FlyerType {
	/**
	 * The single goods type; every Goods is pooled under it.
	 */
	goods;

	public Flyer newFlyer() {
		return new Goods();
	}
}
