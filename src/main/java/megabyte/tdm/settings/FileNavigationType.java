package megabyte.tdm.settings;

/** What the back key does in the file manager. */
public enum FileNavigationType {
	/**
	 * Stored by name; an unknown stored name falls back to UP_DIRECTORY.
	 */
	UP_DIRECTORY,
	SHOW_MENU
}
