/* Stand-in for the statistics SDK (com.tencent.stat), not the SDK itself: only the members MainActivity
 * calls. It sends nothing; it keeps what it is given, so a test can read it. */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
	public static String appKey;
	public static int pauses, resumes;
	public static final List<Properties> events = new ArrayList<Properties>();

	public static void startStatService(Context context, String appKey, String sdkVersion) {
		StatService.appKey = appKey;
	}

	public static void onPause(Context context) {
		pauses++;
	}

	public static void onResume(Context context) {
		resumes++;
	}

	public static void trackCustomKVEvent(Context context, String event, Properties prop) {
		Properties p = new Properties();
		p.putAll(prop);
		p.setProperty("event", event);
		events.add(p);
	}
}
