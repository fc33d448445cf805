package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws its children only inside a rectangle in local coordinates (ScissorStack; works in scaled parents); until
 * setClipArea, a plain group (GMagicalPlane never clips the energy rings of planes unlocked earlier); after it, touches
 * outside the area find nothing.
 */
public class GClipGroup extends Group {
	private float clipX, clipY, clipW, clipH;
	private boolean clip;

	public void setClipArea(float x, float y, float w, float h) {
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
		clip = true;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Same local rectangle as the drawing, with far edges exclusive.
		if (clip && (x < clipX || y < clipY || x >= clipX + clipW || y >= clipY + clipH))
			return null;
		return super.hit(x, y, touchable);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clip) {
			super.draw(batch, parentAlpha);
			return;
		}
		// The transform is always applied, so the clip rectangle is in local coordinates.
		applyTransform(batch, computeTransform());
		// False when the area is empty on screen; then nothing is drawn.
		if (clipBegin(clipX, clipY, clipW, clipH)) {
			drawChildren(batch, parentAlpha);
			// Flushed before clipEnd, so the batched children are drawn while the scissor is still
			// set.
			batch.flush();
			clipEnd();
		}
		resetTransform(batch);
	}
}
