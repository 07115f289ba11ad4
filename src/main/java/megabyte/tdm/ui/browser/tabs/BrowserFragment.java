package megabyte.tdm.ui.browser.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewDatabase;
import android.widget.EditText;

import megabyte.tdm.activity.MainActivity;
import megabyte.tdm.config.BackPressAction;
import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.search.SearchListener;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui2.BaseFragment;

import vdd.tordw.R;

/**
 * Fragment for the web browser UI
 */
public abstract class BrowserFragment extends BaseFragment {

    private MainActivity activity;
    private BrowserController controller;
    private EditText urlBar;
    private BrowserTabs tabs;
    private BookmarksPanel bookmarks;
    private FullscreenController fullscreen;

    private View rootView;
    private int savedNavMode;

    /**
     * Creates a new browser fragment
     *
     * @param activity            the current main activity
     * @param appController       the main controller for the fragment
     * @param searchListener      the search listener passed to the chrome callbacks
     */
    public BrowserFragment(MainActivity activity, BrowserController appController, SearchListener searchListener) {
        this.activity = activity;
        this.controller = appController;
        // The root view must exist before the tabs, bookmarks and fullscreen look up their views
        // in it.
        this.rootView = activity.getLayoutInflater().inflate(R.layout.web_browser, null, false);
        this.urlBar = createUrlBar(LayoutInflater.from(controller.getContext()));
        // The URL bar is created first because every tab shares it.
        this.tabs = new BrowserTabs(activity, rootView, urlBar);
        this.bookmarks = new BookmarksPanel(activity, tabs);
        this.fullscreen = new FullscreenController(rootView, controller);
        TabsController tabsController = new TabsController(tabs);
        // Callbacks are set before addTab, which calls createWebView through them.
        this.tabs.setCallbacks(new BrowserCallbacks(activity, tabsController,
                new ChromeCallbacks(bookmarks, fullscreen, searchListener),
                new NavigationCallbacks(), hasUrlBar()));
        // The icon database needs a directory before favicons are stored; onDestroy clears it.
        WebIconDatabase.getInstance().open(this.activity.getDir("tmpIcons", Context.MODE_PRIVATE).getPath());
        // Add initial tab
        tabs.addTab();
        setupContentView(rootView, getContentViewOptions());
    }

    /**
     * Gets the associated activity for this web browser UI
     *
     * @return the main activity
     */
    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void onResume() {
        super.onResume();
        tabs.resumeCurrentTab();

        // The navigation mode is saved here and restored in onPause.
        savedNavMode = activity.getSupportActionBar().getNavigationMode();

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.show();

        // Full-width params so the URL bar fills the toolbar.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);

        controller.setToolbarView(urlBar, params);
        activity.setTitle(getTitleResId());
    }

    @Override
    public final void onPause() {
        super.onPause();
        tabs.pauseCurrentTab();

        // Restore the action bar state saved on resume
        activity.getSupportActionBar().setNavigationMode(savedNavMode);
        controller.removeToolbarView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        tabs.destroyAllTabs();
        WebIconDatabase.getInstance().removeAllIcons();
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final boolean onBackPressed() {
        boolean returnStatus;
        BackPressAction backPressAction = AppSettings.getBackPressAction();
        // Back closes overlays in priority order: fullscreen, tabs, bookmarks, then page history.
        if (fullscreen.isShowing()) {
            fullscreen.hide();
            returnStatus = true;
        } else if (tabs.isVisible()) {
            tabs.hide();
            returnStatus = true;
        } else if (bookmarks.isVisible()) {
            bookmarks.hide();
            returnStatus = true;
        } else if (backPressAction == BackPressAction.PAGE_BACK) {
            if (tabs.canGoBackInCurrentTab()) {
                tabs.goBackInCurrentTab();
                returnStatus = true;
            } else {
                returnStatus = super.onBackPressed();
            }
        } else {
            returnStatus = super.onBackPressed();
        }
        return returnStatus;
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        activity.getMenuInflater().inflate(R.menu.web_browser_actions, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.browserHome:
                tabs.loadHomeInCurrentTab();
                break;
            case R.id.browserBookmarks:
                bookmarks.toggle();
                break;
            case R.id.browserTabs:
                tabs.toggleVisibility();
                break;
            case R.id.browserBack:
                tabs.goBackInCurrentTab();
                break;
            case R.id.browserForward:
                tabs.goForwardInCurrentTab();
                break;
            case R.id.clearCache:
                // The sync manager instance is created before cookies are touched, as older
                // platform versions require.
                CookieSyncManager.createInstance(activity);
                WebViewDatabase dataBase = WebViewDatabase.getInstance(activity);
                dataBase.clearFormData();
                dataBase.clearUsernamePassword();
                dataBase.clearHttpAuthUsernamePassword();
                // removeAllCookies exists from Lollipop on; the older call is used below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().removeAllCookies(null);
                } else {
                    CookieManager.getInstance().removeAllCookie();
                }
                tabs.clearAllTabsData();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Indicates whether the fragment has a URL bar
     *
     * @return true if the fragment has a URL bar
     */
    protected abstract boolean hasUrlBar();

    /**
     * Returns the title resource identifier for the concrete fragment
     *
     * @return the title resource
     */
    protected abstract int getTitleResId();

    /**
     * Initialize the URL bar edit text field and return it
     *
     * @param inflater the inflater to inflate the field
     * @return the created and inflated edit text
     */
    protected abstract EditText createUrlBar(LayoutInflater inflater);

    /**
     * Loads the given URL in the browser
     *
     * @param url The URL to load
     */
    public final void loadUrl(String url) {
        tabs.loadUrlInCurrentTab(url);
    }

    /**
     * Triggers an update of the user agent of all tabs by getting the users preferred one
     */
    public final void updateUserAgent() {
        tabs.updateUserAgentForAll();
    }
}
