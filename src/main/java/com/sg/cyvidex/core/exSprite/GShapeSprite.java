package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A rectangle or a line, relative to the actor's position, in the actor's colour.
 */
public class GShapeSprite extends Actor {
	/**
	 * One renderer shared by every shape sprite, made on the first draw.
	 */
	private static ShapeRenderer renderer;
	private boolean line, filled;
	/** A line's two ends, or a rectangle's x, y, width, height. */
	private float x1, y1, x2, y2;

	public void createRectangle(boolean filled, float x, float y, float w, float h) {
		set(false, filled, x, y, w, h);
	}

	public void createLine(float x1, float y1, float x2, float y2) {
		set(true, false, x1, y1, x2, y2);
	}

	private void set(boolean line, boolean filled, float x1, float y1, float x2, float y2) {
		this.line = line;
		this.filled = filled;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/** A filled rectangle takes the touches over its own area; lines and outlines take none. */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (!filled || touchable && getTouchable() != Touchable.enabled || !isVisible())
			return null;
		// For a rectangle x2 and y2 are width and height; near edges are inside, far edges
		// outside.
		return x >= x1 && x < x1 + x2 && y >= y1 && y < y1 + y2 ? this : null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// ShapeRenderer cannot draw while the batch is running, so the batch is ended here and
		// begun again at the end.
		batch.end();
		if (renderer == null)
			renderer = new ShapeRenderer();
		// Blending lets the colour's alpha show through.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Same matrices as the batch, so the shape lands where batched actors would.
		renderer.setProjectionMatrix(batch.getProjectionMatrix());
		renderer.setTransformMatrix(batch.getTransformMatrix());
		renderer.begin(filled ? ShapeType.Filled : ShapeType.Line);
		Color c = getColor();
		renderer.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX(), y = getY();
		if (line)
			renderer.line(x + x1, y + y1, x + x2, y + y2);
		else
			renderer.rect(x + x1, y + y1, x2, y2);
		renderer.end();
		batch.begin();
	}
}
