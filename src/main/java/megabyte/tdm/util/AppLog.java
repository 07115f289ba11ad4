/*
 * Sends warnings to the Android log under one fixed tag.
 */
package megabyte.tdm.util;

import android.util.Log;

public final class AppLog {
	private static final String TAG = "tordw";

	private AppLog() {
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}
}
