package megabyte.tdm.ui2;

import megabyte.tdm.activity.navigation.NavigationCallbacks;

/** A storage root picked in the spinner opens as the only list. */
final class FileBrowserCallback implements NavigationCallbacks {

	final FileManagerPage page;

	FileBrowserCallback(final FileManagerPage page) {
		this.page = page;
	}

	@Override
	public final void onRootSelected(final String path) {
		// The path is taken as the spinner gives it.
		this.page.openPath(path);
	}
}
