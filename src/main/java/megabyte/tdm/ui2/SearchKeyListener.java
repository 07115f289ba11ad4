/*
 * Turns Enter in the search box into a load of a search page for the typed words plus the word
 * "torrent".
 */
package megabyte.tdm.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Enter in the search box loads a web search for torrents of the typed words */
final class SearchKeyListener implements View.OnKeyListener {

	static final String SEARCH_URL = "https://duckduckgo.com/html/?q=";

	private final TorrentSearchPage page;

	SearchKeyListener(TorrentSearchPage page) {
		this.page = page;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		String words = ((TextView) view).getText().toString().trim();
		// Both the down and the up event of Enter are consumed, but only a down event with
		// non-blank text loads a page, so one press loads once. For example, "  ubuntu iso " is
		// trimmed and becomes q=ubuntu+iso+torrent.
		if (event.getAction() == KeyEvent.ACTION_DOWN && words.length() > 0) {
			try {
				page.loadUrl(SEARCH_URL + URLEncoder.encode(words + " torrent", "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch does not run in practice.
				throw new IllegalStateException(e);
			}
		}
		return true;
	}
}
