/*
 * Each launch() builds a new RateUsDialog, sets its texts and calls show(), and the result is
 * whatever AlertDialog came up, or null. Whether it appears depends on a launch count and an
 * answer that outlive each dialog object, since a new one is made every time. The tests count
 * launches up to LAUNCHES_BEFORE_ASKING and press the neutral or positive button.
 */
package megabyte.tdm.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rate-us dialog appears from its launch count on, and never again once answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRateUsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private AlertDialog launch() {
		// Clearing the record first makes null mean that this very launch showed nothing.
		ShadowAlertDialog.reset();
		RateUsDialog dialog = new RateUsDialog(activity);
		dialog.init();
		dialog.setTitle("Rate");
		dialog.setSummary("Please");
		dialog.setPositiveButton("Rate now");
		dialog.setNeutralButton("Later");
		dialog.setNegativeButton("No");
		dialog.show();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsFromItsLaunchCountAndLaterStartsTheCountAgain() {
		// Launches 1 to LAUNCHES_BEFORE_ASKING - 1 show nothing; the next one does.
		for (int i = 1; i < RateUsDialog.LAUNCHES_BEFORE_ASKING; i++) {
			assertNull(launch());
		}
		AlertDialog dialog = launch();
		assertTrue(dialog.isShowing());

		// "Later" starts the count again, so the very next launch is once more below the
		// threshold.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(launch());
	}

	@Test
	public void rateOpensTheStorePageAndIsNeverAskedAgain() {
		for (int i = 1; i < RateUsDialog.LAUNCHES_BEFORE_ASKING; i++) {
			launch();
		}
		launch().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		// "Rate now" opens STORE_URL with ACTION_VIEW from the activity that hosts the dialog.
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(RateUsDialog.STORE_URL, opened.getDataString());
		// Twice the threshold of launches still shows nothing, so the answer is remembered for
		// good.
		for (int i = 0; i < 2 * RateUsDialog.LAUNCHES_BEFORE_ASKING; i++) {
			assertNull(launch());
		}
	}
}
