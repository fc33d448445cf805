/*
 * A plain scene2d Group subtype with no added behaviour.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GGroupEx extends Group {
}
