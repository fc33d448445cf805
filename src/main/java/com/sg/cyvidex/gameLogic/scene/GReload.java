/*
 * Callbacks the map editor fires after each edit or scroll and when the pointer moves or enters.
 */
package com.sg.cyvidex.gameLogic.scene;

public interface GReload {
	public void reload();
	public void setFocus();
}
