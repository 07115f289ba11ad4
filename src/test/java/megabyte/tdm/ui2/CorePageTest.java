/*
 * Puts a BaseFragment subclass on a plain Activity whose content holds a bannerAdContainer. The
 * test steps it through create, resume, pause and destroy, checking the lifecycle flags, the
 * banner child, and that onCreateMenu and onMenuItemSelected reach the options-menu overrides.
 */
package megabyte.tdm.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import vdd.tordw.R;

/**
 * The page base: lifecycle state, the banner of the page's bannerAdContainer, the menu bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CorePageTest {
	/** A page that, like the browser pages, overrides the options-menu pair. */
	static final class OptionsMenuPage extends BaseFragment {
		final Activity activity;
		/**
		 * This counts onCreateOptionsMenu calls, which shows that onCreateMenu forwards to it.
		 */
		int menusCreated = 0;

		OptionsMenuPage(Activity activity, RelativeLayout view) {
			this.activity = activity;
			// Setting up the content view in the constructor is what marks the page created, as
			// the first assertion checks.
			setupContentView(view, getContentViewOptions());
		}

		@Override
		public String getTitle() {
			return "Test";
		}

		@Override
		public Activity getActivity() {
			return activity;
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menusCreated++;
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Only id 7 is handled here. Other ids go to the base class, which returns false for
			// id 8 in this test.
			return item.getItemId() == 7 || super.onOptionsItemSelected(item);
		}
	}

	@Test
	public void pageRunsItsBannerAndBridgesTheMenuPairs() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout view = new RelativeLayout(activity);
		FrameLayout banner = new FrameLayout(activity);
		banner.setId(R.id.bannerAdContainer);
		view.addView(banner);
		activity.setContentView(view);

		OptionsMenuPage page = new OptionsMenuPage(activity, view);
		assertTrue(page.isCreated());
		assertFalse(page.isResumed());
		page.onResume();
		assertTrue(page.isResumed());

		// The stand-in Google banner never fills; the page then shows the Millennial one.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof MMAdView);

		RoboMenu menu = new RoboMenu(activity);
		assertTrue(page.onCreateMenu(menu));
		assertEquals(1, page.menusCreated);
		assertTrue(page.onMenuItemSelected(menu.add(0, 7, 0, "handled")));
		assertFalse(page.onMenuItemSelected(menu.add(0, 8, 0, "other")));
		assertFalse(page.onBackPressed());

		page.onPause();
		page.onDestroy();
		assertFalse(page.isResumed());
		assertFalse(page.isCreated());
		// Destroying the page removes the banner view from the container.
		assertEquals(0, banner.getChildCount());
	}
}
