package megabyte.tdm.ui.browser.tabs;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import megabyte.tdm.config.LayoutDefaults;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.util.AppLog;

import vdd.tordw.R;

/**
 * ui representation of a single browser tab
 */
public class BrowserTab {
    /**
     * Tag for logging
     */
    private static final String TAG = BrowserTab.class.getSimpleName();
    /**
     * The url bar editor
     */
    private EditText urlInput;
    /**
     * The parent container of all tabs
     */
    private FrameLayout container;
    /**
     * The view of the tab including all labels
     */
    private View tabView;
    /**
     * The view that shows a preview of the page
     */
    ImageView screenshotView;
    /**
     * The label to close a single tab
     */
    private TextView removeButton;
    /**
     * The label that shows the title of the page
     */
    private TextView titleView;
    /**
     * The default browser control used to display the actual page
     */
    private WebView webView;
    /**
     * Remembers the last url text to restore it when the tab is selected
     */
    private String savedText = "";
    /**
     * Indicates whether this tab is select or not
     */
    private boolean selected = false;

    /**
     * Create a new tab UI element
     *
     * @param inflater         The inflater for the layout
     * @param parentContainer  The container of all tabs
     * @param webView          The default browser control
     * @param urlInput         The url bar editor
     * @param onScreenshotTaps The on taps listener for the screenshot view
     * @param onRemoveTaps     The on taps listener for the remove button
     */
    public BrowserTab(LayoutInflater inflater, FrameLayout parentContainer, WebView webView, EditText urlInput, View.OnClickListener onScreenshotTaps, View.OnClickListener onRemoveTaps) {
        // The container is used only for sizing screenshots; this class never adds the WebView to
        // it.
        this.container = parentContainer;
        this.webView = webView;
        this.urlInput = urlInput;

        // Get layout of browser tab
        this.tabView = inflater.inflate(R.layout.web_browser_tab, null);
        // Inflated without a parent, so the layout params are set explicitly.
        this.tabView.setLayoutParams(LayoutDefaults.DEFAULT_LAYOUT_PARAMS);
        // Initialize all the views
        titleView = (TextView) tabView.findViewById(R.id.browserTabTitle);
        screenshotView = (ImageView) tabView.findViewById(R.id.browserTabScreenShot);
        screenshotView.setOnClickListener(onScreenshotTaps);
        removeButton = (TextView) tabView.findViewById(R.id.browserTabRemoveButton);
        removeButton.setOnClickListener(onRemoveTaps);
    }

    /**
     * Gets the WebView of this tab
     *
     * @return the web view
     */
    public final WebView getWebView() {
        return webView;
    }

    /**
     * Shows this tab
     */
    @SuppressLint("NewApi")
    public final void resume() {
        // WebView.onResume and onPause need API 11; older devices only get the state and URL bar
        // updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        setSelectedState(true);
        // Restore the URL text
        urlInput.setText(savedText);
    }

    /**
     * Hides this tab
     */
    @SuppressLint("NewApi")
    public final void pause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        setSelectedState(false);
        // Remember the URL text to restore it on resume
        savedText = urlInput.getText().toString();
    }

    /**
     * Destroys this tab including it's WebView
     */
    public final void destroy() {
        webView.destroy();
    }

    /**
     * Loads an URL into the WebView
     *
     * @param url the url to load
     */
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Loads the users default home page
     */
    public final void loadHomePage() {
        loadUrl(AppSettings.getHomePage());
    }

    /**
     * Indicates if {@link #goBack()} can be safely called
     *
     * @return true if the tab can safely go back
     */
    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * If possible, sets the WebView one page back
     */
    public final void goBack() {
        // Go one page back
        webView.goBack();
    }

    /**
     * If possible, sets the WebView one page forward
     */
    public final void goForward() {
        // Go one step forward
        webView.goForward();
    }

    /**
     * Returns the title of the current page
     *
     * @return the title or an empty string if not available
     */
    public final String getPageTitle() {
        // WebView returns null before a page has loaded; callers always get a non-null string.
        String title = webView.getTitle();
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * Returns the url of the current page
     *
     * @return the url as string or an empty string if not available
     */
    public final String getPageUrl() {
        String url = webView.getUrl();
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Gets the favicon of the current page
     *
     * @return the favicon or null if not available
     */
    public final Bitmap getFavicon() {
        return webView.getFavicon();
    }

    /**
     * Overrides the user agent of the WebView
     *
     * @param userAgent the new user agent
     */
    public final void setUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    /**
     * Clears the cache, form data, history, matches and SSL preferences
     */
    public final void clearBrowsingData() {
        // Passing true also deletes cached files on disk, not just the memory cache.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
    }

    /**
     * Indicates whether the given tab view is screenshot preview of this tab
     *
     * @param screenshot the view to check
     */
    public final boolean isScreenshotView(View screenshot) {
        // Compares identity so a shared click listener can tell which tab's view was tapped.
        return tabView.findViewById(R.id.browserTabScreenShot) == screenshot;
    }

    /**
     * Indicates whether the given view is the remove button of this tab
     *
     * @param removeButton the view to check
     */
    public final boolean isRemoveButton(View removeButton) {
        return tabView.findViewById(R.id.browserTabRemoveButton) == removeButton;
    }

    /**
     * Indicates wheter the given web view is used by this tab
     *
     * @param webView the web view to check
     */
    public final boolean hasWebView(WebView webView) {
        return this.webView == webView;
    }

    /**
     * Gets the tab view to add to the tabs parent container
     *
     * @return The <code>tabView</code>
     */
    public final View getTabView() {
        // Screenshot and title are filled lazily, only while still empty.
        if (screenshotView.getDrawable() == null) {
            // Set screenshot of page when not already set
            updateScreenshot();
        }
        if (titleView.getText().length() == 0) {
            // Update title if not set
            updateTitle();
        }
        return tabView;
    }

    /**
     * Requests the screenshot and title to be refreshed
     */
    public final void refreshViews() {
        updateScreenshot();
        updateTitle();
    }

    private void setSelectedState(boolean selected) {
        // Check if state has changed
        if (this.selected != selected) {
            // Title and remove button share one color so both reflect selection.
            int color = ContextCompat.getColor(titleView.getContext(), selected ? R.color.webBrowserTabTitleSelected : R.color.webBrowserTabTitleUnselected);
            titleView.setTextColor(color);
            titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            removeButton.setTextColor(color);

            this.selected = selected;
        }
    }

    private void updateTitle() {
        titleView.setText(getPageTitle());
    }

    private void updateScreenshot() {
        // Posted so the capture runs after layout, when the container has a size.
        screenshotView.post(new ScreenshotRunnable(this));
    }

    /**
     * Returns null when any size is 0, for example before layout, so callers must handle null.
     */
    final Bitmap captureScreenshot() {
        Bitmap screenshot;
        try {
            // Disable scrollbars for screenshot
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            int bitmapHeight;
            int bitmapWidth;
            int screenShotWidth;
            int screenShotHeight;

            if (container.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                bitmapWidth = container.getWidth();
                bitmapHeight = container.getHeight();
                // Portrait keeps the aspect ratio at 75%, e.g. 1080x1920 becomes 810x1440.
                screenShotWidth = (int) (bitmapWidth * 0.75f);
                screenShotHeight = (int) (bitmapHeight * 0.75f);
            } else {
                // Square capture in landscape
                bitmapWidth = container.getWidth();
                // Landscape draws a square as wide as the container, then scales to 75% of the
                // height capped by the width, e.g. 1920x1080 gives a 1920 square scaled to
                // 810x810.
                bitmapHeight = bitmapWidth;
                screenShotHeight = Math.min(bitmapWidth, (int) (container.getHeight() * 0.75f));
                screenShotWidth = screenShotHeight;
            }

            if (bitmapWidth == 0 || bitmapHeight == 0 || screenShotWidth == 0 || screenShotHeight == 0) {
                AppLog.warn("Screenshot dimension is 0");
                return null;
            }

            Bitmap screenshotSource = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas screenshotCanvas = new Canvas(screenshotSource);
            webView.draw(screenshotCanvas);

            screenshot = Bitmap.createScaledBitmap(screenshotSource, screenShotWidth, screenShotHeight, true);
        } finally {
            // Re-enable scrollbars
            restoreScrollBars();
        }
        return screenshot;
    }

    private void restoreScrollBars() {
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
    }
}
