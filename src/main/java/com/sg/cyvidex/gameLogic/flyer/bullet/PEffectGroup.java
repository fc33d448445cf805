package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A cheap container for particles placed directly in its parent's coordinates. */
public class PEffectGroup extends Group {
	public PEffectGroup() {
		// Without a transform, children draw in the parent's coordinates and the batch is not
		// flushed for a matrix change.
		setTransform(false);
	}
}
