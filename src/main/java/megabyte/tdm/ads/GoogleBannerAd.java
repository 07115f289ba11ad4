/*
 * A Google Mobile Ads banner placed in the screen's banner container. The constructor inflates the
 * AdView and chains default, per-screen and callback listeners onto it; loadAd attaches the view
 * to the container and then requests an ad, with the emulator marked as a test device. resume and
 * pause go straight to the AdView, while destroy empties the container and nulls the view, so no
 * other method may be called after it.
 */
package megabyte.tdm.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vdd.tordw.R;

/**
 * Implementation of Google banner advertisements.
 * 
 */
public final class GoogleBannerAd extends BannerAd {
	private FrameLayout container;
	private AdView adView;
	
	public GoogleBannerAd(
			LayoutInflater layoutInflater, 
			View originalView, 
			String screenName,
			AdCallback adCallback) {
		this.container = (FrameLayout) originalView.findViewById(R.id.bannerAdContainer);
		
		adView = (AdView) layoutInflater.inflate(R.layout.ad_view, null);

		AdListenerGroup adListener = new AdListenerGroup();
		adListener.add(new DefaultAdListener());
		adListener.add(new ScreenAdListener(screenName));
		adListener.add(new CallbackAdListener(adCallback));
		adView.setAdListener(adListener);
	}
	
	@Override
	public final void loadAd() {
		AdContainers.attach(this.container, adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);
	}

	@Override
	public final void resume() {
		adView.resume();
	}

	@Override
	public final void pause() {
		adView.pause();
	}

	@Override
	public final void destroy() {
		this.container.removeAllViews();
		adView.destroy();
		adView = null;
	}
}
