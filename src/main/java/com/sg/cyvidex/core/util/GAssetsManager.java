/*
 * Wraps one static libGDX AssetManager that resolves paths as internal files. The static block
 * installs two loaders: one for atlases and one for custom data built by a caller-supplied
 * callback wrapped in GameData. get queues an unknown asset and blocks until it is ready; the load
 * methods only queue. Particle effects remember which atlas their images come from, so they can be
 * fetched by path alone.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Assets. get* loads synchronously when needed, load* queues (finishLoading completes), unload* releases
 * by reference count. Atlases always load flipped (y-down stage). A leading "/" is dropped.
 */
public class GAssetsManager {

	/** Loads custom data; what it returns is what getGameData gives. */
	public interface GDataAssetLoad {
		/**
		 * Receives the normalised path and its file handle. It runs when the asset actually loads;
		 * the result is then cached under that path.
		 */
		Object load(String name, FileHandle file);
	}

	private static class GameData {
		/**
		 * A holder, so arbitrary objects can pass through AssetManager, which picks loaders by
		 * class.
		 */
		Object data;
	}

	private static class GameDataParameter extends AssetLoaderParameters<GameData> {
		/**
		 * Travels with each load request so the loader knows which callback to run.
		 */
		GDataAssetLoad loader;
	}

	private static final AssetManager manager = new AssetManager(new InternalFileHandleResolver());
	/** effect path -> the atlas holding its images */
	private static final ObjectMap<String, String> effectAtlas = new ObjectMap<String, String>();

	static {
		manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(manager.getFileHandleResolver()) {
			@Override
			public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasParameter parameter) {
				// Passing a fresh parameter discards whatever the caller supplied, so flip is true
				// for every atlas.
				return super.getDependencies(fileName, file, new TextureAtlasParameter(true));
			}
		});
		manager.setLoader(GameData.class,
				new SynchronousAssetLoader<GameData, GameDataParameter>(manager.getFileHandleResolver()) {
					@Override
					public GameData load(AssetManager am, String fileName, FileHandle file, GameDataParameter parameter) {
						GameData d = new GameData();
						// Whatever the callback returns, including null, is cached under the path.
						d.data = parameter.loader.load(fileName, file);
						return d;
					}

					@Override
					public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
							GameDataParameter parameter) {
						// Custom data has no dependencies and loads on its own.
						return null;
					}
				});
	}

	private static String path(String path) {
		// Only one leading slash is dropped: "//a" becomes "/a".
		return path.startsWith("/") ? path.substring(1) : path;
	}

	/** The asset, loaded synchronously if needed. */
	static <T> T get(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
		path = path(path);
		// An asset is queued only when unknown. If it is already queued or loaded, the existing
		// entry and its parameter are kept, so a different loader or atlas passed later has no
		// effect.
		if (!manager.contains(path)) {
			manager.load(path, type, parameter);
		}
		// Blocks until this asset is loaded, then returns it.
		return manager.finishLoadingAsset(path);
	}

	public static TextureAtlas getTextureAtlas(String path) {
		return get(path, TextureAtlas.class, null);
	}

	public static void loadTextureAtlas(String path) {
		// Only queues the atlas; it is not usable until finishLoading or a get call completes it.
		manager.load(path(path), TextureAtlas.class);
	}

	public static void unloadTextureAtlas(String path) {
		unload(path);
	}

	public static void unload(String path) {
		path = path(path);
		// The contains check turns unloading an unknown path into a no-op instead of an error.
		if (manager.contains(path)) {
			manager.unload(path);
		}
	}

	private static GameDataParameter gameDataParameter(GDataAssetLoad loader) {
		GameDataParameter p = new GameDataParameter();
		p.loader = loader;
		return p;
	}

	public static Object getGameData(String path, GDataAssetLoad loader) {
		return get(path, GameData.class, gameDataParameter(loader)).data;
	}

	public static void loadGameData(String path, GDataAssetLoad loader) {
		manager.load(path(path), GameData.class, gameDataParameter(loader));
	}

	public static void loadMusic(String name) {
		manager.load(path(name), Music.class);
	}

	private static ParticleEffectParameter effectParameter(String atlasName) {
		ParticleEffectParameter p = new ParticleEffectParameter();
		p.atlasFile = path(atlasName);
		return p;
	}

	/** A particle effect whose images come from the atlas atlasName. */
	public static void loadParticleEffectAsTextureAtlas(String effectPath, String atlasName) {
		// Stored under the normalised path, so the one-argument getParticleEffect finds it with or
		// without a leading slash.
		effectAtlas.put(path(effectPath), atlasName);
		manager.load(path(effectPath), ParticleEffect.class, effectParameter(atlasName));
	}

	/** With the atlas named at loadParticleEffectAsTextureAtlas. */
	public static ParticleEffect getParticleEffect(String effectPath) {
		return getParticleEffect(effectPath, effectAtlas.get(path(effectPath)));
	}

	public static ParticleEffect getParticleEffect(String effectPath, String atlasName) {
		return get(effectPath, ParticleEffect.class, effectParameter(atlasName));
	}

	public static void finishLoading() {
		// Blocks until every queued asset has loaded.
		manager.finishLoading();
	}
}
