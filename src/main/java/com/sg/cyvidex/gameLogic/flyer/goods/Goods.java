/*
 * Pooled pickup. init picks the model and its art. A dying Plane adds a random scatter, optionally
 * a drift action, and an absorb action that pulls the goods toward the user plane. Each run checks
 * a 40-unit box around a living user plane. On contact it applies the model's effect, spawns a
 * particle at the user and returns to the pool.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A pickup. Models: 0 power-up, 1 bomb, 2 shield, 3 big crystal, 4 life, 5 crystal pack,
 * 6 crystal, 7 small crystal, 8 big crystal pack (art goodsN).
 */
public class Goods extends Flyer {
	/**
	 * Crystals given per model; a nonzero entry also marks the model as a crystal. A model outside
	 * 0..8 throws here.
	 */
	private static final int[] CRYSTAL = { 0, 0, 0, 5, 0, 3, 1, 1, 10 };
	private int model;
	private Action moveAction;

	public void init(int model) {
		this.model = model;
		// Clears the reference a pooled instance may still hold from its last use.
		moveAction = null;
		setRegion("goods" + model);
	}

	public boolean isCrystal() {
		return CRYSTAL[model] > 0;
	}

	/**
	 * After delay, once the user plane is within range (-1: any distance), the goods leave their
	 * move action and fly to the plane at speed px/s.
	 */
	public void addAbsorbAction(final float delay, final int range, final int speed) {
		addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float time;
			boolean absorb;

			@Override
			public boolean act(float delta, Actor actor) {
				time += delta;
				UserPlane user = GScene.getUserPlane();
				// Returning false keeps the action alive; it never finishes by itself and goes
				// when removeFlyer clears actions.
				if (time < delay || !user.isAlive())
					return false;
				float dx = user.getX() - getX();
				float dy = user.getY() - getY();
				float d = (float) Math.sqrt(dx * dx + dy * dy);
				if (!absorb) {
					// A range of -1 skips the distance test.
					if (range >= 0 && d > range)
						return false;
					absorb = true;
					// Only the action given to addMoveAction(Action) is cancelled; the random
					// scatter keeps running.
					if (moveAction != null)
						removeAction(moveAction);
				}
				float step = speed * delta;
				// Snaps when within one step to avoid overshooting: at speed 1200 and delta 1/60
				// the step is 20.
				if (d <= step)
					setPosition(user.getX(), user.getY());
				else
					moveBy(dx * step / d, dy * step / d);
				return false;
			}
		}));
	}

	public void addMoveAction(Action action) {
		moveAction = action;
		addAction(action);
	}

	/** A short scatter in a random direction. */
	public void addMoveAction(float time, int dist) {
		float a = MathUtils.random(360f);
		addAction(Actions.moveBy(MathUtils.cosDeg(a) * dist, MathUtils.sinDeg(a) * dist, time, Interpolation.pow2Out));
	}

	@Override
	public void run() {
		UserPlane user = GScene.getUserPlane();
		// A square test on each axis separately, not a circular distance.
		if (!user.isAlive() || Math.abs(user.getX() - getX()) > 40 || Math.abs(user.getY() - getY()) > 40)
			return;
		String effect;
		switch (model) {
		case 0:
			// The power level stops at 4.
			if (GPlayData.getLevel() < 4) {
				GPlayData.setLevel(GPlayData.getLevel() + 1);
				GUserData.updateUser();
				effect = "powerup";
			} else {
				// picking power-ups at the top level sets off the burst
				GPlayData.setCurBurstTime(GPlayData.getBurstTime());
				effect = "powermax";
			}
			break;
		case 1:
			GPlayData.addBomb();
			effect = "bombup";
			break;
		case 2:
			GPlayData.addShield();
			effect = "shieldup";
			break;
		case 4:
			GPlayData.addLife();
			GPlayUI.drawPlaneLives();
			effect = "lifeup";
			break;
		default:
			// Models 3, 5, 6, 7 and 8 land here. For example, model 3 with a rate of 20 gives
			// round(5 * 120 / 100) = 6.
			GPlayData.addCrystal(Math.round(CRYSTAL[model] * (100 + GPlayData.getCurCrystalRate()) / 100f));
			effect = "getcrystal";
		}
		GScene.addParticle(effect, GScene.getPEffectFG(), user.getX(), user.getY(), false, true);
		removeFlyer();
	}
}
