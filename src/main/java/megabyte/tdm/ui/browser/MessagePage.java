package megabyte.tdm.ui.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** A message banner shown in a container of a page; refresh decides which message, if any, shows. */
public abstract class MessagePage {
	private final LayoutInflater inflater;
	private final FrameLayout container;
	/**
	 * 0 means no layout is shown; the next show inflates.
	 */
	private int shownLayout = 0;

	public MessagePage(LayoutInflater inflater, FrameLayout container) {
		this.inflater = inflater;
		this.container = container;
	}

	/** Shows the message that fits the current state, or hides the banner. */
	public abstract void refresh();

	public void hide() {
		this.container.removeAllViews();
		this.container.setVisibility(View.GONE);
		// Reset so the next show inflates again.
		this.shownLayout = 0;
	}

	/** Shows the layout; a tap on the message goes to the listener. */
	public void showMessage(int layoutId, View.OnClickListener listener) {
		show(layoutId).setOnClickListener(listener);
	}

	/** Shows the layout; its cancel view goes to the listener. */
	public void showCancelableMessage(int layoutId, int cancelId, View.OnClickListener listener) {
		View cancel = show(layoutId).findViewById(cancelId);
		// A layout without the cancel view shows with no cancel action.
		if (cancel != null) {
			cancel.setOnClickListener(listener);
		}
	}

	/** Same as showCancelableMessage. */
	public void setMessageLayout(int layoutId, int cancelId, View.OnClickListener listener) {
		showCancelableMessage(layoutId, cancelId, listener);
	}

	/** Inflates the layout unless it is already shown (the refresh runs every second). */
	private View show(int layoutId) {
		// The child count check re-inflates when something else emptied the container while the id
		// still matches.
		if (this.shownLayout != layoutId || this.container.getChildCount() == 0) {
			this.container.removeAllViews();
			this.inflater.inflate(layoutId, this.container, true);
			this.shownLayout = layoutId;
		}
		this.container.setVisibility(View.VISIBLE);
		// The root of the inflated layout, so a message listener covers the whole banner.
		return this.container.getChildAt(0);
	}
}
