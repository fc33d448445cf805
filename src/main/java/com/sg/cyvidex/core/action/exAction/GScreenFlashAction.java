package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Shows the actor for flashTime, hides it for waitTime, loop times; it ends hidden.
 */
public class GScreenFlashAction extends Action {
	private float flashTime, cycle, time;
	private int loop;

	public static Action screenFlash(float flashTime, float waitTime, int loop) {
		GScreenFlashAction action = new GScreenFlashAction();
		action.flashTime = flashTime;
		action.cycle = flashTime + waitTime;
		action.loop = loop;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Cycles done so far. E.g. flash 0.1, wait 0.2: at time 0.35 this is cycle 1, 0.05 in, so
		// the actor is shown.
		int n = (int) (time / cycle);
		boolean done = n >= loop;
		actor.setVisible(!done && time - n * cycle < flashTime);
		// Time advances after the check, so the first frame is always shown when flashTime and
		// loop are above zero.
		time += delta;
		// Ends on the first frame past the last cycle, with the actor already hidden.
		return done;
	}
}
