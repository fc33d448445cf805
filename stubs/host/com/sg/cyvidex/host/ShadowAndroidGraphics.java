/* Stand-in, not the real thing: Robolectric has no EGL, so libGDX's check for OpenGL ES 2.0 answers true here
 * (the GL itself is NullGL, handed in by Host). Listed in robolectric.properties. */
package com.sg.cyvidex.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
