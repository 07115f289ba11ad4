package megabyte.tdm.activity;

/** An entry of the main screen's drawer: icon, title and what choosing it does. */
final class DrawerItem {
	private final int icon;
	private final int title;
	private final Runnable action;

	/**
	 * icon and title are resource ids; action runs when the entry is chosen.
	 */
	DrawerItem(int icon, int title, Runnable action) {
		this.icon = icon;
		this.title = title;
		this.action = action;
	}

	final int getIcon() {
		return this.icon;
	}

	final int getTitle() {
		return this.title;
	}

	final Runnable getAction() {
		return this.action;
	}
}
