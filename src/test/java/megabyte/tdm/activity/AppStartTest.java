/*
 * Launches MainActivity under Robolectric and checks what start-up does: it creates the database
 * and the download directory, opens the drawer only on first launch, and picks the start page from
 * the intent extra or else the startView preference. It also covers drawer navigation, the menu
 * and back keys, recreation when the theme changes, and a single resume of the downloads page.
 * Each helper idles the main looper after acting, so posted work has run before any assertion.
 */
package megabyte.tdm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.downloadmanager.DownloadsTestServer;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.settings.AppSettings;
import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Takes the activity through setup (create, start, resume) and then drains the main looper. A
	 * null startView leaves the extra out, so the default start path is taken.
	 */
	private static ActivityController<MainActivity> start(String startView) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		if (startView != null) {
			intent.putExtra("APP_START_VIEW", startView);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void click(MainActivity activity, int position) {
		activity.drawerList.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startMakesTablesAndDirectoryAndOpensDrawerOnFirstLaunchOnly() {
		MainActivity first = start(null).get();
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("tordw.db").exists());
		assertTrue(new File(AppSettings.getDownloadDirectory()).isDirectory());
		// In the fresh state of this test the drawer is open on the first start. The second start,
		// in the same test, finds it closed, so the first-launch mark lasts from one activity to
		// the next.
		assertTrue(first.drawerLayout.isDrawerOpen(first.drawerList));
		assertEquals("Web browser", first.getTitle().toString());
		MainActivity second = start(null).get();
		assertFalse(second.drawerLayout.isDrawerOpen(second.drawerList));
	}

	@Test
	public void startPageFollowsExtrasThenSetting() {
		assertEquals("Files", start("SHOW_FILE_MANAGER_VIEW_PARAM").get().getTitle().toString());
		assertEquals("Downloads", start("SHOW_DOWNLOAD_MANAGER_VIEW_PARAM").get().getTitle().toString());
		// An extra the code does not recognize makes the page fall back to the startView
		// preference.
		DownloadManagerApplication.getInstance().getPreferences().edit().putString("startView", "TORRENT_SEARCH").commit();
		assertEquals("Torrent search", start("OTHER").get().getTitle().toString());
	}

	@Test
	public void drawerItemsShowTheirPagesAndRunTheirActions() {
		MainActivity activity = start(null).get();
		String[] titles = {"Web browser", "Torrent search", "Files", "Downloads"};
		// Walks backwards from Downloads so that each click moves away from the page shown before
		// it.
		for (int i = titles.length - 1; i >= 0; i--) {
			click(activity, i);
			assertEquals(titles[i], activity.getTitle().toString());
			assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		}
		// Positions 4 to 6 are actions, not pages: 4 opens PreferencesActivity, 5 starts a chooser
		// and 6 finishes the activity.
		click(activity, 4);
		assertEquals(PreferencesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, 5);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		click(activity, 6);
		assertTrue(activity.isFinishing());
	}

	/** The menu key as a device sends it, through the window. */
	private static void menuKey(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	@Test
	public void menuKeyTogglesDrawerAndUnhandledBackOpensIt() {
		MainActivity activity = start("SHOW_DOWNLOAD_MANAGER_VIEW_PARAM").get();
		// This test is also a first launch, so the drawer starts open and the first menu press
		// closes it.
		menuKey(activity);
		assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		menuKey(activity);
		assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		// The first back closes the open drawer. A second back that the page does not handle opens
		// the drawer again instead of finishing the activity.
		activity.onBackPressed();
		assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		activity.onBackPressed();
		assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void themeChangeRecreatesActivity() {
		ActivityController<MainActivity> controller = start(null);
		MainActivity before = controller.get();
		// Committing the theme preference alone, with no call into the activity, must recreate it;
		// controller.get() then returns the new instance.
		DownloadManagerApplication.getInstance().getPreferences().edit().putString("theme", "DARK").commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(before, controller.get());
		// Closed activities no longer listen: recreating a destroyed one would throw.
		controller.pause().stop().destroy();
		DownloadManagerApplication.getInstance().getPreferences().edit().putString("theme", "LIGHT").commit();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadsStartPageIsResumedOnceSoAnUnpausableDownloadToastsOnce() throws Exception {
		DownloadsTestServer server = new DownloadsTestServer();
		// With ranges off the download cannot be paused. The latch is never counted down in this
		// test, which matches the await below that waits for the transfer to reach exactly half of
		// DATA.
		server.ranges = false;
		server.gate = new CountDownLatch(1);
		try {
			MainActivity activity = start("SHOW_DOWNLOAD_MANAGER_VIEW_PARAM").get();
			DownloadItem item = server.add("once.bin");
			DownloadsTestServer.await(() -> item.getDownloadedBytes() == DownloadsTestServer.DATA.length / 2);
			ListView list = activity.findViewById(R.id.downloadList);
			// Counting toasts before the click isolates the one the click causes. Two toasts would
			// mean the page had been resumed, and was listening, twice.
			int toasts = ShadowToast.shownToastCount();
			list.getAdapter().getView(0, null, list).findViewById(R.id.downloadPauseButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(activity.getString(R.string.pauseUnsupportedForDownload), ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}
}
