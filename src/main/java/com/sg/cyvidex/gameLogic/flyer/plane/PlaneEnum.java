/*
 * Pool kinds for planes: user, boss and bomb build their subclasses, and enemy falls to the
 * default plain Plane.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

public enum PlaneEnum implements FlyerType {
	user, enemy, boss, bomb;

	public Flyer newFlyer() {
		switch (this) {
		case user:
			return new UserPlane();
		case boss:
			return new Boss();
		case bomb:
			return new BombPlane();
		default:
			return new Plane();
		}
	}
}
