package megabyte.tdm.ui.browser.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import megabyte.tdm.ui.DefaultAddDownloadCallback;
import megabyte.tdm.ui.DialogFactory;
import megabyte.tdm.ui.FileUtils;
import megabyte.tdm.ui.LinkNames;
import megabyte.tdm.ui.UrlUtils;

/** Makes each tab's WebView; download and magnet links open the add-download dialog */
final class BrowserCallbacks extends WebViewClient implements DownloadListener {

    private final Activity activity;
    private final TabsController tabsController;
    private final ChromeCallbacks chromeCallbacks;
    private final NavigationCallbacks navigationCallbacks;
    private final boolean hasUrlBar;

    BrowserCallbacks(Activity activity, TabsController tabsController, ChromeCallbacks chromeCallbacks,
                     NavigationCallbacks navigationCallbacks, boolean hasUrlBar) {
        this.activity = activity;
        this.tabsController = tabsController;
        this.chromeCallbacks = chromeCallbacks;
        this.navigationCallbacks = navigationCallbacks;
        this.hasUrlBar = hasUrlBar;
    }

    /**
     * JavaScript is enabled below, which this lint check flags.
     */
    @SuppressLint("SetJavaScriptEnabled")
    final WebView createWebView() {
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A null agent leaves the WebView's default agent in place.
        settings.setUserAgentString(UserAgentProvider.getUserAgent());
        // This one object is the client and the download listener of every WebView it makes.
        webView.setWebViewClient(this);
        webView.setWebChromeClient(chromeCallbacks);
        webView.setDownloadListener(this);
        return webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading a magnet link and hands it to the dialog
        // instead. Other URLs load normally.
        if (navigationCallbacks.isDownloadLink(url)) {
            showAddDownloadDialog(url);
            return true;
        }
        return false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The search page's box keeps the typed words.
        if (hasUrlBar) {
            tabsController.onPageStarted(view, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Runs for every WebView, whether or not there is a URL bar.
        tabsController.onPageFinished(view);
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Every download a page starts goes to the dialog; the agent, type and length are not
        // used.
        showAddDownloadDialog(url);
    }

    private void showAddDownloadDialog(String url) {
        // The name is the link's "dn" if present, otherwise the URL's last segment made fit for a
        // file. No segment gives "download".
        DialogFactory.createAddDownloadDialog(activity, -1,
                LinkNames.hasName(url) ? LinkNames.getName(url) : FileUtils.getDisplayName(UrlUtils.getFileName(url)),
                url, new DefaultAddDownloadCallback()).show();
    }
}
