package com.sg.cyvidex;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
