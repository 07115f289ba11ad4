package megabyte.tdm.ui;

import android.support.v7.app.ActionBar;

/** Sets up the toolbar action bar of the app's screens. */
public final class ActivityHelper {
	private ActivityHelper() {
	}

	/** The main screens: the home button opens the drawer (or goes back). */
	public static void setupActionBar(ActionBar actionBar) {
		// The same setting as initActionBar; only the callers differ.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/** Screens opened from another: the home button goes back. */
	public static void initActionBar(ActionBar actionBar) {
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/** Shows the custom view (the storage spinner) set on the bar. */
	public static void prepareActionBarForCustomView(ActionBar actionBar) {
		// Without this, the bar does not show a custom view set on it.
		actionBar.setDisplayShowCustomEnabled(true);
	}
}
