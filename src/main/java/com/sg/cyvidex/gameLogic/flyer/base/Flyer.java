package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.GPool;

/**
 * Base of every game object. x,y is its centre; it draws one region of flyer/flyer.pack there and
 * then its children, if any. Instances come from GPool and go back with removeFlyer.
 */
public abstract class Flyer extends Group {
	private FlyerType type;
	protected TextureRegion region;
	protected boolean friend;

	public static Flyer createFlyer(FlyerType type) {
		// A pooled instance keeps its old state; type is set here so removeFlyer frees it to the
		// right pool, and subclass init resets the rest.
		Flyer flyer = GPool.obtain(type);
		flyer.type = type;
		return flyer;
	}

	/** Safe while the parent's children are iterated backwards or through a snapshot. */
	public void removeFlyer() {
		// Detached and its actions cleared before pooling, so a reused flyer starts with no parent
		// and no old actions.
		remove();
		clearActions();
		GPool.free(type, this);
	}

	public boolean isFriend() {
		return friend;
	}

	public abstract void run();

	protected static TextureRegion findRegion(String name) {
		return GAssetsManager.getTextureAtlas("flyer/flyer.pack").findRegion(name);
	}

	protected void setRegion(String name) {
		region = name == null ? null : findRegion(name);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region != null) {
			Color c = getColor();
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			float w = region.getRegionWidth();
			float h = region.getRegionHeight();
			// The origin at the region centre makes rotation turn about x,y.
			batch.draw(region, getX() - w / 2, getY() - h / 2, w / 2, h / 2, w, h, 1, 1, getRotation());
			// Reset so later draws are not tinted by this flyer's colour.
			batch.setColor(Color.WHITE);
		}
		if (hasChildren())
			super.draw(batch, parentAlpha);
	}
}
