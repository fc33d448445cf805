/*
 * Drives two tool screens of a freshly started game through Host under Robolectric, each set
 * straight in as the current screen. The map editor test loads a bundled map, moves its first flag
 * by tap and drag, scrolls with keys and the wheel, checks that a locked flag ignores a tap and
 * the wheel, then saves to a temporary file and loads it back. The shooter test finds the cross
 * and plane on the sprite layer, then parses a clipboard script and reads the private static
 * orders list through the field helper.
 */
package com.sg.cyvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.scene.GMapEditor;
import com.sg.cyvidex.gameLogic.scene.GShooterTest;
import com.sg.cyvidex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The tool screens (map editor, shooter test), opened from the running game (GMain.isTest is a compile-time false). */
@RunWith(RobolectricTestRunner.class)
public class ToolTest {
	/** A private field's value (null o: static). */
	private static Object field(Class<?> c, String name, Object o) throws Exception {
		Field f = c.getDeclaredField(name);
		// Without this, reading a private field throws IllegalAccessException.
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void mapEditorLoadsPlacesDragsScrollsAndSaves() throws Exception {
		Host host = Host.start();
		host.screen().setScreen(new GMapEditor());
		host.frames(1);
		assertEquals("GMapEditor", host.screenName());
		Group planes = GMapEditor.getPlanes();
		assertSame(GStage.getLayer(GLayer.sprite), planes.getParent());

		GMapEditor.load(Gdx.files.internal("data/map/01.map"));
		int n = planes.getChildren().size;
		assertTrue(n > 5);
		GMapEditor.PlaneFlag flag = (GMapEditor.PlaneFlag) planes.getChildren().get(0);
		assertEquals(60, flag.getPlaneData().getPos());
		assertEquals(336, flag.getPlaneData().getX());
		GMapEditor.setCurPlane(flag);
		// setCurPlane marks the selected flag by colouring its first child green.
		assertEquals(Color.GREEN, flag.getChildren().get(0).getColor());

		// place: a touch puts the flag there; map x = (x - 50) * 480 / 380, y = (y - 50) * 848 / 748 + pos
		host.tap(241, 425);
		// Worked: x = (241 - 50) * 480 / 380 = 241.26, kept as 241; y = (425 - 50) * 848 / 748 =
		// 425.13, 425, plus the flag's pos 60 gives 485.
		assertEquals(241, flag.getX(), 0.01f);
		assertEquals(241, flag.getPlaneData().getX());
		assertEquals(485, flag.getPlaneData().getY());
		host.drag(241, 425, 431, 799, 4);
		// The drag ends at 431,799: (381 * 480 / 380) = 481.26, so 481; (749 * 848 / 748) =
		// 849.13, so 849, plus 60 gives 909.
		assertEquals(481, flag.getPlaneData().getX());
		assertEquals(909, flag.getPlaneData().getY());

		// keys scroll 10 a frame while held (up stops at the start), the wheel 20 a click
		host.keyDown(KeyEvent.KEYCODE_DPAD_DOWN);
		host.frames(3);
		host.keyUp(KeyEvent.KEYCODE_DPAD_DOWN);
		host.frames(2);
		// The key is held for three frames, so 3 * 10 = 30 added to the base 848; pos is 30 * 848
		// / 748 = 34.
		assertEquals(878, planes.getY(), 0.01f);
		assertEquals(34, GMapEditor.getPos());
		host.scroll(2);
		// Two wheel clicks add 2 * 20 = 40, so 70 in all and pos 70 * 848 / 748 = 79.
		assertEquals(918, planes.getY(), 0.01f);
		assertEquals(79, GMapEditor.getPos());
		host.keyDown(KeyEvent.KEYCODE_DPAD_UP);
		host.frames(12);
		host.keyUp(KeyEvent.KEYCODE_DPAD_UP);
		host.scroll(-1);
		// Twelve frames of up would take 120 but stop at the start, and the wheel click back
		// cannot go below it either.
		assertEquals(848, planes.getY(), 0.01f);
		assertEquals(0, GMapEditor.getPos());

		// a locked flag ignores touches, keys and the wheel
		flag.setLocked(true);
		host.tap(100, 100);
		host.scroll(1);
		assertEquals(481, flag.getPlaneData().getX());
		assertEquals(848, planes.getY(), 0.01f);
		flag.setLocked(false);

		File file = File.createTempFile("map", ".map");
		GMapEditor.save(file);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("[p0]\npos=60\nmodel=0\nnum=4\nx=481\ny=909\n"));
		// Splitting on "[p" gives one piece before the first section, hence the minus one.
		assertEquals(n, text.split("\\[p").length - 1);
		// Sections are separated by a blank line.
		assertTrue(text.contains("\n\n[p1]\npos=190\n"));
		// the saved text loads back to the same flags
		GMapEditor.load(Gdx.files.absolute(file.getPath()));
		assertEquals(n, planes.getChildren().size);
		flag = (GMapEditor.PlaneFlag) planes.getChildren().get(0);
		assertEquals(909, flag.getPlaneData().getY());
		file.delete();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void shooterTestShowsPlaneAndCrossAndReadsScriptFromClipboard() throws Exception {
		Host host = Host.start();
		host.screen().setScreen(new GShooterTest());
		host.frames(2);
		assertEquals("GShooterTest", host.screenName());
		Actor cross = null, plane = null;
		for (Actor a : GStage.getLayer(GLayer.sprite).getChildren()) {
			if (a instanceof GShooterTest.CrossLine)
				cross = a;
			if (a instanceof Flyer)
				plane = a;
		}
		assertNotNull(cross);
		assertEquals(Color.RED, cross.getColor());
		assertEquals(240, cross.getX(), 0.01f);
		assertEquals(424, cross.getY(), 0.01f);
		assertNotNull(plane);
		assertEquals(240, plane.getX(), 0.01f);
		assertEquals(424, plane.getY(), 0.01f);
		assertNotNull("the plane draws its art", field(Flyer.class, "region", plane));

		// The info line's names are replaced by their values in the dot orders; the eventID and
		// info lines themselves are not kept as orders, and "info null" leaves SPD set for .wait.
		Gdx.app.getClipboard().setContents("eventID 3\ninfo SPD=5,ANG=90\n.move SPD ANG\n.fire 2\ninfo null\n.wait SPD\n");
		GShooterTest.initScript();
		List<String> orders = (List<String>) field(GShooterTest.class, "orders", null);
		assertEquals(3, orders.size());
		assertEquals(".move 5 90", orders.get(0));
		assertEquals(".fire 2", orders.get(1));
		assertEquals(".wait 5", orders.get(2));
		// a blank clipboard keeps the script read before
		Gdx.app.getClipboard().setContents(" ");
		GShooterTest.initScript();
		// assertSame checks the list object itself was not replaced.
		assertSame(orders, field(GShooterTest.class, "orders", null));
		host.frames(2);
	}
}
