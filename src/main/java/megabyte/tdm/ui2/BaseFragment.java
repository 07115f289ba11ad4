package megabyte.tdm.ui2;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import megabyte.tdm.ads.ScreenLifecycle;
import megabyte.tdm.ads.ScreenTracker;
import megabyte.tdm.pages.Page;

/** Base of the main screen's pages; a page overrides either menu pair, the other reaches it. */
public abstract class BaseFragment implements Page {
	/**
	 * Tracked apart from the screen, so it changes even before initView.
	 */
	private boolean resumed = false;

	private View view;

	/** Set from initView until onDestroy: the page is created while it has one. */
	private ScreenLifecycle screen;

	public abstract String getTitle();

	public abstract Activity getActivity();

	protected final void initView(View view, String screenName) {
		this.view = view;
		this.screen = new ScreenTracker(getActivity(), view, screenName);
		this.screen.start();
	}

	protected final void setupContentView(View view, String screenName) {
		initView(view, screenName);
	}

	/** The screen name the page is tracked under. */
	protected String getContentViewOptions() {
		return getTitle();
	}

	public final boolean isCreated() {
		return this.screen != null;
	}

	public final boolean isResumed() {
		return this.resumed;
	}

	public void onResume() {
		this.resumed = true;
		// Before initView, resume and pause only change the flag.
		if (this.screen != null) {
			this.screen.resume();
		}
	}

	public void onPause() {
		this.resumed = false;
		if (this.screen != null) {
			this.screen.pause();
		}
	}

	public void onDestroy() {
		this.resumed = false;
		if (this.screen != null) {
			this.screen.destroy();
			// Nulled so isCreated turns false and a second onDestroy does nothing.
			this.screen = null;
		}
	}

	public View getView() {
		return this.view;
	}

	public boolean onBackPressed() {
		// False leaves the back press to the caller.
		return false;
	}

	public boolean onCreateMenu(Menu menu) {
		// Forwarding goes one way: a page overriding onCreateMenu never reaches
		// onCreateOptionsMenu.
		return onCreateOptionsMenu(menu);
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
