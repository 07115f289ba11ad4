package megabyte.tdm.ads.millennial;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.RequestListener;

import megabyte.tdm.ui.ScreenTracker;

/** Tracks a shown ad under the name of the screen that shows it. */
final class MillennialScreenListener implements RequestListener {
	private final String screenName;

	public MillennialScreenListener(String screenName) {
		this.screenName = screenName;
	}

	@Override
	public final void requestCompleted(MMAdView ad) {
		// Tracked when the request completes, as "MainAd" for a screen named "Main"; failures
		// track nothing.
		ScreenTracker.trackScreen(this.screenName + "Ad");
	}

	@Override
	public final void requestFailed(MMAdView ad) {
	}
}
