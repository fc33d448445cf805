/*
 * Pooled projectile. init sets its art, position, rotation and a constant velocity. Each run moves
 * it by velocity times the frame delta, then tests the opposing side's planes. On the first hit it
 * flashes the plane, deals damage, spawns a particle and returns to the pool. Otherwise it is
 * freed once it is more than MARGIN outside the play area.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class Bullet extends Flyer {
	private static final int MARGIN = 50;
	private float vx, vy;
	private int damage;

	/** angle: degrees, 0 = up, clockwise positive (y-down). */
	public void init(String art, float x, float y, float angle, float speed, int damage, boolean friend) {
		setRegion(art);
		setPosition(x, y);
		setRotation(angle);
		// Angle 0 gives vx 0 and vy -speed (up on screen); angle 90 gives vx speed and vy 0
		// (right).
		vx = speed * MathUtils.sinDeg(angle);
		vy = -speed * MathUtils.cosDeg(angle);
		this.damage = damage;
		this.friend = friend;
	}

	@Override
	public void run() {
		float dt = Gdx.graphics.getDeltaTime();
		moveBy(vx * dt, vy * dt);
		float x = getX();
		float y = getY();
		SnapshotArray<Actor> planes = GScene.getPlane(!friend).getChildren();
		// Iterates backwards because reduceHp can remove the plane from this list.
		for (int i = planes.size - 1; i >= 0; i--) {
			Plane plane = (Plane) planes.get(i);
			if (plane.isHit(x, y)) {
				plane.hited();
				plane.reduceHp(damage);
				GScene.addParticle("hited", GScene.getPEffectFG(), x, y, false, true);
				removeFlyer();
				// Returns at once: the bullet is back in the pool and hits only one plane.
				return;
			}
		}
		if (x < -MARGIN || x > GMap.PLAY_WIDTH + MARGIN || y < -MARGIN || y > GMain.screenHeight + MARGIN)
			removeFlyer();
	}
}
