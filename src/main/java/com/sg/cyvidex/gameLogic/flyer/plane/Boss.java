package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A boss, drawn by its animation and moved by its map action. It has entered (can be hit, fires,
 * shows its bar, gives the user his guns back) once that action is over or it reaches ENTER_Y;
 * at its transform hp it changes to its second shooters.
 */
public class Boss extends Plane {
	private static final int ENTER_Y = 150;
	private GSimpleAnimation ani;
	private boolean entered, transformed;

	@Override
	public void init(int model) {
		super.init(model);
		entered = false;
		transformed = false;
		// A fixed 160x120 box centred on the boss replaces the region-based one set by super.init.
		hitArea[0] = new int[] { -80, -60, 160, 120 };
		// A pooled boss still holds the previous animation.
		clearChildren();
		GPlaneAniData aniData = GPlaneAniData.getBoss(data.getBossIndex());
		ani = new GSimpleAnimation(aniData.getPack(), aniData.getName());
		// Centres the animation on the boss's x,y.
		ani.setPosition(-ani.getWidth() / 2, -ani.getHeight() / 2);
		addActor(ani);
	}

	public int getHpMax() {
		return data.getHp();
	}

	public int getTranformHp() {
		return data.getTransformHp();
	}

	@Override
	public boolean canHit() {
		return entered && hp > 0;
	}

	@Override
	protected boolean canFire() {
		return entered;
	}

	@Override
	public void run() {
		// Entered once the entry action is done or y reaches 150.
		if (!entered && (getActions().size == 0 || getY() >= ENTER_Y)) {
			entered = true;
			GPlayData.setBoss(this);
			GScene.getUserPlane().setCanShoot(true);
		}
		super.run();
		// Passes the hit tint and alpha on to the animation.
		ani.setColor(getColor());
	}

	@Override
	public void reduceHp(int value) {
		super.reduceHp(value);
		// Happens once; a blow that takes hp straight to 0 skips it, since die has already run.
		if (!transformed && hp > 0 && hp <= getTranformHp()) {
			transformed = true;
			GScene.addParticle("transform", GScene.getPEffectFG(), getX(), getY(), false);
			// New shooters start their timers from zero.
			shooters = createShooters(data.getShooter2());
		}
	}

	@Override
	protected void die() {
		// Runs before super.die, which frees the boss.
		GPlayData.setBoss(null);
		GScene.addParticle("bossdeath", GScene.getPEffectFG(), getX(), getY(), false);
		GScene.flash(0.1f, 0.1f, 3);
		GAchieveData.complete(10);
		super.die();
	}
}
