package com.sg.cyvidex.core.util;

import java.util.regex.Pattern;

public class GTools {
	/** Splits on the literal separator. */
	public static String[] splitString(String src, String sep) {
		// Quoted so "." or "|" split literally; trailing empty pieces are dropped.
		return src.split(Pattern.quote(sep));
	}
}
