/* Stand-in for the statistics SDK (com.tencent.stat), not the SDK itself: only the member MainActivity calls. */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
	public static String getMid(Context context) {
		return StatService.appKey == null ? "0" : "mid-" + context.getPackageName();
	}
}
