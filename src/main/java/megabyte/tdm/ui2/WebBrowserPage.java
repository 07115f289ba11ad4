/*
 * Configures the shared browser fragment as the web browser page. It reports its title and string
 * resource and declares that a URL bar is present. It supplies that bar as an EditText whose key
 * events go to a WebBrowserKeyListener created for this page.
 */
package megabyte.tdm.ui2;

import android.view.LayoutInflater;
import android.widget.EditText;

import megabyte.tdm.activity.MainActivity;
import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.search.SearchListener;
import megabyte.tdm.ui.browser.tabs.BrowserFragment;

import vdd.tordw.R;

public class WebBrowserPage extends BrowserFragment {

	public WebBrowserPage(MainActivity activity, BrowserController controller, SearchListener
			listener) {
		super(activity, controller, listener);
	}

	@Override
	public final String getTitle() {

		return "WebBrowser";
	}

	@Override
	protected final int getTitleResId() {

		return R.string.webBrowserTitle;
	}

	@Override
	protected final boolean hasUrlBar() {

		return true;
	}

	@Override
	protected final EditText createUrlBar(final LayoutInflater inflater) {
		// Inflated without a parent view, so attaching the bar is left to the caller.
		EditText urlTextEdit = (EditText) inflater.inflate(R.layout.web_browser_url_text_edit,
				null);
		urlTextEdit.setOnKeyListener(new WebBrowserKeyListener(this));

		return urlTextEdit;
	}
}
