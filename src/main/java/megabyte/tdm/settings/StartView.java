package megabyte.tdm.settings;

/** The page shown when the app starts. */
public enum StartView {
	/**
	 * Stored by name; an unknown stored name falls back to WEB_BROWSER.
	 */
	WEB_BROWSER,
	TORRENT_SEARCH,
	FILE_MANAGER,
	DOWNLOAD_MANAGER
}
