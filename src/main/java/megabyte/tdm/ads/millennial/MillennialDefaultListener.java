/*
 * Logs each Millennial request's result at debug level under the "Ads" tag the Google listeners
 * also use; the ad view is not read.
 */
package megabyte.tdm.ads.millennial;

import android.util.Log;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.RequestListener;

/** Logs the outcome of each ad request. */
final class MillennialDefaultListener implements RequestListener {
	@Override
	public final void requestCompleted(MMAdView ad) {
		Log.d("Ads", "Millennial ad loaded");
	}

	@Override
	public final void requestFailed(MMAdView ad) {
		Log.d("Ads", "Millennial ad failed to load");
	}
}
