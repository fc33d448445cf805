/*
 * Reads and writes the enemy entries of a map file. The asset loader scans for "[name]" headers,
 * lets each new entry consume its own key lines through load(), and returns the entries as an
 * array sorted by spawn frame. load() and save() use the same key names, so a block written by
 * save() is read back by load(), and copy() gives an independent duplicate for editing.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.cyvidex.core.util.GAssetsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.Comparator;

/**
 * One enemy entry of a map: a "[name]" line, then "key=value" lines (pos, model, num, x, y, delay,
 * action, wait). Missing keys keep their defaults.
 */
public class GMapPlaneData {
	private String name = "plane";
	/** map time in 60 Hz frames */
	private int pos;
	private int model;
	private int num = 1;
	/** x in 520-wide background units */
	private int x;
	private int y;
	/** seconds before the action starts */
	private float delay;
	private int action;
	private boolean waitPrev;

	/** Parses a .map file into a GMapPlaneData[] sorted by pos. */
	public static GAssetsManager.GDataAssetLoad mapAssetLoad = new GAssetsManager.GDataAssetLoad() {

		@Override
		public Object load(String name, FileHandle file) {
			Array<GMapPlaneData> list = new Array<GMapPlaneData>();
			// The reader is handed to each entry's load(), which advances it; the outer loop
			// resumes at the header that load() put back.
			BufferedReader reader = file.reader(512, "UTF-8");
			try {
				String s;
				while ((s = reader.readLine()) != null) {
					s = s.trim();
					// Lines outside any block, including text before the first header, are ignored
					// here.
					if (s.startsWith("[") && s.endsWith("]")) {
						GMapPlaneData data = new GMapPlaneData();
						data.setName(s.substring(1, s.length() - 1));
						data.load(reader);
						list.add(data);
					}
				}
				reader.close();
			} catch (IOException e) {
				throw new GdxRuntimeException("read map error: " + file, e);
			}
			list.sort(new Comparator<GMapPlaneData>() {
				@Override
				public int compare(GMapPlaneData a, GMapPlaneData b) {
					// Ascending by pos, e.g. entries at 120, 30, 60 come out 30, 60, 120.
					return a.pos - b.pos;
				}
			});
			return list.toArray(GMapPlaneData.class);
		}
	};

	/** Reads the key=value lines of this block and stops before the next "[" line. */
	public void load(BufferedReader reader) throws IOException {
		while (true) {
			// The mark lets reset() step back over a header line so the caller sees it; it covers
			// a line of up to 256 characters.
			reader.mark(256);
			String s = reader.readLine();
			if (s == null) {
				return;
			}
			s = s.trim();
			if (s.startsWith("[")) {
				reader.reset();
				return;
			}
			int i = s.indexOf('=');
			if (i < 0) {
				// Lines without '=' are skipped, as are unknown keys below, so such lines never
				// end the block.
				continue;
			}
			String key = s.substring(0, i).trim();
			String v = s.substring(i + 1).trim();
			if (key.equals("pos")) {
				pos = Integer.parseInt(v);
			} else if (key.equals("model")) {
				model = Integer.parseInt(v);
			} else if (key.equals("num")) {
				num = Integer.parseInt(v);
			} else if (key.equals("x")) {
				x = Integer.parseInt(v);
			} else if (key.equals("y")) {
				y = Integer.parseInt(v);
			} else if (key.equals("delay")) {
				delay = Float.parseFloat(v);
			} else if (key.equals("action")) {
				action = Integer.parseInt(v);
			} else if (key.equals("wait")) {
				waitPrev = Boolean.parseBoolean(v);
			}
		}
	}

	public void save(Writer w) throws IOException {
		// Each field goes on its own key=value line after the header, e.g. a delay of 0.5 writes
		// "delay=0.5" and wait writes "true" or "false", the forms load() parses.
		w.write("[" + name + "]\npos=" + pos + "\nmodel=" + model + "\nnum=" + num + "\nx=" + x + "\ny=" + y + "\ndelay=" + delay
				+ "\naction=" + action + "\nwait=" + waitPrev + "\n");
	}

	public GMapPlaneData copy() {
		GMapPlaneData d = new GMapPlaneData();
		d.name = name;
		d.pos = pos;
		d.model = model;
		d.num = num;
		d.x = x;
		d.y = y;
		d.delay = delay;
		d.action = action;
		d.waitPrev = waitPrev;
		return d;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPos() {
		return pos;
	}

	public boolean isWaitPrev() {
		return waitPrev;
	}

	public int getModel() {
		return model;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getDelay() {
		return delay;
	}

	public int getAction() {
		return action;
	}
}
