package megabyte.tdm.ui;

import android.support.v7.app.a;

/**
 * Sets up the toolbar action bar of the app's screens.
 */
public final class ActivityHelper {
	private ActivityHelper() {
	}

	/** The main screens: the home button opens the drawer (or goes back). */
	public static void setupActionBar(a actionBar) {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	/** Screens opened from another: the home button goes back. */
	public static void initActionBar(a actionBar) {
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/** A custom view (the storage spinner) takes the place of the title. */
	public static void prepareActionBarForCustomView(a actionBar) {
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.b(true);
	}
}
