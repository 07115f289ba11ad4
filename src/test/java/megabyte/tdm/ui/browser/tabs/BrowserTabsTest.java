/*
 * Drives MainActivity under Robolectric through its options menu, the tabs action-mode callback
 * reached by reflection, and clicks on rows in the tab and bookmark containers. It then checks
 * which WebView is in webViewContainer. Links are fed straight to the shadow WebView's client and
 * download listener, and the add-download dialog they open is read back through ShadowDialog.
 */
package megabyte.tdm.ui.browser.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static megabyte.tdm.ui2.BrowserPagesTest.toolbarEdit;
import static megabyte.tdm.ui2.BrowserPagesTest.typeAndEnter;

import android.app.Dialog;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import megabyte.tdm.activity.MainActivity;
import megabyte.tdm.bookmark.Bookmark;
import megabyte.tdm.db.DatabaseAccess;

import vdd.tordw.R;

/** Tabs, bookmarks and links of the web browser page as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts from its own
     * freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private WebView currentWebView() {
        // The shown tab is taken to be the first child of the container, where one WebView sits at
        // a time.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webViewContainer)).getChildAt(0);
    }

    private View tabView(int index) {
        return ((ViewGroup) activity.findViewById(R.id.browserTabsContainer)).getChildAt(index);
    }

    private int tabCount() {
        return ((ViewGroup) activity.findViewById(R.id.browserTabsContainer)).getChildCount();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void menu(int id) {
        // A RoboMenuItem carrying only an id goes through the activity's item selection, as a
        // tapped menu entry would.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    @Test
    public void tabsAreAddedSelectedAndClosed() {
        WebView first = currentWebView();
        // This opens the tab overlay, whose rows tabView and tabCount read. There is one row at
        // start.
        menu(R.id.browserTabs);
        assertTrue(shown(R.id.browserTabsScrollViewContainer));
        assertEquals(1, tabCount());

        // The tabs action mode's "add tab" adds a tab, shows it and closes the overlay.
        BrowserTabs tabs = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "browserFragment"), "tabs");
        // The callback is read from private fields of the activity and of BrowserTabs by name, so
        // renaming those fields breaks this test.
        ActionMode.Callback actions = ReflectionHelpers.getField(tabs, "actionModeCallback");
        // The action mode argument is null here; only the item id is passed.
        actions.onActionItemClicked(null, new RoboMenuItem(R.id.addTab));
        WebView second = currentWebView();
        assertNotSame(first, second);
        assertEquals(2, tabCount());
        assertFalse(shown(R.id.browserTabsScrollViewContainer));

        menu(R.id.browserTabs);
        // Tapping the screenshot of the first row switches back to the first tab and hides the
        // overlay.
        tabView(0).findViewById(R.id.browserTabScreenShot).performClick();
        assertSame(first, currentWebView());
        assertFalse(shown(R.id.browserTabsScrollViewContainer));

        // Closing the shown tab shows its neighbour.
        menu(R.id.browserTabs);
        // The removed row is the tab being shown, so its neighbour, the second WebView, takes its
        // place.
        tabView(0).findViewById(R.id.browserTabRemoveButton).performClick();
        assertEquals(1, tabCount());
        assertSame(second, currentWebView());

        // Removing all tabs still leaves one row, holding a new WebView rather than the second
        // one.
        actions.onActionItemClicked(null, new RoboMenuItem(R.id.removeAllTabs));
        assertEquals(1, tabCount());
        assertNotSame(second, currentWebView());

        // Closing the only tab leaves a fresh one, where a typed address loads.
        WebView last = currentWebView();
        menu(R.id.browserTabs);
        tabView(0).findViewById(R.id.browserTabRemoveButton).performClick();
        assertEquals(1, tabCount());
        assertNotSame(last, currentWebView());
        typeAndEnter(toolbarEdit(activity), "example.com");
        assertEquals("http://example.com", shadowOf(currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void bookmarkOfTheCurrentPageIsListedOpensAndIsRemoved() {
        WebView webView = currentWebView();
        // The shadow records this URL as the page's address, which the add button then bookmarks.
        webView.loadUrl("https://example.com/page");
        menu(R.id.browserBookmarks);
        assertTrue(shown(R.id.bookmarksContainer));
        activity.findViewById(R.id.bookmarkAddButton).performClick();

        // The DAO is read directly, so this checks what was stored and not only what the table
        // shows.
        assertEquals(1, DatabaseAccess.getBookmarksDao().loadAll().size());
        Bookmark stored = DatabaseAccess.getBookmarksDao().loadAll().get(0);
        assertEquals("https://example.com/page", stored.getUrl());
        ViewGroup table = (ViewGroup) activity.findViewById(R.id.bookmarksTable);
        assertEquals(1, table.getChildCount());

        // Loading another page first makes the bookmark's load visible as a change of last loaded
        // URL.
        webView.loadUrl("https://example.org/");
        table.getChildAt(0).findViewById(R.id.bookmarkPageName).performClick();
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        assertFalse(shown(R.id.bookmarksContainer));

        // The overlay is opened again because opening the bookmark hid it. The same table view is
        // reused.
        menu(R.id.browserBookmarks);
        table.getChildAt(0).findViewById(R.id.bookmarkRemoveButton).performClick();
        assertTrue(DatabaseAccess.getBookmarksDao().loadAll().isEmpty());
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void magnetAndDownloadLinksOpenTheAddDownloadDialog() {
        WebView webView = currentWebView();
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=Some+File";
        // Returning true means the WebView does not load the magnet itself; the link goes to the
        // add-download dialog instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, magnet));
        assertEquals(magnet, dialogUrl());
        // An ordinary page loads in the tab.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/"));

        String file = "https://example.com/files/movie.mkv";
        // The arguments are the URL, an empty user agent and content disposition, the MIME type,
        // and a content length of 10.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "video/x-matroska", 10);
        assertEquals(file, dialogUrl());
    }

    private static String dialogUrl() {
        // The latest dialog is used, so each check reads the one opened by the most recent link.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((EditText) dialog.findViewById(R.id.newDownloadUrlEdit)).getText().toString();
    }
}
