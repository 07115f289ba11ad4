package megabyte.tdm.config;

/** What the back key does in the browser pages. */
public enum BackPressAction {
	PAGE_BACK,
	SHOW_MENU
}
