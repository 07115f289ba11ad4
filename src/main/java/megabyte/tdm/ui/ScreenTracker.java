package megabyte.tdm.ui;

import android.util.Log;

/** Records which screen is shown (the app has no analytics service; the screen goes to the log). */
public final class ScreenTracker {
	private ScreenTracker() {
	}

	public static void trackScreen(String screenName) {
		// One info entry under the tag "ScreenTracker" for each call.
		Log.i("ScreenTracker", screenName);
	}

}
