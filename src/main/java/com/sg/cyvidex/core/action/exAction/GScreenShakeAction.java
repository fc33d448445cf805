/*
 * A timed action that jitters stage layer groups. begin snapshots positions, update re-jitters
 * them every frame through move, and end calls move with zero range so each group lands exactly on
 * its rest position. The rest and set arrays are shared by these three steps and hold two floats
 * per layer: x at index 2i and y at 2i+1.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;

/**
 * Shakes layers by random offsets for a time, then puts them back. A position set by someone
 * else meanwhile (the camera) becomes the new rest position.
 */
public class GScreenShakeAction extends TemporalAction {
	/**
	 * Maximum offset in stage units on each axis; with 8, a layer resting at x 100 lands anywhere
	 * in 92..108.
	 */
	private static final float RANGE = 8;
	private GLayer[] layers;
	private float[] rest, set;

	public static Action screenShake(float duration, GLayer... layers) {
		GScreenShakeAction action = new GScreenShakeAction();
		action.setDuration(duration);
		action.layers = layers;
		return action;
	}

	@Override
	protected void begin() {
		// Sized here rather than in screenShake, so each run starts from the layers' positions at
		// the moment it begins.
		rest = new float[layers.length * 2];
		set = new float[layers.length * 2];
		for (int i = 0; i < layers.length; i++) {
			Group g = GStage.getLayer(layers[i]);
			rest[i * 2] = set[i * 2] = g.getX();
			rest[i * 2 + 1] = set[i * 2 + 1] = g.getY();
		}
	}

	@Override
	protected void update(float percent) {
		// percent is ignored, so the shake keeps the same strength for the whole duration.
		move(RANGE);
	}

	@Override
	protected void end() {
		move(0);
	}

	private void move(float range) {
		for (int i = 0; i < layers.length; i++) {
			Group g = GStage.getLayer(layers[i]);
			// A coordinate that differs from what move last wrote means other code moved the
			// layer. That value becomes rest, so the shake continues around it instead of snapping
			// back.
			if (g.getX() != set[i * 2])
				rest[i * 2] = g.getX();
			if (g.getY() != set[i * 2 + 1])
				rest[i * 2 + 1] = g.getY();
			set[i * 2] = rest[i * 2] + MathUtils.random(-range, range);
			set[i * 2 + 1] = rest[i * 2 + 1] + MathUtils.random(-range, range);
			g.setPosition(set[i * 2], set[i * 2 + 1]);
		}
	}
}
