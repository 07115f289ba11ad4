/*
 * Tests the toolbar edit field of MainActivity on the browser page and on the torrent search page.
 * It also checks that page progress and full-screen events reach the toolbar, that a user-agent
 * preference reaches every tab, and how back behaves. toolbarEdit and typeAndEnter are static so
 * that BrowserTabsTest can reuse them. started closes the drawer shown on first start, so that
 * later back presses reach the page.
 */
package megabyte.tdm.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.activity.MainActivity;

import vdd.tordw.R;

/** The address bar and the torrent search box, in the pages as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPagesTest {

	/**
	 * Only the toolbar's direct children are searched, and the first EditText found is returned.
	 */
	public static EditText toolbarEdit(Activity activity) {
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof EditText) {
				return (EditText) toolbar.getChildAt(i);
			}
		}
		// An AssertionError makes a missing field show up as a test failure, not an error.
		throw new AssertionError("no edit text in the toolbar");
	}

	static WebView currentWebView(Activity activity) {
		return (WebView) ((ViewGroup) activity.findViewById(R.id.webViewContainer)).getChildAt(0);
	}

	public static void typeAndEnter(EditText edit, String text) {
		edit.setText(text);
		// Both the down and up events are sent, as a real Enter press would send them.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void enterInTheAddressBarLoadsTheAddressAndTheBarFollowsThePage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText urlBar = toolbarEdit(activity);
		WebView webView = currentWebView(activity);

		typeAndEnter(urlBar, "example.com");
		assertEquals("http://example.com", shadowOf(webView).getLastLoadedUrl());
		typeAndEnter(urlBar, "https://example.org/a?b=c");
		assertEquals("https://example.org/a?b=c", shadowOf(webView).getLastLoadedUrl());

		// A page start reported by the client copies that URL into the address bar.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.net/", null);
		assertEquals("https://example.net/", urlBar.getText().toString());
	}

	@Test
	public void enterInTheSearchBoxLoadsASearchForTheEncodedWords() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The drawer's second entry shows the torrent search page.
		shadowOf((ListView) activity.findViewById(R.id.main_drawer)).performItemClick(1);
		// After the drawer switch, the toolbar's edit field is the search box.
		EditText searchBox = toolbarEdit(activity);
		WebView webView = currentWebView(activity);

		typeAndEnter(searchBox, "big buck & bunny");
		// The words are form-encoded and " torrent" is added: "big buck & bunny" becomes
		// "big+buck+%26+bunny+torrent" after SEARCH_URL.
		assertEquals(SearchKeyListener.SEARCH_URL + "big+buck+%26+bunny+torrent", shadowOf(webView).getLastLoadedUrl());

		// The search box keeps the words while the page loads.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.net/", null);
		// Unlike the address bar, the search box does not take the page's URL.
		assertEquals("big buck & bunny", searchBox.getText().toString());
	}

	private static MainActivity started() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed(); // closes the drawer of the first start
		return activity;
	}

	@Test
	public void pageEventsReachTheToolbarAndTheUserAgentSettingEveryTab() {
		MainActivity activity = started();
		WebView webView = currentWebView(activity);
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		ProgressBar progress = activity.findViewById(R.id.toolbarProgressBar);
		// Progress below 100 shows the bar with that value, and 100 hides it.
		chrome.onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		chrome.onProgressChanged(webView, 100);
		assertEquals(View.GONE, progress.getVisibility());

		boolean[] hidden = {false};
		// The one-element array lets the lambda record that the custom-view callback ran. Showing
		// a custom view hides the toolbar, and back ends the custom view and brings the toolbar
		// back.
		chrome.onShowCustomView(new View(activity), () -> hidden[0] = true);
		assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
		activity.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());

		shadowOf((ListView) activity.findViewById(R.id.main_drawer)).performItemClick(1);
		WebView searchView = currentWebView(activity);
		// commit is checked right after, so already created tabs, on both pages, must pick up the
		// new agent.
		DownloadManagerApplication.getInstance().getPreferences().edit().putString("webBrowserUserAgent", "Agent").commit();
		assertEquals("Agent", webView.getSettings().getUserAgentString());
		assertEquals("Agent", searchView.getSettings().getUserAgentString());
	}

	@Test
	public void backGoesBackInThePageOrOpensTheMenuAsSet() {
		MainActivity activity = started();
		WebView webView = currentWebView(activity);
		shadowOf(webView).pushEntryToHistory("https://example.com/a");
		shadowOf(webView).pushEntryToHistory("https://example.com/b");
		// With two history entries, back returns to the previous one.
		activity.onBackPressed();
		assertEquals("https://example.com/a", webView.getUrl());

		// With SHOW_MENU, back leaves the page where it is and opens the drawer instead.
		DownloadManagerApplication.getInstance().getPreferences().edit().putString("webBrowserBackButtonAction", "SHOW_MENU").commit();
		shadowOf(webView).pushEntryToHistory("https://example.com/c");
		activity.onBackPressed();
		assertEquals("https://example.com/c", webView.getUrl());
		assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.main_drawer)));
	}
}
