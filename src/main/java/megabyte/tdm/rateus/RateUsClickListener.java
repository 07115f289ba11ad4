package megabyte.tdm.rateus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Rate opens the store page and, like No, ends the asking; Later starts the launch count again. */
final class RateUsClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	RateUsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			// Later sets the count back to 0, so asking resumes after LAUNCHES_BEFORE_ASKING more
			// launches.
			RateUsDialog.preferences().edit().putInt(RateUsDialog.LAUNCH_COUNT_KEY, 0).apply();
		} else {
			// Rate and No both mark the question answered, so init stops counting and show never
			// shows again.
			RateUsDialog.preferences().edit().putBoolean(RateUsDialog.ANSWERED_KEY, true).apply();
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try {
					// Rate is marked answered even when no activity can open the page.
					this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(RateUsDialog.STORE_URL)));
				} catch (ActivityNotFoundException e) {
					// No browser: nothing to open the page with.
				}
			}
		}
		dialog.dismiss();
	}
}
