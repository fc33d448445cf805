/* Stand-in for the device's OpenGL ES 2.0, not the real thing: it draws nothing and only answers what libGDX
 * asks (ids, compile/link status 1, a complete framebuffer, no active attributes/uniforms, a GL ES 2.0 version). */
package com.sg.cyvidex.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class NullGL implements InvocationHandler {
	private int ids;

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, new NullGL());
	}

	/** The GL10 the renderer callbacks get: only glGetString and glViewport are used. */
	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class }, new NullGL());
	}

	public Object invoke(Object proxy, Method m, Object[] a) {
		String n = m.getName();
		Class<?> r = m.getReturnType();
		if (m.getDeclaringClass() == Object.class)
			return n.equals("equals") ? proxy == a[0] : n.equals("hashCode") ? System.identityHashCode(proxy) : "NullGL";
		if (n.equals("glGetString")) {
			int name = (Integer) a[0];
			return name == GL20.GL_VERSION ? "OpenGL ES 2.0 NullGL" : name == GL20.GL_EXTENSIONS ? "" : "NullGL";
		}
		if (n.startsWith("glGen") || n.startsWith("glCreate")) {
			if (a != null && a.length == 2) {
				IntBuffer b = (IntBuffer) a[1];
				for (int i = 0; i < (Integer) a[0]; i++)
					b.put(b.position() + i, ++ids);
				return null;
			}
			return ++ids;
		}
		if (n.equals("glCheckFramebufferStatus"))
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv") || n.equals("glGetIntegerv")) {
			int p = (Integer) a[a.length - 2];
			IntBuffer b = (IntBuffer) a[a.length - 1];
			int v = 1;
			if (p == GL20.GL_ACTIVE_ATTRIBUTES || p == GL20.GL_ACTIVE_UNIFORMS || p == GL20.GL_FRAMEBUFFER_BINDING)
				v = 0;
			else if (p == GL20.GL_MAX_TEXTURE_SIZE)
				v = 4096;
			else if (p == GL20.GL_MAX_TEXTURE_IMAGE_UNITS)
				v = 16;
			b.put(b.position(), v);
			return null;
		}
		if (r == String.class)
			return "";
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == float.class)
			return 0f;
		if (r == long.class)
			return 0L;
		return null;
	}
}
