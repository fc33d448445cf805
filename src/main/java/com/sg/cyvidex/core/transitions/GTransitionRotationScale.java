/*
 * A transition that draws the captured old screen scaled about its centre by 1 - progress, uses
 * that same value as alpha, and rotates it by whole turns over the duration. init reconfigures one
 * shared instance.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The old screen shrinks and fades out (and turns round as many times as turns says).
 */
public class GTransitionRotationScale extends GTransition {
	private static final GTransitionRotationScale instance = new GTransitionRotationScale();
	private int turns;

	public static GTransitionRotationScale init(float duration, int turns) {
		instance.duration = duration;
		instance.turns = turns;
		return instance;
	}

	@Override
	public void render(Batch batch, Texture screen, float x, float y, float w, float h, float progress) {
		float s = 1 - progress;
		batch.setColor(1, 1, 1, s);
		// At progress 0.5 with turns 2, the image is half size, half alpha and rotated 360
		// degrees.
		batch.draw(screen, x, y, w / 2, h / 2, w, h, s, s, 360 * turns * progress, 0, 0, screen.getWidth(),
				screen.getHeight(), false, false);
		// The batch colour is reset so later draws are not left tinted.
		batch.setColor(Color.WHITE);
	}
}
