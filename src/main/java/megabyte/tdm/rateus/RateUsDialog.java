/*
 * Keeps a launch count and an answered flag in the application's shared preferences. init adds one
 * per launch until the dialog is answered. show opens the dialog once the count reaches
 * LAUNCHES_BEFORE_ASKING, and RateUsClickListener resets or ends the asking according to the
 * button pressed.
 */
package megabyte.tdm.rateus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import megabyte.tdm.DownloadManagerApplication;

/** Asks for a rating from LAUNCHES_BEFORE_ASKING launches on, until rated or declined. */
public final class RateUsDialog {
	static final int LAUNCHES_BEFORE_ASKING = 5;
	static final String STORE_URL = "https://play.google.com/store/apps/details?id=vdd.tordw";
	static final String LAUNCH_COUNT_KEY = "rateUsLaunchCount";
	static final String ANSWERED_KEY = "rateUsAnswered";

	private final Activity activity;
	private String title;
	private String summary;
	private String positiveButton;
	private String neutralButton;
	private String negativeButton;

	public RateUsDialog(Activity activity) {
		this.activity = activity;
	}

	static SharedPreferences preferences() {
		return DownloadManagerApplication.getInstance().getPreferences();
	}

	/** Counts this launch. */
	public final void init() {
		SharedPreferences prefs = preferences();
		// Once answered, the count stays frozen.
		if (!prefs.getBoolean(ANSWERED_KEY, false)) {
			prefs.edit().putInt(LAUNCH_COUNT_KEY, prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1).apply();
		}
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setPositiveButton(String text) {
		this.positiveButton = text;
	}

	public final void setNeutralButton(String text) {
		this.neutralButton = text;
	}

	public final void setNegativeButton(String text) {
		this.negativeButton = text;
	}

	/** Shows the dialog when it is due. */
	public final void show() {
		SharedPreferences prefs = preferences();
		// At a count of 4 nothing shows; the fifth init makes it 5 and the dialog appears, then
		// again on each launch until Rate or No is pressed.
		if (prefs.getBoolean(ANSWERED_KEY, false)
				|| prefs.getInt(LAUNCH_COUNT_KEY, 0) < LAUNCHES_BEFORE_ASKING) {
			return;
		}
		// One listener serves all three buttons and tells them apart by the button constant.
		RateUsClickListener listener = new RateUsClickListener(this.activity);
		new AlertDialog.Builder(this.activity)
				.setTitle(this.title)
				.setMessage(this.summary)
				.setPositiveButton(this.positiveButton, listener)
				.setNeutralButton(this.neutralButton, listener)
				.setNegativeButton(this.negativeButton, listener)
				.show();
	}
}
