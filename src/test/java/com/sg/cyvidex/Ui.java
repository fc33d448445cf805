package com.sg.cyvidex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.host.Host;

import java.util.Calendar;

/** Test support: finds what the game shows by the atlas region it draws, and taps it through the host. */
public class Ui {
	/** The visible button or image on the stage that draws region name of the atlas at path, or null. */
	public static Actor find(String path, String name) {
		// Matches by reference to the region object the atlas returns, so an actor drawing a copy
		// of it is not found.
		return find(GStage.getStage().getRoot(), GAssetsManager.getTextureAtlas(path).findRegion(name));
	}

	private static Actor find(Group group, TextureRegion region) {
		for (Actor a : group.getChildren()) {
			// A hidden actor's children are skipped too, even when they are visible themselves.
			if (!a.isVisible())
				continue;
			// Only a button's up drawable is compared, not its pressed or checked ones.
			Drawable d = a instanceof Button ? ((Button) a).getStyle().up
					: a instanceof Image ? ((Image) a).getDrawable() : null;
			if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region)
				return a;
			// The search is depth-first, so the first match in child order wins.
			if (a instanceof Group) {
				Actor found = find((Group) a, region);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Taps the centre of the region's button or image (it must be on the stage). */
	public static void tap(Host host, String path, String name) {
		Actor a = find(path, name);
		if (a == null)
			throw new AssertionError("not shown: " + path + " " + name);
		// Host.tap takes stage coordinates.
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		host.tap(p.x, p.y);
	}

	/** Today's sign-in reward counts as claimed, so the menu shows no sign-in panel. */
	public static void signedInToday() {
		GMenu.lastYear = GMenu.c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so lastMonth takes 1 to 12.
		GMenu.lastMonth = GMenu.c.get(Calendar.MONTH) + 1;
		GMenu.lastDay = GMenu.c.get(Calendar.DAY_OF_MONTH);
	}
}
