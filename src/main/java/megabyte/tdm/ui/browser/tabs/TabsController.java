package megabyte.tdm.ui.browser.tabs;

import android.webkit.WebView;

/** Keeps the tabs UI in step with the pages loading in them */
final class TabsController {

    private final BrowserTabs tabs;

    TabsController(BrowserTabs tabs) {
        this.tabs = tabs;
    }

    /** The URL bar follows the page of the current tab */
    final void onPageStarted(WebView view, String url) {
        BrowserTab current = tabs.getCurrentTab();
        // Loads started in background tabs leave the URL bar alone.
        if (current != null && current.hasWebView(view)) {
            tabs.urlInput.setText(url);
        }
    }

    /** A loaded page renews its tab's title and screenshot */
    final void onPageFinished(WebView view) {
        // No early exit: every tab holding this WebView is refreshed.
        for (BrowserTab tab : (java.util.List<BrowserTab>) tabs.tabs) {
            if (tab.hasWebView(view)) {
                tab.refreshViews();
            }
        }
    }
}
