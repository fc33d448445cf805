package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A screen transition: the old screen's image drawn over the new screen for duration seconds.
 */
public abstract class GTransition {
	/** The transition one-argument setScreen uses (set by GTransitionSlice.init). */
	public static GTransition current;

	/**
	 * Seconds; progress reaches 1 at this time.
	 */
	public float duration;

	/**
	 * @param screen the old screen's image
	 * @param x,y,w,h the visible stage area
	 * @param progress 0..1
	 */
	public abstract void render(Batch batch, Texture screen, float x, float y, float w, float h, float progress);
}
