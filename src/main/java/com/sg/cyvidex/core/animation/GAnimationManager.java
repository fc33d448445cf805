package com.sg.cyvidex.core.animation;

import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Boss animations live in atlas "boss/" + name + ".pack".
 */
public class GAnimationManager {
	public static void unload(String name) {
		// Same path the atlas was loaded under; this releases one reference.
		GAssetsManager.unloadTextureAtlas("boss/" + name + ".pack");
	}
}
