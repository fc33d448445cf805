/*
 * Draws a short string of digits and extra symbols by slicing one texture strip into equal-width
 * cells and drawing the matching cell for each character side by side. The constructor cuts the
 * cells, and setText maps characters to cell indices in idx and sizes the actor. draw offsets the
 * text by the anchor and advances cw + spacing per character. setNum rebuilds only when the number
 * changes.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A number drawn from a strip of equal cells: 0-9, then the extra characters.
 * Anchor: 0 left/top of x,y; 4 centred on x,y; 6 right edge at x. The origin is relative to the
 * drawn text; a negative spacing overlaps the characters.
 */
public class GNumSprite extends Actor {
	private TextureRegion[] cells;
	private String extra;
	private float cw;
	/**
	 * num is the number last shown, which setNum compares against to skip unchanged values.
	 */
	private int spacing, anchor, num, len;
	/**
	 * Cell index per character, reused across setText calls and grown only when a longer text
	 * arrives; len, not idx.length, counts the valid entries.
	 */
	private int[] idx = new int[8];

	public GNumSprite(TextureRegion strip, int num, int spacing) {
		this(strip, num, "", spacing, 0);
	}

	public GNumSprite(TextureRegion strip, int num, int spacing, byte anchor) {
		this(strip, num, "", spacing, anchor);
	}

	public GNumSprite(TextureRegion strip, int num, String extra, int spacing, int anchor) {
		this(strip, String.valueOf(num), extra, spacing, anchor);
		this.num = num;
	}

	public GNumSprite(TextureRegion strip, String text, String extra, int spacing, int anchor) {
		this.extra = extra;
		this.spacing = spacing;
		this.anchor = anchor;
		int n = 10 + extra.length();
		cells = new TextureRegion[n];
		// With extra "%" the strip holds 11 cells, so a 110-pixel strip gives cw = 10.
		cw = strip.getRegionWidth() / (float) n;
		float u = strip.getU(), du = (strip.getU2() - u) / n;
		for (int i = 0; i < n; i++)
			cells[i] = new TextureRegion(strip.getTexture(), u + du * i, strip.getV(), u + du * (i + 1), strip.getV2());
		num = Integer.MIN_VALUE;
		setText(text);
	}

	private void setText(String text) {
		len = text.length();
		if (idx.length < len)
			idx = new int[len];
		for (int i = 0; i < len; i++) {
			char c = text.charAt(i);
			idx[i] = c >= '0' && c <= '9' ? c - '0' : 10 + extra.indexOf(c);
		}
		// Width counts gaps only between characters: 3 characters with cw 10 and spacing 2 give 30
		// + 4 = 34.
		setSize(len == 0 ? 0 : len * cw + (len - 1) * spacing, cells[0].getRegionHeight());
	}

	public void setNum(int num) {
		if (num != this.num) {
			this.num = num;
			setText(String.valueOf(num));
		}
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float w = getWidth(), h = getHeight(), step = cw + spacing;
		// Anchor 4 shifts by half the width and half the height, anchor 6 by the full width only;
		// any other value draws from x,y.
		float x = getX() - (anchor == 4 ? w / 2 : anchor == 6 ? w : 0);
		float y = getY() - (anchor == 4 ? h / 2 : 0);
		for (int i = 0; i < len; i++)
			batch.draw(cells[idx[i]], x + i * step, y, getOriginX() - i * step, getOriginY(), cw, h,
					getScaleX(), getScaleY(), getRotation());
	}
}
