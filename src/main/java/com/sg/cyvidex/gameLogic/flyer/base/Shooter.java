package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A gun mounted on a flyer: every interval it fires one bullet per angle of its shooter.txt row.
 * Angles are in degrees, 0 = the owner's forward (up for friends, down for enemies), clockwise
 * positive; an aimed shooter turns its forward towards GScene.getTrackTarget.
 */
public class Shooter {
	private static String[][] data;
	private Flyer owner;
	private String art;
	private float speed, interval, time, x, y;
	private int damage;
	private boolean aim;
	private float[] angles;

	/** Rows: id art speed interval damage aim x y angle[,angle...]; '#' starts a comment. */
	public static void loadData() {
		// Ids must be 0..99; a larger id throws ArrayIndexOutOfBoundsException.
		data = new String[100][];
		String[] lines = Gdx.files.internal("data/shooter.txt").readString("UTF-8").split("\n");
		for (String line : lines) {
			// Rows with fewer than nine fields, blank ones included, are skipped; a later row with
			// the same id replaces the earlier.
			String[] s = line.trim().split("\\s+");
			if (s.length > 8 && !s[0].startsWith("#"))
				data[Integer.parseInt(s[0])] = s;
		}
	}

	public Shooter(int id, Flyer owner, float offX, float offY) {
		// An id with no row leaves s null and the next line throws.
		String[] s = data[id];
		this.owner = owner;
		art = s[1];
		speed = Float.parseFloat(s[2]);
		interval = Float.parseFloat(s[3]);
		damage = Integer.parseInt(s[4]);
		aim = s[5].equals("1");
		x = Float.parseFloat(s[6]) + offX;
		y = Float.parseFloat(s[7]) + offY;
		// Angles are comma-separated without spaces, since whitespace separates the fields.
		String[] a = s[8].split(",");
		angles = new float[a.length];
		for (int i = 0; i < a.length; i++)
			angles[i] = Float.parseFloat(a[i]);
	}

	public void run(float delta) {
		time += delta;
		if (time >= interval) {
			// Reset to 0, not reduced by interval, so at most one volley per frame; e.g. interval
			// 0.1 at 0.016 s frames fires every 7 frames (0.112 s).
			time = 0;
			fire();
		}
	}

	private void fire() {
		boolean friend = owner.isFriend();
		float sx = owner.getX() + x;
		float sy = owner.getY() + y;
		float base = friend ? 0 : 180;
		if (aim) {
			Flyer target = GScene.getTrackTarget(!friend);
			// With no target the straight-ahead base is kept.
			if (target != null)
				base = MathUtils.atan2(target.getX() - sx, sy - target.getY()) * MathUtils.radDeg;
		}
		int hurt = damage;
		if (friend) {
			// Integer percent, truncated; e.g. damage 10 at power 150 gives 15, and 30 during a
			// burst.
			hurt = hurt * GPlayData.getCurPower() / 100;
			if (GPlayData.getCurBurstTime() > 0)
				hurt *= 2;
		}
		for (float angle : angles) {
			Bullet bullet = (Bullet) Flyer.createFlyer(BulletEnum.bullet);
			bullet.init(art, sx, sy, base + angle, speed, hurt, friend);
			GScene.addBullet(bullet);
		}
	}
}
