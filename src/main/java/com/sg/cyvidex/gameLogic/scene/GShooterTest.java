/*
 * Sets up a test scene that puts the user plane at the screen center over a red crosshair and
 * keeps static bookkeeping that groups bullets by shooter. The constructor creates the plane. init
 * then adds the crosshair, the plane, the shared bullets group and the flag group to the sprite
 * layer. addShooter gives each shooter its own child group inside bullets and records it in
 * bulletMap, so setShooterVisible can show or hide that shooter's bullets. initScript separately
 * parses clipboard text into order lines with variables substituted. All state is static and
 * shared by every instance.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;

import java.util.HashMap;
import java.util.Vector;

public class GShooterTest extends GScreen {
	/**
	 * Order lines from the last initScript call that found non-blank text, after variable
	 * substitution.
	 */
	private static Vector<String> orders;
	private static Plane plane;
	private static Group shooterFlags;
	private static Group bullets = new Group();
	/**
	 * Maps each registered shooter to its child group inside bullets; only addShooter fills it.
	 */
	private static HashMap<Shooter, Group> bulletMap = new HashMap<Shooter, Group>();

	public GShooterTest() {
		System.out.println("init");
		plane = ( Plane ) Flyer.createFlyer(PlaneEnum.user);
		plane.setPosition(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
	}

	/**
	 * Absent or blank clipboard text returns early and leaves the previous orders in place.
	 */
	public static void initScript() {
		String src = Gdx.app.getClipboard().getContents();
		if (src == null || src.trim().equals("")) {
			return;
		}
		String[] lines = GTools.splitString(src, "\n");

		orders = new Vector<String>();
		String variable[] = null;
		for (int i = 0; i < lines.length; i++) {
			// lines starting with '.' are orders; "info" lines define name=value substitutions
			if (lines[i].charAt(0) == '.') {
				String str = lines[i];
				// Substitution uses the pairs from the most recent info line above this order, so
				// orders before any info line are kept unchanged.
				if (variable!=null) {
					// Pairs are applied in sequence, each as a plain replace of every occurrence:
					// with "info a=1,b=2" the line ".move a b" becomes ".move 1 2". A later pair
					// also acts on text that earlier pairs produced.
					for (int j = 0; j < variable.length; j++) {
						String var[]=GTools.splitString(variable[j], "=");
						str = str.replace(var[0],
								var[1]);
					}
				}
				orders.add(str);
			} else {
				String[] s = GTools.splitString(lines[i], " ");
				if (s[0].equals("eventID")) {
					String id = s[1].trim();
				} else if (s[0].equals("info")) {
					// An info value of the literal text null keeps the previously parsed pairs.
					if (!s[1].equals("null")) {
						variable = GTools.splitString(s[1], ",");
					}
				} 
			}
		}
	}

	public static void addBullet(Shooter s, Bullet b) {
		Group group = bulletMap.get(s);
	}

	@Override
	public void init() {
		CrossLine cl = new CrossLine(GMain.GAME_WIDTH, GMain.GAME_HEIGHT, Color.RED);
		cl.setPosition(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
		GStage.addToLayer(GLayer.sprite, cl);
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.sprite, bullets);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
	}

	@Override
	public void run() {
	}

	public static void removeShooter(int index) {

	}

	public static void swapShooter(int i, int j) {

	}

	public static void setShooterX(int i, float x) {
	}

	public static void setShooterY(int i, float y) {

	}

	public static void setShootersX(float x) {

	}

	public static void setShootersY(float y) {

	}

	public static void setShooterVisible(Shooter s, boolean v) {
		// The shooter must have gone through addShooter first; otherwise get returns null and this
		// call throws NullPointerException.
		bulletMap.get(s).setVisible(v);
	}

	public static void addFlag(Shooter shooter) {
		if (shooterFlags==null) {
			
		}
	}

	public static void addShooter(Shooter s) {
		addFlag(s);
		Group g = new Group();
		bullets.addActor(g);
		// Registering the same shooter twice replaces its map entry, while the earlier group stays
		// inside bullets.
		bulletMap.put(s, g);
	}

	public static void clearBullets() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * A cross of two lines centered on the group's origin: a horizontal one w wide and a vertical
	 * one h tall. With w = 480 the horizontal line runs from -240 to 240; halves use integer
	 * division, so an odd width loses one unit.
	 */
	public static class CrossLine extends Group {
		private GShapeSprite line1 = new GShapeSprite();
		private GShapeSprite line2 = new GShapeSprite();
		Color color;
		int w, h;

		public CrossLine(int w, int h, Color c) {
			color = c;
			this.w = w;
			this.h = h;
			line1.createLine(-w / 2, 0, w / 2, 0);
			line2.createLine(0, -h / 2, 0, h / 2);
			line1.setColor(c);
			line2.setColor(c);
			addActor(line1);
			addActor(line2);
		}

		@Override
		public void setColor(Color c) {
			line1.setColor(c);
			line2.setColor(c);
		}

		@Override
		public Color getColor() {
			return color;
		}

		public int getW() {
			return w;
		}

		public int getH() {
			return h;
		}
	}

	/**
	 * A square cross, w in both directions, linked to a shooter.
	 */
	public static class ShooterFlag extends CrossLine {
		Shooter shooter;

		public ShooterFlag(int w, Color c, Shooter shooter) {
			super(w, w, c);
			this.shooter = shooter;
		}

		public Shooter getShooter() {
			return shooter;
		}

		public void setShooter(Shooter shooter) {
			this.shooter = shooter;
		}
	}
}
