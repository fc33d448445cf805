/* The start, not a test: builds MainActivity under Robolectric, runs the GL-thread stand-in for some seconds of
 * game time (-Dstart.seconds, default 20) and prints each screen the game shows. Surefire runs it only when named:
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false */
package com.sg.cyvidex.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Host host = Host.start();
		int frames = Math.round(Float.parseFloat(System.getProperty("start.seconds", "20")) * 1000 / Host.FRAME_MS);
		String shown = null;
		for (int i = 0; i <= frames; i++) {
			String name = host.screenName();
			if (!name.equals(shown))
				System.out.printf("%6.2f s  %s%n", i * Host.FRAME_MS / 1000f, shown = name);
			host.frames(1);
		}
		System.out.printf("%6.2f s  end%n", frames * Host.FRAME_MS / 1000f);
	}
}
