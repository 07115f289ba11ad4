package megabyte.tdm.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/** Logs when the interstitial is closed. */
final class InterstitialAdListener extends AdListener {
	/**
	 * Logs only; the interstitial's other events are ignored here.
	 */
	@Override
	public final void onAdClosed() {
		Log.d("Ads", "Interstitial closed");
	}
}
