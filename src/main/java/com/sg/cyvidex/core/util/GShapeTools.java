/*
 * Draws shapes with a single ShapeRenderer shared across all calls, so callers never create their
 * own.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class GShapeTools {
	private static final ShapeRenderer shape = new ShapeRenderer();

	/** Draws a rectangle inside a batch pass: ends the batch, draws with its matrices, resumes it. */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, boolean filled) {
		// A batch and a ShapeRenderer cannot draw at the same time, so the batch is ended first;
		// this flushes pending sprites and adds a draw call.
		batch.end();
		// Blending is enabled so the colour's alpha makes the rectangle translucent.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shape.setProjectionMatrix(batch.getProjectionMatrix());
		shape.setTransformMatrix(batch.getTransformMatrix());
		shape.begin(filled ? ShapeType.Filled : ShapeType.Line);
		shape.setColor(color);
		shape.rect(x, y, w, h);
		shape.end();
		batch.begin();
	}
}
