package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** A map entry of several planes: each follows the same action, 0.5 s after the previous one. */
public class GroupPlane {
	public void init(PlaneEnum type, GMapPlaneData data) {
		for (int i = 0; i < data.getNum(); i++) {
			Plane plane = (Plane) Flyer.createFlyer(type);
			plane.init(data.getModel());
			// Map x is scaled by GMap.RATE; y is used as is.
			plane.setPosition(data.getX() * GMap.RATE, data.getY());
			// E.g. delay 1 with three planes starts them at 1, 1.5 and 2 s; a count of 0 adds
			// none.
			plane.addAction(Actions.sequence(Actions.delay(data.getDelay() + i * 0.5f),
					GData.getAction(data.getAction())));
			GScene.addPlane(plane);
		}
	}
}
