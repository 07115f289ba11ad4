package megabyte.tdm.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

/** Enter in the URL bar loads the typed address in the current tab; a bare host gets a scheme */
final class WebBrowserKeyListener implements View.OnKeyListener {

	private final WebBrowserPage page;

	WebBrowserKeyListener(WebBrowserPage page) {
		this.page = page;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			// Other keys return false, so the text box still handles them.
			return false;
		}
		String address = ((TextView) view).getText().toString().trim();
		if (event.getAction() == KeyEvent.ACTION_DOWN && address.length() > 0) {
			page.loadUrl(URLUtil.isValidUrl(address) ? address : "http://" + address);
		}
		// True also on key-up, so Enter never reaches the box.
		return true;
	}
}
