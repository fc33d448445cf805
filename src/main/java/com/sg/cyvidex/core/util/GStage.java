/*
 * Builds one libGDX Stage with a y-down camera, adds one GLayerGroup per GLayer in enum order,
 * then a border actor, and routes input through GDevice.input before the stage. The layer helpers
 * index the array by GLayer ordinal, so init must run before them and before render. render acts
 * and draws the stage, then ticks the update services and drops each one whose update returns
 * true. Services can be registered before init because the map exists from class load.
 */
package com.sg.cyvidex.core.util;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The game stage: a y-down camera, one GLayerGroup per GLayer (in that order), and update services ticked every frame.
 */
public final class GStage {

	public interface GUpdateService {
		/** Returning true removes the service. */
		boolean update(float delta);
	}

	/** Draws the bars outside the game area, each frame. */
	public interface StageBorder {
		void drawVerticalBorder(SpriteBatch batch, float viewportH, float lBorder);

		void drawHorizontalBorder(SpriteBatch batch, float viewportW, float dBorder);
	}

	private static Stage stage;
	/**
	 * Entries stay null until init fills them.
	 */
	private static final GLayerGroup[] layers = new GLayerGroup[GLayer.values().length];
	// registered from any thread (GMessage), possibly before init
	private static final Map<String, GUpdateService> services = new ConcurrentHashMap<String, GUpdateService>();
	/**
	 * Kept in statics so the border actor reads the current values at each draw instead of
	 * capturing them.
	 */
	static float offX, offY, viewW, viewH;

	public static void init(float viewportW, float viewportH, float offsetX, float offsetY, final StageBorder border) {
		offX = offsetX;
		offY = offsetY;
		viewW = viewportW;
		viewH = viewportH;
		OrthographicCamera camera = new OrthographicCamera();
		// Passing true makes y grow downward from the top-left corner.
		camera.setToOrtho(true, viewportW, viewportH);
		stage = new Stage(new StretchViewport(viewportW, viewportH, camera), new SpriteBatch());
		// Must follow setToOrtho, which recentres the camera and would overwrite an earlier
		// translation.
		camera.translate(offsetX, offsetY);
		for (int i = 0; i < layers.length; i++) {
			// Actors added later draw on top, so GLayer ordinal order is also the draw order.
			stage.addActor(layers[i] = new GLayerGroup());
		}
		// Added after every layer so the bars draw over all game content; a zero offset skips its
		// bar.
		stage.addActor(new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				if (offX != 0) {
					// The cast holds because the stage was built with a SpriteBatch.
					border.drawVerticalBorder((SpriteBatch) batch, viewH, offX);
				}
				if (offY != 0) {
					border.drawHorizontalBorder((SpriteBatch) batch, viewW, offY);
				}
			}
		});
		stage.addListener(GScreen.input);
		Gdx.input.setInputProcessor(new InputMultiplexer(GDevice.input, stage));
	}

	/** Called by GDirectedGame every frame. */
	public static void render() {
		stage.act();
		stage.draw();
		float delta = Gdx.graphics.getDeltaTime();
		// The ConcurrentHashMap iterator allows removal while looping; a service registered
		// mid-loop may or may not tick this frame.
		for (Iterator<GUpdateService> it = services.values().iterator(); it.hasNext();) {
			if (it.next().update(delta)) {
				it.remove();
			}
		}
	}

	public static Stage getStage() {
		return stage;
	}

	public static GLayerGroup getLayer(GLayer layer) {
		return layers[layer.ordinal()];
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		// GShooterTest passes a group that is never created
		if (actor != null) {
			layers[layer.ordinal()].addActor(actor);
		}
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layers[layer.ordinal()].removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layers[layer.ordinal()].clearChildren();
	}

	public static void clearAllLayers() {
		for (GLayerGroup group : layers) {
			group.clearChildren();
		}
	}

	/**
	 * Reusing a name replaces the earlier service.
	 */
	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}
}
