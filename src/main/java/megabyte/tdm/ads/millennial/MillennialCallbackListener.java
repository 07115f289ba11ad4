package megabyte.tdm.ads.millennial;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.RequestListener;

import megabyte.tdm.ads.AdCallback;

/** Hands a failed request to the ad's callback, if it has one. */
final class MillennialCallbackListener implements RequestListener {
	private final AdCallback callback;

	public MillennialCallbackListener(AdCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void requestCompleted(MMAdView ad) {
	}

	@Override
	public final void requestFailed(MMAdView ad) {
		// Without a callback, failures are ignored.
		if (this.callback != null) {
			this.callback.onAdFailed();
		}
	}
}
