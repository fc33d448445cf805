package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool.Poolable;

/**
 * One running particle effect. It advances in act, so a paused layer freezes it. Normally the
 * effect sits at the sprite's origin and is drawn with the group transform; attached, its emitters
 * follow the sprite's x,y in the parent's space (used untransformed).
 */
public class GParticleSprite extends Group implements Poolable {
	private final GParticleSystem system;
	final ParticleEffect effect;
	private boolean attached;

	GParticleSprite(GParticleSystem system, ParticleEffect effect) {
		this.system = system;
		this.effect = effect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Attached, the emitters follow the sprite every frame.
		if (attached)
			effect.setPosition(getX(), getY());
		effect.update(delta);
		// A looping effect never completes, so only non-looping effects free themselves.
		if (system.autoFree && effect.isComplete())
			free();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Transform on: the effect is drawn in the sprite's own space, around its origin.
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			effect.draw(batch);
			resetTransform(batch);
		} else
			effect.draw(batch);
	}

	/** A looping effect emits without end. */
	public void setLoop(boolean loop) {
		for (ParticleEmitter e : effect.getEmitters())
			e.setContinuous(loop);
	}

	/** Removes the sprite and returns it to its pool. */
	public void free() {
		remove();
		// Only a sprite still counted as active goes back to the pool, so a second free cannot
		// pool it twice.
		if (system.active.removeValue(this, true))
			system.pool.free(this);
	}

	public void setAdditive(boolean additive) {
		for (ParticleEmitter e : effect.getEmitters())
			e.setAdditive(additive);
	}

	public void setEmittersPosition(float x, float y) {
		effect.setPosition(x, y);
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	@Override
	public void reset() {
		// Back to the state create expects: no actions, scale 1, visible, transformed, not
		// attached, effect at 0,0.
		clearActions();
		setScale(1);
		setVisible(true);
		setTransform(true);
		attached = false;
		effect.setPosition(0, 0);
	}
}
