/*
 * A Millennial Media banner placed in the screen's banner container and sized to the widest
 * standard banner that fits the display. The constructor records the container's own layout
 * params, inflates the ad view, chains default, screen and callback listeners onto it and fixes
 * its size; loadAd attaches the view to the container and requests an ad. pause and resume swap
 * the container between the banner's params and the recorded ones, and destroy empties the
 * container and drops the ad view.
 */
package megabyte.tdm.ads.millennial;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

import megabyte.tdm.ads.AdCallback;
import megabyte.tdm.ads.AdContainers;
import megabyte.tdm.ads.BannerAd;

import vdd.tordw.R;

/**
 * Implementation of Millennial Media banner advertisements.
 * 
 */
public final class MillennialBannerAd extends BannerAd {
	private FrameLayout container;
	private MMAdView mmAdView;
	private ViewGroup.LayoutParams bannerParams;
	private ViewGroup.LayoutParams defaultParams;
	
	public MillennialBannerAd(
			Activity activity, 
			View originalView, 
			String screenName, 
			AdCallback adCallback) {
		this.container = (FrameLayout) originalView.findViewById(R.id.bannerAdContainer);
		this.defaultParams = this.container.getLayoutParams();
		
		mmAdView = (MMAdView) activity.getLayoutInflater().inflate(R.layout.ad_view_mm, null);
		
		MillennialAdListeners adListener = new MillennialAdListeners();
		adListener.add(new MillennialDefaultListener());
		adListener.add(new MillennialScreenListener(screenName));
		adListener.add(new MillennialCallbackListener(adCallback));
		mmAdView.setListener(adListener);
		/*
		 * 320 x 50 - for phones
		 * 
		 * 480 x 60 - for mid-size tablets, width of ~480 dp
		 * 
		 * 728 x 90 - for large tablets, width of ~728 dp
		 */
		int widthDp = 320;
		int heightDp = 50;
		// Sizes are tried from the largest down. For example, a 600 dp wide display fails the 728
		// check and passes the 480 check, giving a 480 x 60 banner.
		if (isWidthAvailable(activity, 728)) {
			widthDp = 728;
			heightDp = 90;
		} else if (isWidthAvailable(activity, 480)) {
			widthDp = 480;
			heightDp = 60;
		}
		
		// Pixel sizes follow the display density and are truncated by the cast, so at density 2.0
		// a 320 x 50 banner is 640 x 100 px. The ad view gets the dp values and the layout gets
		// the pixel values.
		int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, activity.getResources().getDisplayMetrics());
		int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, activity.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				widthPx, 
				heightPx);
		// Bottom-aligned, horizontally centred RelativeLayout params, also kept in bannerParams
		// for pause.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mmAdView.setWidth(widthDp);
		mmAdView.setHeight(heightDp);
		mmAdView.setLayoutParams(params);
		
		this.bannerParams = params;
	}

	@Override
	public final void loadAd() {
		AdContainers.attach(this.container, mmAdView);
		mmAdView.getAd(new MMRequest());
	}

	@Override
	public final void pause() {
		this.container.setLayoutParams(this.bannerParams);
	}
	
	@Override
	public final void resume() {
		this.container.setLayoutParams(this.defaultParams);
	}

	@Override
	public final void destroy() {
		this.container.removeAllViews();
		mmAdView = null;
	}
	
	/**
	 * Check if screen width is wide enough for the advertisement of the passed width.
	 * @param activity Current activity
	 * @param widthDp Width in dp
	 * @return {@code true} if physical width is not smaller than the needed advertisement width
	 */
	private static boolean isWidthAvailable(Context activity, int widthDp) {
		// The dp width is converted with the same truncation as the banner size and compared with
		// the full display width in pixels.
		int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, activity.getResources().getDisplayMetrics());

		return activity.getResources().getDisplayMetrics().widthPixels >= widthPx;
	}
}
