/*
 * A map editor screen for laying out plane spawn markers over a background map image. The map is
 * scaled into a red preview rectangle, and the markers are PlaneFlag actors inside one static
 * planes group. Each flag keeps its map coordinates in a GMapPlaneData, and the updateFlagPoistion
 * and updateDataPosition methods convert between those coordinates and the rectangle. Arrow keys
 * and the mouse wheel scroll the group, and updatePos turns the group's position into the pos
 * offset that flags add to their data. Touches move the selected flag unless it is locked, and
 * reload is called after every change. All state is static, so init must run before run, the
 * scroll handler or the touch listener, because they dereference curPlane.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

public class GMapEditor extends GScreen {
	public static GMapEditor me;
	/**
	 * Scroll offset in map units, worked out from the group position by updatePos or set directly
	 * by setPos, and shown in the info label.
	 */
	private static int pos;
	private static Group planes = new Group();
	private static Image mapImage = new Image();
	private static Label info;
	private static PlaneFlag curPlane;
	// 标记生成方式
	private static boolean direction = true;
	/**
	 * Size in screen pixels of the preview rectangle, drawn at (BORDER, BORDER). Map coordinates
	 * are scaled by RECT_W or RECT_H over MAP_W, MAP_H or the game size.
	 */
	private static final int RECT_W = 380;
	private static final int RECT_H = 748;
	private static final int BORDER = 50;
	/**
	 * Map size in map units. Change it through its setter before initMap and before flags are
	 * positioned, or the scale factors disagree.
	 */
	private static int MAP_W = 480;
	private static int MAP_H = 848;

	static GReload reload;
	static GShapeSprite rect;
	/**
	 * Once init has run, new PlaneFlags get a label. Flags built earlier have none, so their
	 * updateLabel does nothing.
	 */
	private static boolean startInit = false;

	public GMapEditor() {
		me = this;
		if (reload == null) {
			// A do-nothing default lets the listeners call reload with no null check until
			// setReload supplies a real target.
			reload = new GReload() {
				@Override
				public void setFocus() {

				}

				@Override
				public void reload() {

				}
			};
		}
	}

	public void init() {
		startInit = true;
		rect = new GShapeSprite();
		rect.setColor(Color.RED);
		rect.createRectangle(false, BORDER, BORDER, RECT_W, RECT_H);
		info = GUI.creatLabel("pos: 0", Color.WHITE);
		info.setPosition(BORDER, BORDER);

		planes = new Group();
		PlaneFlag plane = new PlaneFlag(8, Color.YELLOW);
		plane.getPlaneData().setNum(1);

		// In vertical mode the group is flipped on y and anchored at GAME_HEIGHT, so local y grows
		// downward from the top of the screen. The huge height keeps the group's own bounds under
		// touches along the whole scroll axis.
		if (direction) {
			planes.setWidth(GMain.GAME_WIDTH);
			planes.setHeight(Integer.MAX_VALUE);
			planes.setScale(1, -1);
			planes.setPosition(0, GMain.GAME_HEIGHT);
		} else {
			planes.setWidth(Integer.MAX_VALUE);
			planes.setHeight(GMain.GAME_HEIGHT);
		}
		addPlane(plane);
		setCurPlane(plane);
		addPlanesListener();
		GStage.addToLayer(GLayer.bottom, mapImage);
		GStage.addToLayer(GLayer.sprite, rect);
		GStage.addToLayer(GLayer.sprite, info);
		GStage.addToLayer(GLayer.sprite, planes);
	}

	public static void addPlanesListener() {
		// x and y arrive in the planes group's local space, which is the space the flag is
		// positioned in. updateDataPosition then turns that position back into map data.
		planes.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
				// Returning true claims the pointer, so touchDragged events keep arriving for this
				// drag.
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if (!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}
		});

	}

	@Override
	public void run() {
		// Locking the selected flag also freezes scrolling.
		if (!curPlane.isLocked()) {
			boolean isUpdate = false;
			if (direction) {
				if (isKeyPressed(Keys.UP)) {
					planes.moveBy(0, -10);
					// Clamping keeps pos at zero or above. For example, Y = GAME_HEIGHT + 5 moves
					// to GAME_HEIGHT - 5, is clamped back to GAME_HEIGHT, and updatePos then gives
					// pos 0.
					planes.setY(Math.max(GMain.GAME_HEIGHT, planes.getY()));
					isUpdate = true;
				} else if (isKeyPressed(Keys.DOWN)) {
					planes.moveBy(0, 10);
					isUpdate = true;
				}
			} else {
				if (isKeyPressed(Keys.LEFT)) {
					planes.moveBy(10, 0);
					// In horizontal mode X is clamped to at most 0, the matching lower limit for
					// that axis.
					planes.setX(Math.min(0, planes.getX()));
					isUpdate = true;
				} else if (isKeyPressed(Keys.RIGHT)) {
					planes.moveBy(-10, 0);
					isUpdate = true;
				}
			}
			if (isUpdate) {
				updatePos();
				reload.reload();
				info.setText("pos: " + pos);
			}
		}
	}

	@Override
	public boolean gKeyDown(int keyCode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keyCode) {
		return true;
	}

	@Override
	public boolean gMouseMoved(InputEvent event, float x, float y) {
		if (reload != null) {
			reload.setFocus();
		}
		return true;
	}

	@Override
	public void gEnter(InputEvent event, float x, float y, int pointer,
			Actor fromActor) {
		reload.setFocus();
	}

	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		if (!curPlane.isLocked()) {
			boolean isUpdate = false;
			// Only wheel steps of exactly 1 or -1 scroll, by 20 pixels, which is twice the key
			// step. Any other amount is ignored.
			switch (amount) {
			case 1:
				if (direction) {
					planes.moveBy(0, 20);
					isUpdate = true;
				} else {
					planes.moveBy(-20, 0);
					isUpdate = true;
				}
				break;
			case -1:
				if (direction) {
					planes.moveBy(0, -20);
					// The same clamps as the UP and LEFT keys, so scrolling back stops at pos 0.
					planes.setY(Math.max(GMain.GAME_HEIGHT, planes.getY()));
					isUpdate = true;
				} else {
					planes.moveBy(20, 0);
					planes.setX(Math.min(0, planes.getX()));
					isUpdate = true;
				}
				break;
			default:
				break;
			}
			if (isUpdate) {
				updatePos();
				reload.reload();
				info.setText("pos: " + pos);
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		GStage.clearAllLayers();
	}

	public static void setDirection(boolean direction) {
		GMapEditor.direction = direction;
	}

	public static void setMAP_H(int max_h) {
		MAP_H = max_h;
	}

	public static void setMAP_W(int max_w) {
		MAP_W = max_w;
	}

	public static void setReload(GReload reload) {
		GMapEditor.reload = reload;
	}

	public static void initMap(String name) {
		try {
			// The path is absolute. If the texture fails to load, the exception is thrown before
			// the old image is removed, so the old image stays.
			FileHandle file = Gdx.files.absolute(name);
			TextureRegion tr = new TextureRegion(new Texture(file));
			GStage.removeActor(GLayer.bottom, mapImage);
			mapImage = new Image(tr);
			GStage.addToLayer(GLayer.bottom, mapImage);
			if (tr != null) {
				if (direction) {
					// Vertical mode scales the width by RECT_W/MAP_W and flips the height with a
					// negative scale of RECT_H/GAME_HEIGHT. The image is anchored at the
					// rectangle's top edge (RECT_H + BORDER = 798), so it is drawn downward into
					// the rectangle.
					mapImage.setScaleX((float) RECT_W / MAP_W);
					mapImage.setScaleY(-(float) RECT_H / GMain.GAME_HEIGHT);
					mapImage.setPosition(BORDER, RECT_H + BORDER);
				} else {
					mapImage.setScaleX((float) RECT_W / GMain.GAME_WIDTH);
					mapImage.setScaleY((float) RECT_H / MAP_H);
					mapImage.setPosition(BORDER, BORDER);
				}
			}
		} catch (Exception e) {

		}
	}

	public static Group getPlanes() {
		return planes;
	}

	public static void setPlanes(Group planes) {
		GMapEditor.planes = planes;
	}

	public static void addPlane(PlaneFlag plane) {
		planes.addActor(plane);
		// The flag is placed from its data only after it is in the group, so its position reflects
		// the current scaling.
		plane.updateFlagPoistion();
	}

	public static void removePlane(PlaneFlag plane) {
		planes.removeActor(plane);
	}

	// ***********处理组的坐标***********
	public static void setPos(int pos) {
		// Converts a map pos into a group coordinate, the inverse of updatePos. The integer
		// division truncates before GAME_HEIGHT is added. The map image is shifted by the same
		// amount minus BORDER, so it scrolls with the flags.
		if (direction) {
			float y = pos * RECT_H / GMain.GAME_HEIGHT + GMain.GAME_HEIGHT;
			planes.setY(y);
			mapImage.setY(y - BORDER);
		} else {
			float x = pos * RECT_W / GMain.GAME_WIDTH;
			planes.setX(x);
			mapImage.setX(BORDER + x);
		}
		// 定位标牌
		GMapEditor.pos = pos;
		info.setText("pos: " + pos);
	}

	public static void updatePlanesPosition() {
		// Scrolls the group to the selected flag's pos, using float math. This leaves the static
		// pos field, the info label and the map image unchanged.
		if (curPlane != null) {
			float pos = curPlane.planeData.getPos();
			if (direction) {
				pos = RECT_H * pos / GMain.GAME_HEIGHT;
				planes.setY(GMain.GAME_HEIGHT + pos);
			} else {
				pos = RECT_W * pos / GMain.GAME_WIDTH;
				planes.setX(-pos);
			}
		}
	}

	public static int getPos() {
		return pos;
	}

	// 反向计算组与层数据
	public static void updatePos() {
		float x = planes.getX();
		float y = planes.getY();
		if (direction) {
			// Example: a group Y of GAME_HEIGHT + RECT_H gives pos = GAME_HEIGHT, because one full
			// rectangle height of scrolling equals one screen height of map. The int cast
			// truncates toward zero.
			pos = (int) ((y - GMain.GAME_HEIGHT) * GMain.GAME_HEIGHT / RECT_H);
			mapImage.setY(y - BORDER);
		} else {
			pos = (int) (GMain.GAME_WIDTH * x / RECT_W);
			mapImage.setX(x + BORDER);
		}
	}

	// **************处理选中标记***************
	public static void setCurPlane(PlaneFlag plane) {
		// The previously selected flag goes back to yellow and the new one turns green. plane must not
		// be null.
		if (curPlane != null) {
			curPlane.setColor(Color.YELLOW);
		}
		curPlane = plane;
		curPlane.setColor(Color.GREEN);
	}

	public static PlaneFlag getCurPlane() {
		return curPlane;
	}

	// *****************储存数据**********************
	public static void save(File file) {
		Writer output = null;
		try {
			// Writes each child's data in child order, with a newline between blocks. Every child
			// must be a PlaneFlag or the cast throws.
			output = new FileWriter(file);
			int i = 0;
			int index = 0;
			SnapshotArray<Actor> planesArry = planes.getChildren();
			for (int n = planesArry.size; i < n; i++) {
				PlaneFlag actor = (PlaneFlag) planesArry.get(i);
				if (index++ > 0)
					output.write("\n");
				GMapPlaneData data = actor.getPlaneData();
				data.save(output);
			}
		} catch (IOException ex) {
			// A write failure is rethrown unchecked. A failure while closing is only printed.
			throw new GdxRuntimeException("Error saving data: " + file, ex);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// *************读取数据**********************
	public static void load(FileHandle dataFile) {
		InputStream input = dataFile.read();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input), 512);
			String line = null;
			// Lines before the first non-empty line starting with '[' are read and passed over.
			// The loop exits with line holding that section header, or null if there is none.
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (!line.equals("") && line.charAt(0) == '[') {
					break;
				}
				int colonIndex = line.indexOf("=");
				if (colonIndex >= 0) {
					String name = line.substring(0, colonIndex).trim();
					String value = line.substring(colonIndex + 1).trim();
				}
			}

			// Existing flags are cleared only after the header is scanned, so a file with no
			// sections leaves the editor empty. curPlane is not changed here.
			planes.clearChildren();

			while (line != null) {
				line = line.trim();
				if (line.equals("")) {
					line = reader.readLine();
					continue;
				}
				// Each "[name]" line becomes a new yellow flag. GMapPlaneData.load reads that
				// section's body from the same reader, and reading resumes after it. Non-empty
				// lines that are not in brackets are skipped.
				if (line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
					PlaneFlag plane = new PlaneFlag(8, Color.YELLOW);
					plane.getPlaneData().setName(line.substring(1, line.length() - 1));
					plane.getPlaneData().load(reader);
					plane.updateFlagPoistion();
					planes.addActor(plane);
				}
				line = reader.readLine();
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: " + dataFile, ex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	// **********飞机标记*******************
	public static class PlaneFlag extends GShooterTest.CrossLine {
		private GMapPlaneData planeData = new GMapPlaneData();
		private boolean locked = false;
		private Group info = new Group();

		public PlaneFlag(int w, Color c) {
			super(w, w, c);
			// The label group is flipped and offset by -10, which cancels the planes group's y
			// flip so the text reads upright.
			info.setScale(1, -1);
			info.setY(-10);
			addActor(info);
			if (startInit) {
				initLabel();
			}
		}

		public GMapPlaneData getPlaneData() {
			return planeData;
		}

		public void setLocked(boolean locked) {
			this.locked = locked;
		}

		public boolean isLocked() {
			return locked;
		}

		public void updateFlagPoistion() {
			float x = planeData.getX();
			float y = planeData.getY();
			// Example in vertical mode: data x = MAP_W maps to RECT_W + BORDER = 430. Data y is
			// measured from the bottom of the screen and pos is added before scaling by
			// RECT_H/GAME_HEIGHT.
			if (direction) {
				y = GMain.GAME_HEIGHT - y;
				y = y + planeData.getPos();
				x = x * RECT_W / MAP_W + BORDER;
				y = y * RECT_H / GMain.GAME_HEIGHT + BORDER;

			} else {
				x = (x + planeData.getPos()) * RECT_W / GMain.GAME_WIDTH + BORDER;
				y = y * RECT_H / MAP_H + BORDER;
			}
			setPosition(x, y);
			updateLabel();
		}

		public void updateDataPosition() {
			float x = getX();
			float y = getY();
			// This exactly inverts updateFlagPoistion except for int truncation. For example,
			// screen x 430 gives (430 - 50) * MAP_W / 380 = MAP_W.
			if (direction) {
				x = (x - BORDER) * MAP_W / RECT_W;
				y = (y - BORDER) * GMain.GAME_HEIGHT / RECT_H;
				y = GMain.GAME_HEIGHT - y + planeData.getPos();
			} else {
				x = (x - BORDER) * GMain.GAME_WIDTH / RECT_W;
				y = (y - BORDER) * MAP_H / RECT_H;
				x = x - planeData.getPos();
			}
			planeData.setX((int) x);
			planeData.setY((int) y);
			updateLabel();
		}

		private void updateLabel() {
			if (info.getChildren().size != 0) {
				Label label = (Label) info.getChildren().get(0);
				// The label shows the flag as "pos (x, y)".
				label.setText(planeData.getPos() + " (" + planeData.getX() + ", " + planeData.getY() + ")");
			}
		}

		private void initLabel() {
			Label l = GUI.creatLabel("", Color.WHITE);

			info.addActor(l);
		}

		public PlaneFlag copy() {
			// The copy gets duplicated data but is not positioned from it. addPlane does that
			// through updateFlagPoistion.
			PlaneFlag f = new PlaneFlag(getW(), getColor());
			f.planeData = planeData.copy();
			f.updateLabel();
			return f;
		}
	}
}
