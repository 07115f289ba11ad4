package megabyte.tdm.ui.browser.tabs;

import android.os.Build;
import android.os.Handler;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.activity.MainActivity;

import vdd.tordw.R;

/**
 * Controller for the web browser tabs UI and logic
 */
public class BrowserTabs {
    /**
     * Tabs tag for logging
     */
    private static final String TAG = BrowserTabs.class.getSimpleName();
    /**
     * Never read within this class.
     */
    final long refreshDelayMillis = 1000;
    /**
     * The callbacks to be set by a fragment
     */
    private BrowserCallbacks callbacks;
    /**
     * The activity for this tabs controller
     */
    private MainActivity activity;
    /**
     * The container for all viewed web view
     */
    private FrameLayout webViewContainer;
    /**
     * The url bar editor
     */
    EditText urlInput;
    /**
     * The visibility container of all tabs
     */
    private FrameLayout scrollContainer;
    /**
     * The container for the tab views
     */
    LinearLayout tabsContainer;
    /**
     * The list of open tabs
     */
    List tabs = new ArrayList<>();
    /**
     * Handler to post the update runnable
     */
    Handler handler = new Handler();
    /**
     * The update/hide runnable
     */
    Runnable updateRunnable = new TabsHideTask(this);
    /**
     * The global layout listener for the tabs container
     */
    private TabsLayoutListener layoutListener = new TabsLayoutListener(this);
    /**
     * Click listener for the screenshot views of all tabs
     */
    private View.OnClickListener selectTabListener = new AddTabClickListener(this);
    /**
     * Click listener for the remove buttons of all tabs
     */
    private View.OnClickListener removeTabListener = new RemoveTabClickListener(this);
    /**
     * The action mode callback for handling actions on tabs
     */
    private ActionMode.Callback actionModeCallback = new TabActionModeCallback(this);
    /**
     * A reference to current action mode of tabs
     */
    private ActionMode actionMode;

    /**
     * Create an UI tab controller for browser tabs
     *
     * @param activity    The activity for this tabs controller
     * @param browserView The browser view containing all required UI elements
     * @param urlInput    The URL bar editor to show url of a restored previous page on load
     */
    public BrowserTabs(MainActivity activity, View browserView, EditText urlInput) {
        // Create view references
        this.activity = activity;
        this.scrollContainer = (FrameLayout) browserView.findViewById(R.id.browserTabsScrollViewContainer);
        this.tabsContainer = (LinearLayout) browserView.findViewById(R.id.browserTabsContainer);
        this.webViewContainer = (FrameLayout) browserView.findViewById(R.id.webViewContainer);
        this.urlInput = urlInput;
    }

    /**
     * Sets the callbacks used by the tabs controller
     *
     * @param callbacks the callbacks to set
     */
    public final void setCallbacks(BrowserCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Pauses the current tab
     */
    public final void pauseCurrentTab() {
        if (hasTabs()) {
            getCurrentTab().pause();
        }
    }

    /**
     * Resumes the current tab
     */
    public final void resumeCurrentTab() {
        if (hasTabs()) {
            getCurrentTab().resume();
        }
    }

    /**
     * Destroys all tabs and removes their views
     */
    public final void destroyAllTabs() {
        for (BrowserTab tab : (List<BrowserTab>) tabs) {
            tab.destroy();
        }
        // The WebViews are destroyed before their views are detached and the list cleared.
        webViewContainer.removeAllViews();
        tabsContainer.removeAllViews();
        tabs.clear();
    }

    /**
     * Loads a new URL in the current tab
     *
     * @param url The URL to load
     */
    public final void loadUrlInCurrentTab(String url) {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.loadUrl(url);
        }
    }

    /**
     * Loads the users home page into the current tab
     */
    public final void loadHomeInCurrentTab() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.loadHomePage();
        }
    }

    /**
     * Indicates if the current tab can go back
     */
    public final boolean canGoBackInCurrentTab() {
        BrowserTab tab = getCurrentTab();
        return tab != null && tab.canGoBack();
    }

    /**
     * Sets the current tab one page back
     */
    public final void goBackInCurrentTab() {
        // Check if there is a current tab
        if (getCurrentTab() != null) {
            getCurrentTab().goBack();
        }
    }

    /**
     * Sets the current tab one page forward
     */
    public final void goForwardInCurrentTab() {
        // Check if there is a current tab
        if (getCurrentTab() != null) {
            getCurrentTab().goForward();
        }
    }

    /**
     * Clear the browsing data for all pages
     */
    public final void clearAllTabsData() {
        for (BrowserTab tab : (List<BrowserTab>) tabs) {
            tab.clearBrowsingData();
        }
    }

    /**
     * Does nothing
     */
    public static void doNothing() {
    }

    /**
     * Gets the users preferred user agent and applies this to all current tabs
     */
    public final void updateUserAgentForAll() {
        String userAgent = UserAgentProvider.getUserAgent();
        for (BrowserTab tab : (List<BrowserTab>) tabs) {
            tab.setUserAgent(userAgent);
        }
    }

    /**
     * Indicates whether the tabs UI is visible or not
     */
    public final boolean isVisible() {
        return scrollContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Creates a new tab and selects it
     */
    public final void addTab() {
        // Create a new primary webView and add it to the container
        WebView webView = callbacks.createWebView();
        BrowserTab webTab = new BrowserTab(LayoutInflater.from(activity), webViewContainer, webView, urlInput, selectTabListener, removeTabListener);
        // Add a new tab UI label and webView to the editor
        tabs.add(webTab);
        // getTabView runs after the tab is listed, so its screenshot and title get filled.
        tabsContainer.addView(webTab.getTabView());
        // The new tab is the last index; selecting it also closes the tabs overlay.
        selectTab(tabs.size() - 1);
    }

    /**
     * Gets the current active tab
     */
    public final BrowserTab getCurrentTab() {
        // The current tab is whichever tab owns the single WebView in the container, not a stored
        // index.
        if (webViewContainer.getChildCount() > 0) {
            WebView currentWebView = (WebView) webViewContainer.getChildAt(0);
            for (int i = 0; i < tabs.size(); i++) {
                if (((BrowserTab) tabs.get(i)).hasWebView(currentWebView)) {
                    return (BrowserTab) tabs.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Indicates whether there are any tabs or not
     */
    public final boolean hasTabs() {
        return tabs.size() > 0;
    }

    /**
     * Performs a toggle on the visibility of the layout
     */
    public final void toggleVisibility() {
        if (isVisible()) {
            hide();
        } else if (!isVisible()) {
            scrollContainer.setVisibility(View.VISIBLE);
            // Starts the periodic update/hide task; hide() removes it again.
            handler.post(updateRunnable);
            // Only one action mode at a time; hide() clears the reference.
            if (actionMode == null) {
                actionMode = activity.startSupportActionMode(actionModeCallback);
            }
            TabsLayoutListener listener = this.layoutListener;
            if (listener.tabs.tabsContainer.getViewTreeObserver().isAlive()) {
                // Adding is skipped on a dead observer, which would throw.
                listener.tabs.tabsContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }
            activity.lockDrawer();
        }
    }

    /**
     * Hides the layout of the tabs
     */
    public final void hide() {
        if (isVisible()) {
            scrollContainer.setVisibility(View.GONE);
            handler.removeCallbacks(updateRunnable);
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
            TabsLayoutListener listener = this.layoutListener;
            if (listener.tabs.tabsContainer.getViewTreeObserver().isAlive()) {
                // API below 16 only has the older, misspelled removal method.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    listener.tabs.tabsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                } else {
                    listener.tabs.tabsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }
            activity.unlockDrawer();
        }
    }

    /**
     * Selects the given tab and hides the tabs layout immediately
     *
     * @param index the index of the tab
     */
    public final void selectTab(int index) {
        switchToTab(index);
        hide();
    }

    private void switchToTab(int index) {
        BrowserTab currentTab = getCurrentTab();
        // Selecting the tab already shown does nothing.
        if (isValidIndex(index) && tabs.get(index) != currentTab) {
            if (currentTab != null) {
                // Hide current View
                currentTab.pause();
            }
            // Show the new selected View
            ((BrowserTab) tabs.get(index)).resume();
            // Switch WebView
            webViewContainer.removeAllViews();
            webViewContainer.addView(((BrowserTab) tabs.get(index)).getWebView());
        }
    }

    final void closeTab(int index) {
        if (isValidIndex(index)) {
            BrowserTab currentTab = getCurrentTab();
            BrowserTab closeTarget = (BrowserTab) tabs.get(index);
            // Closing the shown tab moves to its right neighbor, or left when it is last. The only
            // tab is replaced by a fresh one.
            if (closeTarget == currentTab && tabs.size() > 1) {
                // Switch to next index
                switchToTab(index < tabs.size() - 1 ? index + 1 : index - 1);
            }
            // Remove the tab
            closeTarget.destroy();
            // The view is removed before the list entry so the index still matches.
            tabsContainer.removeView(((BrowserTab) tabs.get(index)).getTabView());
            tabs.remove(index);
            if (!hasTabs()) {
                addTab();
            }
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < tabs.size();
    }
}
