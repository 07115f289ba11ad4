/*
 * Fans one Millennial RequestListener slot out to several listeners: each completed or failed
 * request is passed to every added listener, in the order they were added.
 */
package megabyte.tdm.ads.millennial;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.List;

/** Hands every request outcome to each listener added, in the order added. */
final class MillennialAdListeners implements RequestListener {
	/**
	 * Listeners are never removed; one added twice is called twice.
	 */
	private final List<RequestListener> listeners = new ArrayList<RequestListener>();

	public final void add(RequestListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public final void requestCompleted(MMAdView ad) {
		for (RequestListener listener : this.listeners) {
			listener.requestCompleted(ad);
		}
	}

	@Override
	public final void requestFailed(MMAdView ad) {
		for (RequestListener listener : this.listeners) {
			listener.requestFailed(ad);
		}
	}
}
