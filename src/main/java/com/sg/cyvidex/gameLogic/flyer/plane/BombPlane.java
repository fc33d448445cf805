/*
 * Runs the bomb as static state. initBomb starts a 1 s timer, calls GScene.addBomb and sends a
 * pooled bomber up across the screen; the bomber removes itself when its move ends. runBomb must
 * be called every frame: it calls GScene.runBomb while the timer is positive. freeBomb ends the
 * bomb early.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** The bomb: a bomber crosses the screen while GScene.runBomb deals the damage for 1 s. */
public class BombPlane extends Flyer {
	private static float bombTime;
	private static BombPlane bomber;

	public static boolean isBomb() {
		return bombTime > 0;
	}

	public static void initBomb() {
		bombTime = 1;
		GScene.addBomb();
		bomber = (BombPlane) Flyer.createFlyer(PlaneEnum.bomb);
		bomber.setRegion("bomber");
		// Starts 60 below the bottom edge; the move by -screenHeight - 160 ends at y = -100, above
		// the top.
		bomber.setPosition(GScene.getUserPlane().getX(), GMain.screenHeight + 60);
		bomber.addAction(Actions.sequence(Actions.moveBy(0, -GMain.screenHeight - 160, 1),
				GRemoveFlyerAction.removeFlyer()));
		GScene.getEffectFG().addActor(bomber);
	}

	public static void runBomb() {
		if (bombTime > 0) {
			GScene.runBomb();
			// The timer is reduced after the call, so the frame that crosses zero still deals
			// damage.
			bombTime -= Gdx.graphics.getDeltaTime();
		}
	}

	public static void freeBomb() {
		bombTime = 0;
		// A bomber already detached, such as one removed by its own action, is not freed twice.
		if (bomber != null && bomber.getParent() != null)
			bomber.removeFlyer();
		bomber = null;
	}

	@Override
	public void run() {
	}
}
