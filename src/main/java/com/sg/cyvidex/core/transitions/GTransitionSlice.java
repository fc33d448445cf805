package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

/**
 * The old screen, cut into slices, slides out slice by slice. direction: 0 up, 1 right, 2 down, 3 left.
 */
public class GTransitionSlice extends GTransition {
	private static final GTransitionSlice instance = new GTransitionSlice();
	private int direction, slices;
	private Interpolation easing;

	/** Also becomes the transition of later one-argument setScreen calls. */
	public static GTransitionSlice init(float duration, int direction, int slices, Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.slices = slices;
		instance.easing = easing;
		// Later one-argument setScreen calls use this slice setup.
		current = instance;
		return instance;
	}

	@Override
	public void render(Batch batch, Texture screen, float x, float y, float w, float h, float progress) {
		batch.setColor(Color.WHITE);
		for (int i = 0; i < slices; i++) {
			// Slice i covers the fraction a..b of the width for up/down and of the height for
			// left/right.
			float a = (float) i / slices, b = (float) (i + 1) / slices;
			// each slice starts a little later than the one before
			float d = easing.apply(MathUtils.clamp(progress * 2 - a, 0, 1));
			// the screen texture is y-up, the stage y-down: top of the screen is v = 1
			if (direction % 2 == 0) {
				// direction 0 gives an offset of -h (up), and 2 gives +h (down). E.g. with 4
				// slices the last slice starts at progress 0.375 and is out at 0.875.
				batch.draw(screen, x + a * w, y + d * h * (direction - 1), (b - a) * w, h, a, 1, b, 0);
			} else {
				// direction 1 gives +w (right) and 3 gives -w (left).
				batch.draw(screen, x + d * w * (2 - direction), y + a * h, w, (b - a) * h, 0, 1 - a, 1, 1 - b);
			}
		}
	}
}
