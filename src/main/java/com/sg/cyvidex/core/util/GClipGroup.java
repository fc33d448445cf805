package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws its children only inside a rectangle in local coordinates (ScissorStack; works in scaled parents).
 */
public class GClipGroup extends Group {
	private float clipX, clipY, clipW, clipH;

	public void setClipArea(float x, float y, float w, float h) {
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		applyTransform(batch, computeTransform());
		if (clipBegin(clipX, clipY, clipW, clipH)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		resetTransform(batch);
	}
}
