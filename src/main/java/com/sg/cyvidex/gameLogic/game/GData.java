package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.core.util.GAssetsManager;

public class GData {

	/** Boss animation names, indexed by rank - 1; the atlas is "boss/" + name + ".pack". */
	public static String[] bossAnimation = new String[12];

	static {
		for (int i = 0; i < bossAnimation.length; i++) {
			bossAnimation[i] = "boss" + (i + 1);
		}
	}

	/** Steps of each enemy action, indexed by action id. */
	private static String[][] actions;

	public static void loadAnimation(String name) {
		GAssetsManager.loadTextureAtlas("boss/" + name + ".pack");
	}

	/**
	 * Reads data/action.txt: one "id: step; step; ..." line per action. Steps are "moveBy dx dy t",
	 * "moveTo x y t", "delay t" and "loop" (the steps after it repeat forever). Other lines are
	 * skipped.
	 */
	public static void loadData() {
		String[] lines = Gdx.files.internal("data/action.txt").readString("UTF-8").split("\n");
		// The array is sized by the line count, so every id must be below the number of lines in
		// action.txt.
		actions = new String[lines.length][];
		for (String line : lines) {
			int c = line.indexOf(':');
			// The check c > 0 skips lines with no id before the colon; '#' lines are comments even
			// if they contain a colon.
			if (c > 0 && line.charAt(0) != '#') {
				actions[Integer.parseInt(line.substring(0, c).trim())] = line.substring(c + 1).split(";");
			}
		}
	}

	/** Builds a new movement action (stage pixels, y down) from the steps of the given id. */
	public static Action getAction(int id) {
		SequenceAction seq = Actions.sequence();
		// cur is the sequence that receives the steps. After "loop", every later step goes into
		// the forever body. A second "loop" nests inside the first.
		SequenceAction cur = seq;
		for (String step : actions[id]) {
			String[] w = step.trim().split("\\s+");
			if (w[0].equals("loop")) {
				SequenceAction loop = Actions.sequence();
				cur.addAction(Actions.forever(loop));
				cur = loop;
			} else if (w[0].equals("delay")) {
				cur.addAction(Actions.delay(Float.parseFloat(w[1])));
			} else {
				float x = Float.parseFloat(w[1]);
				float y = Float.parseFloat(w[2]);
				float t = Float.parseFloat(w[3]);
				// Any word other than loop, delay or moveTo is read as moveBy.
				cur.addAction(w[0].equals("moveTo") ? Actions.moveTo(x, y, t) : Actions.moveBy(x, y, t));
			}
		}
		// A fresh action tree is built on each call, because one scene2d action runs on one actor.
		return seq;
	}
}
