/*
 * Configures the shared browser fragment as the torrent search page. It reports its own title and
 * string resource and declares no URL bar. It still supplies a text field whose key events go to a
 * SearchKeyListener created for this page.
 */
package megabyte.tdm.ui2;

import android.view.LayoutInflater;
import android.widget.EditText;

import megabyte.tdm.activity.MainActivity;
import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.search.SearchListener;
import megabyte.tdm.ui.browser.tabs.BrowserFragment;

import vdd.tordw.R;

public final class TorrentSearchPage extends BrowserFragment {

	public TorrentSearchPage(MainActivity activity, BrowserController controller, SearchListener
			listener) {
		super(activity, controller, listener);
	}

	@Override
	public final String getTitle() {
		return "TorrentSearch";
	}

	@Override
	protected final int getTitleResId() {
		return R.string.torrentSearchTitle;
	}

	@Override
	protected final boolean hasUrlBar() {
		return false;
	}

	@Override
	protected final EditText createUrlBar(final LayoutInflater inflater) {

		// Inflated with a null parent, so placing the field is left to the caller.
		EditText textEdit = (EditText) inflater.inflate(R.layout.torrent_search_text_edit, null);
		textEdit.setOnKeyListener(new SearchKeyListener(this));
		return textEdit;
	}
}
