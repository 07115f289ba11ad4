/*
 * Writes each ad load's result to the debug log under the "Ads" tag, adding the error code when
 * the load fails.
 */
package megabyte.tdm.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/** Logs the outcome of each ad load. */
final class DefaultAdListener extends AdListener {
	private static final String TAG = "Ads";

	@Override
	public final void onAdLoaded() {
		Log.d(TAG, "Ad loaded");
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		Log.d(TAG, "Ad failed to load: " + errorCode);
	}
}
