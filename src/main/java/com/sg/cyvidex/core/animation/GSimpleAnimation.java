/*
 * Actor that draws a looping frame animation from an atlas. The constructor builds the animation
 * from every region sharing a name, act accumulates elapsed time, and draw picks the key frame for
 * that time and draws it with the actor's transform and tint.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Loops the regions named name of atlas pack at 0.2 s a frame; sized as the first frame.
 */
public class GSimpleAnimation extends Actor {
	private Animation<TextureRegion> animation;
	private float time;

	public GSimpleAnimation(String pack, String name) {
		// An empty result makes the get(0) call below throw.
		Array<AtlasRegion> frames = GAssetsManager.getTextureAtlas(pack).findRegions(name);
		animation = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);
		setSize(frames.get(0).getRegionWidth(), frames.get(0).getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Time may grow without bound because LOOP mode wraps it: at 0.2 s a frame with 4 frames,
		// time 1.0 gives frame index 5 mod 4 = 1.
		time += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		// Alpha is multiplied by parentAlpha, so fading a parent group fades the animation too.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(animation.getKeyFrame(time), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
