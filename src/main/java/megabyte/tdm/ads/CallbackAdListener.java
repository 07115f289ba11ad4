package megabyte.tdm.ads;

import com.google.android.gms.ads.AdListener;

/** Hands a failed load to the ad's callback, if it has one. */
final class CallbackAdListener extends AdListener {
	private final AdCallback callback;

	public CallbackAdListener(AdCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		// Without a callback, failures are ignored.
		if (this.callback != null) {
			this.callback.onAdFailed();
		}
	}
}
