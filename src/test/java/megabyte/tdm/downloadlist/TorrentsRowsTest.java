package megabyte.tdm.downloadlist;

import static megabyte.tdm.torrentmanager.TorrentsTestSupport.*;
import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import megabyte.tdm.activity.MainActivity;
import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.dao.*;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.torrentmanager.*;
import megabyte.tdm.torrentmanager.pojo.*;
import vdd.tordw.R;

/** Torrents added through TorrentActions, and driven through their rows in the download list. */
@RunWith(RobolectricTestRunner.class)
public class TorrentsRowsTest {
    /**
     * The folder is deleted after each test; it holds both the .torrent file and the download
     * directory.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File downloads;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        resetSession();
        downloads = temp.newFolder("downloads");
        // Every torrent added later in the test saves into this folder, which the file assertions
        // inspect.
        AppSettings.setDownloadDirectory(downloads.getPath());
        // A plain Activity is enough to inflate rows, and its shadow records toasts and any
        // started activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View row(Torrent torrent) {
        List<Torrent> torrents = new ArrayList<Torrent>();
        torrents.add(torrent);
        // A new adapter per call, so the row shows exactly the Torrent snapshot passed in.
        DownloadListAdapter adapter = new DownloadListAdapter(activity, new ArrayList(), torrents);
        return adapter.getView(0, null, new FrameLayout(activity));
    }

    /** The download directory holds the data, or as many other bytes; without it the .torrent comes over http. */
    private Torrent addTorrentFile(byte[] data, boolean withData) throws Exception {
        // The .torrent describes data as one file named movie.bin, with one tracker announce URL.
        File torrentFile = writeTorrent(temp.getRoot(), "movie.bin", data, "http://tracker.example/announce");
        // Without data the file has the right size but holds zeros, so the check finds the file
        // yet, unless data is all zeros itself, no piece passes its hash.
        Files.write(new File(downloads, "movie.bin").toPath(), withData ? data : new byte[data.length]);
        // Port 0 lets the system pick a free port; the server is queried only when withData is
        // false.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, torrentFile.length());
            Files.copy(torrentFile.toPath(), exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        new TorrentActions().addTorrent(withData ? "file://" + torrentFile.getPath()
                : "http://127.0.0.1:" + server.getAddress().getPort() + "/movie.torrent");
        Torrent added = waitForTorrent();
        // The server can stop once waitForTorrent returns, because by then the .torrent has been
        // fetched and added.
        server.stop(0);
        // Waiting past CHECKING_FILES makes the state and byte counts final before a fresh
        // snapshot is returned.
        waitFor(() -> torrent(added.getId()).getState() != TorrentState.CHECKING_FILES);
        return torrent(added.getId());
    }

    @Test
    public void magnetLinkShowsNameAndTrackersAndWaitsForMetadata() throws Exception {
        // dn carries the display name with + for spaces, and each tr carries one URL-encoded
        // tracker.
        new TorrentActions().addTorrent("magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567"
                + "&dn=Big+Buck+Bunny&tr=udp%3A%2F%2Ftracker.example%3A80&tr=http%3A%2F%2Fother.example%2Fannounce");
        Torrent torrent = waitForTorrent();

        // The name comes from dn, decoded, before any metadata has arrived.
        assertEquals("Big Buck Bunny", torrent.getDispalyName());
        assertEquals(TorrentState.DOWNLOADING_METADATA, torrent.getState());
        List<Tracker> trackers = TorrentManagerJni.getInstance().getTrackers(torrent.getId());
        // Trackers are listed in the order of the tr parameters.
        assertEquals("udp://tracker.example:80", trackers.get(0).getUrl());
        assertEquals("http://other.example/announce", trackers.get(1).getUrl());

        // Without metadata, clicking the row only shows a toast; no activity is started.
        row(torrent).performClick();
        assertEquals(activity.getString(R.string.torrentNoMetaDataMsg), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTorrentHeldBackByADownloadConditionShowsItsMessage() throws Exception {
        new TorrentActions().addTorrent("magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567");
        Torrent torrent = waitForTorrent();
        // The download directory now points at a plain file, which the row reports as having no
        // storage access.
        AppSettings.setDownloadDirectory(temp.newFile().getPath());

        TextView status = row(torrent(torrent.getId())).findViewById(R.id.downloadStatus);
        assertEquals(activity.getString(R.string.torrentErrorMiscNoStorageAccess), status.getText().toString());
    }

    @Test
    public void filesAlreadyInTheDownloadDirectoryAreCheckedToFinishedAndNotified() throws Exception {
        // Three full pieces plus 100 bytes, so the last piece is short and the size is not a
        // multiple of PIECE_LENGTH.
        byte[] data = data(3 * PIECE_LENGTH + 100);
        Torrent torrent = addTorrentFile(data, true);

        assertTrue(torrent.isFinished());
        assertEquals(data.length, torrent.getSize());
        assertEquals(data.length, torrent.getDownloaded());
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // The finished notification is posted asynchronously, so it is polled for.
        waitFor(() -> notifications.size() == 1);
        assertEquals("movie.bin", Shadows.shadowOf(notifications.getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void missingDataStaysAtZeroAndPauseAndResumeChangeTheState() throws Exception {
        Torrent torrent = addTorrentFile(data(PIECE_LENGTH), false);
        assertEquals(TorrentState.DOWNLOADING, torrent.getState());
        assertEquals(0, torrent.getDownloaded());

        // Pause takes effect at once and is asserted directly; resume is only awaited.
        row(torrent).findViewById(R.id.downloadPauseButton).performClick();
        assertEquals(TorrentState.PAUSED, torrent(torrent.getId()).getState());

        row(torrent(torrent.getId())).findViewById(R.id.downloadResumeButton).performClick();
        waitFor(() -> torrent(torrent.getId()).getState() == TorrentState.DOWNLOADING);
    }

    @Test
    public void removalWithDataDeletesFilesAndTheStoredOperation() throws Exception {
        Torrent torrent = addTorrentFile(data(PIECE_LENGTH), true);

        row(torrent).findViewById(R.id.downloadCancelButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = (ListView) Shadows.shadowOf(dialog).getView();
        // Choosing item 1 of the list makes the removal delete the data, as the file check below
        // shows.
        choices.performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> TorrentManagerJni.getInstance().getTorrents().isEmpty());
        assertFalse(new File(downloads, "movie.bin").exists());
        // The removal is also stored in the database, and that row is gone once the removal has
        // been carried out.
        waitFor(() -> DatabaseAccess.getTorrentRemoveOperationDao().loadAll().isEmpty());
    }

    @Test
    public void removalReloadedFromTheDatabaseIsCarriedOutAtTheNextStart() throws Exception {
        Torrent torrent = addTorrentFile(data(PIECE_LENGTH), true);
        TorrentRemoveOperationDao dao = DatabaseAccess.getTorrentRemoveOperationDao();
        // A stored removal with removeFiles false, for a torrent that is still in the session.
        dao.add(new TorrentRemoveOperation(torrent.getId().toString(), false));

        // Starting MainActivity carries out removals left in the database; the data stays because
        // the flag is false.
        Robolectric.buildActivity(MainActivity.class).setup();

        waitFor(() -> TorrentManagerJni.getInstance().getTorrents().isEmpty());
        waitFor(() -> dao.loadAll().isEmpty());
        assertTrue(new File(downloads, "movie.bin").exists());
    }
}
