package com.sg.cyvidex.core.util;

/**
 * Stage layers, bottom to top.
 */
public enum GLayer {
	/**
	 * Reordering these constants changes what draws over what.
	 */
	bottom, map, sprite, effect, ui, top;

	public GLayerGroup getGroup() {
		return GStage.getLayer(this);
	}
}
