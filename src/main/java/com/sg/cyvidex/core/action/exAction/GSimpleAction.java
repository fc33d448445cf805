package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Runs its body every frame until the body returns true. Not pooled, so a held instance can be
 * added again after it finished.
 */
public class GSimpleAction extends Action {
	private ActInterface body;

	/**
	 * A new instance each call, never taken from a pool.
	 */
	public static GSimpleAction simpleAction(ActInterface body) {
		GSimpleAction action = new GSimpleAction();
		action.body = body;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Called every frame; returning false keeps the action running.
		return body.act(delta, actor);
	}

	public interface ActInterface {
		/** @return true to end the action */
		boolean act(float delta, Actor actor);
	}
}
