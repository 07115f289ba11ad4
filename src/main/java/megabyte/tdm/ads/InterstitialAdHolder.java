/*
 * A full-screen Google interstitial that keeps one ad loaded ahead of use. showAd only requests an
 * ad when none is loaded and shows nothing; tryShowAd shows a loaded ad and immediately requests
 * the next one, returning false when none was ready. Four listeners are chained, so the
 * interstitial, default, screen and caller callbacks all receive the ad events.
 */
package megabyte.tdm.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial advertisement holder and manager.
 * 
 */
public class InterstitialAdHolder implements FullScreenAd {
	@SuppressWarnings("unused")
	private static final String TAG = InterstitialAdHolder.class.getSimpleName();
	
	private InterstitialAd interstitialAd;

	public InterstitialAdHolder(Context context, String screenName, AdCallback customAdListener) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdListenerGroup adListener = new AdListenerGroup();
		adListener.add(new InterstitialAdListener());
		adListener.add(new DefaultAdListener());
		adListener.add(new ScreenAdListener(screenName));
		adListener.add(new CallbackAdListener(customAdListener));
		interstitialAd.setAdListener(adListener);
	}
	
	@Override
	public final void showAd() {
		if (!interstitialAd.isLoaded()) {
			requestAd();
		}
	}
	
	@Override
	public final boolean tryShowAd() {
		boolean result;
		
		if (this.interstitialAd.isLoaded()) {
			interstitialAd.show();
			requestAd();
			result = true;
		} else {
			result = false;
		}
		
		return result;
	}
	
	@Override
	public final void release() {
		//Nothing special to do with interstitial ads.
	}
	
	private void requestAd() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
