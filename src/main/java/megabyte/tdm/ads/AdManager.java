/*
 * Keeps one app-wide interstitial behind synchronized static methods. initialize creates it once,
 * start asks it for an ad, and release drops it so a later initialize builds a new one.
 */
package megabyte.tdm.ads;

import megabyte.tdm.DownloadManagerApplication;

/** The app-wide ads: the interstitial, loaded while the main screen is started. */
public final class AdManager {
	private static FullScreenAd interstitial;

	private AdManager() {
	}

	public static synchronized void initialize() {
		if (interstitial == null) {
			interstitial = new InterstitialAdHolder(DownloadManagerApplication.getInstance(),
					"Interstitial", null);
		}
	}

	public static synchronized void start() {
		if (interstitial != null) {
			// Per FullScreenAd, showAd only makes sure an ad is loading; tryShowAd is what
			// displays it.
			interstitial.showAd();
		}
	}

	public static synchronized void release() {
		if (interstitial != null) {
			interstitial.release();
			interstitial = null;
		}
	}
}
