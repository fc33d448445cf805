package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * Removes its flyer; nothing touches the actor afterwards.
 */
public class GRemoveFlyerAction extends Action {
	public static Action removeFlyer() {
		return new GRemoveFlyerAction();
	}

	@Override
	public boolean act(float delta) {
		((Flyer) actor).removeFlyer();
		// Ends at once, so removeFlyer runs in a single frame only.
		return true;
	}
}
