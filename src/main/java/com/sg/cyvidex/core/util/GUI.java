/*
 * Factory for scene2d buttons and labels. creatButton wraps the given regions as drawables for the
 * up, down, checked and checked-down states. creatLabel uses GUITools.bitFont when it is set;
 * otherwise it loads a fallback font once and caches it.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GUI {
	private static BitmapFont font;

	/**
	 * A button sized from the first region. Regions: up, down, checked, checked down.
	 */
	public static Button creatButton(TextureRegion... regions) {
		// Four fixed slots: fewer regions leave the later states null, and more than four would
		// overrun the array.
		Drawable[] d = new Drawable[4];
		for (int i = 0; i < regions.length; i++) {
			d[i] = new TextureRegionDrawable(regions[i]);
		}
		ButtonStyle style = new ButtonStyle(d[0], d[1], d[2]);
		style.checkedDown = d[3];
		return new Button(style);
	}

	public static Label creatLabel(CharSequence text, Color color) {
		if (GUITools.bitFont == null && font == null) {
			// The true argument flips the glyphs to suit the stage's y-down camera.
			font = new BitmapFont(Gdx.files.internal("font/font.fnt"), true);
		}
		return new Label(text, new LabelStyle(GUITools.bitFont != null ? GUITools.bitFont : font, color));
	}
}
