package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;

/**
 * A pool of sprites of one particle effect, registered by the effect's path.
 */
public class GParticleSystem {
	private static ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();
	private final ParticleEffect effect;
	final Pool<GParticleSprite> pool;
	final Array<GParticleSprite> active = new Array<GParticleSprite>();
	private boolean loop, additive;
	boolean autoFree = true;
	private int freeMin;

	/** Loads the effect (images from atlasName) if needed and fills the pool with initialCapacity sprites. */
	public GParticleSystem(String effectPath, String atlasName, int initialCapacity, int max) {
		effect = GAssetsManager.getParticleEffect(effectPath, atlasName);
		pool = new Pool<GParticleSprite>(initialCapacity, max) {
			@Override
			protected GParticleSprite newObject() {
				// Each sprite has its own copy of the loaded effect, so sprites keep separate
				// state.
				return new GParticleSprite(GParticleSystem.this, new ParticleEffect(effect));
			}
		};
		// Filled up front so the first creates allocate nothing.
		pool.fill(initialCapacity);
		freeMin = initialCapacity;
		// A second system on the same path replaces the first in the registry.
		systems.put(effectPath, this);
	}

	public static GParticleSystem getGParticleSystem(String effectPath) {
		return systems.get(effectPath);
	}

	public static void disposeAll() {
		for (GParticleSystem ps : systems.values()) {
			// Forgets pooled and tracked sprites; none are removed from their layers here.
			ps.pool.clear();
			ps.active.clear();
		}
		systems.clear();
	}

	/** Prints the lowest free count each pool reached. */
	public static void saveAllFreeMin() {
		for (ObjectMap.Entry<String, GParticleSystem> e : systems)
			System.out.println("particle freeMin " + e.key + " : " + e.value.freeMin);
	}

	/** On the ui layer. */
	public GParticleSprite create(float x, float y) {
		return create(GStage.getLayer(GLayer.ui), x, y);
	}

	/** Never null: past max a new sprite is made. */
	public GParticleSprite create(Group group, float x, float y) {
		// Sprites dropped with a cleared layer are forgotten.
		for (int i = active.size - 1; i >= 0; i--)
			if (active.get(i).getParent() == null)
				active.removeIndex(i);
		GParticleSprite sprite = pool.obtain();
		// Taken after obtain. E.g. 4 made and 3 live gives freeMin 1.
		freeMin = Math.min(freeMin, pool.getFree());
		active.add(sprite);
		sprite.setPosition(x, y);
		// A pooled sprite keeps its last settings, so the system's settings are applied on every
		// create.
		sprite.setLoop(loop);
		sprite.setAdditive(additive);
		// Starts the effect over from its beginning.
		sprite.effect.reset();
		group.addActor(sprite);
		return sprite;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setAutoFree(boolean autoFree) {
		this.autoFree = autoFree;
	}

	public void setToAdditiveGroup(boolean additive) {
		this.additive = additive;
	}

	public int getFree() {
		return pool.getFree();
	}

	/** Frees every sprite of this system that is on screen. */
	public void clear() {
		// Backwards, because free removes the sprite from active.
		for (int i = active.size - 1; i >= 0; i--)
			active.get(i).free();
	}
}
