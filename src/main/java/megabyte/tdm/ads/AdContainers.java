/*
 * Static helper for putting ad views into containers; the private constructor stops instances.
 */
package megabyte.tdm.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdContainers {
	private AdContainers() {
	}

	/** Puts the ad view, alone, into the container. */
	public static void attach(FrameLayout container, View adView) {
		// A view may have only one parent, so it is taken out of any earlier container first.
		if (adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		// This also removes any earlier ad in this container.
		container.removeAllViews();
		container.addView(adView);
	}
}
