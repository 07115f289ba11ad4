/*
 * Fills DownloadManagerPage's list with an HTTP download from DownloadsTestServer and a magnet
 * torrent, then checks row order, the pause button, and the waiting-for-connection label. setUp
 * resets the torrent session and gives the server a latch. tearDown pauses the page and then stops
 * the server, so every test must create the page through showPage.
 */
package megabyte.tdm.ui2;

import static megabyte.tdm.downloadmanager.DownloadsTestServer.DATA;
import static megabyte.tdm.downloadmanager.DownloadsTestServer.await;
import static megabyte.tdm.torrentmanager.TorrentsTestSupport.resetSession;
import static megabyte.tdm.torrentmanager.TorrentsTestSupport.waitForTorrent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import megabyte.tdm.downloadmanager.DownloadsTestServer;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.pojo.Torrent;
import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadsPageTest {
    private DownloadsTestServer server;
    private FragmentActivity activity;
    private DownloadManagerPage page;

    @Before
    public void setUp() throws Exception {
        resetSession();
        server = new DownloadsTestServer();
        // The latch is not counted down in these tests. The first test waits until exactly half of
        // the data has arrived, so the download is still running when the page lists it.
        server.gate = new CountDownLatch(1);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // page is only set by showPage, which both tests call.
        page.onPause();
        server.stop();
    }

    private ListAdapter showPage() {
        page = new DownloadManagerPage(activity);
        page.onResume();
        // Idling runs the work that resume posts to the main looper, so the adapter holds the rows
        // before they are read.
        shadowOf(activity.getMainLooper()).idle();
        return ((ListView) page.getView().findViewById(R.id.downloadList)).getAdapter();
    }

    @Test
    public void listsDownloadThenTorrentAndPauseReachesTheEngine() throws Exception {
        DownloadItem item = server.add("page.bin");
        // The display name comes from the dn parameter, with "+" read as a space.
        new TorrentActions().addTorrent("magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=Page+Torrent");
        waitForTorrent();
        await(() -> item.getDownloadedBytes() == DATA.length / 2);

        ListAdapter adapter = showPage();
        // Downloads are listed before torrents.
        assertEquals(2, adapter.getCount());
        assertSame(item, adapter.getItem(0));
        assertEquals("Page Torrent", ((Torrent) adapter.getItem(1)).getDispalyName());

        adapter.getView(0, null, null).findViewById(R.id.downloadPauseButton).performClick();
        assertTrue(item.isPaused());
    }

    @Test
    public void withoutConnectionTheRowShowsTheWaitingLabel() throws Exception {
        // With no active network, the new download cannot start and waits for a connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DownloadItem item = server.add("wait.bin");
        await(item::isWaitingForConnection);

        TextView status = showPage().getView(0, null, null).findViewById(R.id.downloadStatus);
        assertEquals(activity.getString(R.string.downloadErrorWaitingForConnection), status.getText().toString());
    }
}
