/*
 * Starts MainActivity on the download-manager view and flushes the main looper so queued ad
 * callbacks run, then expects an MMAdView as the banner container's first child. It then pauses
 * the activity, measures the whole window at an exact 480 by 480, and runs the remaining lifecycle
 * to destroy, so an exception during layout or teardown fails the test.
 */
package megabyte.tdm.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import megabyte.tdm.activity.MainActivity;

import vdd.tordw.R;

/** The stand-in banners never fill: the page falls back to Millennial and still lays out when paused. */
@RunWith(RobolectricTestRunner.class)
public class CoreAdsTest {
	@Test
	public void failedBannerFallsBackAndPausedPageLaysOut() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_MANAGER_VIEW_PARAM");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Ad results are delivered through the main looper; without idling here, the banner
		// container would still hold whatever was added first.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup banner = (ViewGroup) controller.get().findViewById(R.id.bannerAdContainer);
		assertTrue(banner.getChildAt(0) instanceof MMAdView);

		controller.pause();
		// An EXACTLY spec of 480 forces a full measure pass of every view in the paused window, ad
		// view included.
		int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		controller.get().getWindow().getDecorView().measure(spec, spec);
		// Resuming before the final pause, stop and destroy runs every later callback once on the
		// paused ad view.
		controller.resume().pause().stop().destroy();
	}
}
