/*
 * Ties one screen's lifecycle to tracking and banner ads. start makes a Google banner only if the
 * view has a bannerAdContainer. resume tracks the screen and resumes the banner, and pause and
 * destroy are passed on to it. As the banner's AdCallback, this class swaps in a Millennial banner
 * on the first failure.
 */
package megabyte.tdm.ads;

import android.app.Activity;
import android.view.View;

import megabyte.tdm.ads.millennial.MillennialBannerAd;

import vdd.tordw.R;

/** Tracks a screen and runs its banner: Google first, Millennial when that fails. */
public final class ScreenTracker implements ScreenLifecycle, AdCallback {
	private final Activity activity;
	private final View view;
	private final String screenName;
	private BannerAd banner;
	/**
	 * Once set, further failures leave the banner as it is.
	 */
	private boolean fallbackUsed = false;
	/**
	 * True between resume and pause, so a replacement banner made meanwhile is resumed at once.
	 */
	private boolean resumed = false;

	public ScreenTracker(Activity activity, View view, String screenName) {
		this.activity = activity;
		this.view = view;
		this.screenName = screenName;
	}

	@Override
	public void start() {
		if (this.view.findViewById(R.id.bannerAdContainer) != null) {
			this.banner = new GoogleBannerAd(this.activity.getLayoutInflater(), this.view,
					this.screenName, this);
			this.banner.loadAd();
		}
	}

	@Override
	public void resume() {
		this.resumed = true;
		// Fully qualified because this class has the same simple name as the tracker in
		// megabyte.tdm.ui.
		megabyte.tdm.ui.ScreenTracker.trackScreen(this.screenName);
		if (this.banner != null) {
			this.banner.resume();
		}
	}

	@Override
	public void pause() {
		this.resumed = false;
		if (this.banner != null) {
			this.banner.pause();
		}
	}

	@Override
	public void destroy() {
		if (this.banner != null) {
			this.banner.destroy();
			// Nulled so that a failure reported after destroy creates no new banner.
			this.banner = null;
		}
	}

	/** The first failure switches the screen to the other network's banner. */
	@Override
	public void onAdFailed() {
		if (!this.fallbackUsed && this.banner != null) {
			this.fallbackUsed = true;
			this.banner.destroy();
			this.banner = new MillennialBannerAd(this.activity, this.view, this.screenName, null);
			this.banner.loadAd();
			if (this.resumed) {
				this.banner.resume();
			}
		}
	}
}
