/*
 * Lets one AdListener slot on an ad feed several listeners: each of the four events overridden
 * here goes, with the same arguments, to every added listener.
 */
package megabyte.tdm.ads;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

/** Hands every ad event to each listener added, in the order added. */
final class AdListenerGroup extends AdListener {
	/**
	 * Listeners are only ever added; one added twice is called twice per event.
	 */
	private final List<AdListener> listeners = new ArrayList<AdListener>();

	public final void add(AdListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public final void onAdLoaded() {
		// Events not overridden in this class reach none of the added listeners.
		for (AdListener listener : this.listeners) {
			listener.onAdLoaded();
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		for (AdListener listener : this.listeners) {
			listener.onAdFailedToLoad(errorCode);
		}
	}

	@Override
	public final void onAdOpened() {
		for (AdListener listener : this.listeners) {
			listener.onAdOpened();
		}
	}

	@Override
	public final void onAdClosed() {
		for (AdListener listener : this.listeners) {
			listener.onAdClosed();
		}
	}
}
