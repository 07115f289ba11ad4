package megabyte.tdm.ads;

import megabyte.tdm.ui.ScreenTracker;

import com.google.android.gms.ads.AdListener;

/** Tracks an opened ad as a screen of its own, named after the screen that showed it. */
final class ScreenAdListener extends AdListener {
	private final String screenName;

	public ScreenAdListener(String screenName) {
		this.screenName = screenName;
	}

	@Override
	public final void onAdOpened() {
		// A screen named "Main" tracks its opened ad as "MainAd".
		ScreenTracker.trackScreen(this.screenName + "Ad");
	}
}
