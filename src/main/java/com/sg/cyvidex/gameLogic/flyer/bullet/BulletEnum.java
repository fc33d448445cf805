/*
 * The single pool kind for bullets; GPool gets fresh Bullets from it.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

public enum BulletEnum implements FlyerType {
	bullet;

	public Flyer newFlyer() {
		return new Bullet();
	}
}
