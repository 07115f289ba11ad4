package megabyte.tdm.activity.torrentdetails;

import static megabyte.tdm.torrentmanager.TorrentsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URLEncoder;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.torrentmanager.pojo.TorrentState;
import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class TorrentsDetailsTest {
    private static final String TRACKER = "http://tracker.example/announce";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private byte[] data = data(2 * PIECE_LENGTH);
    private TorrentId id;

    @Before
    public void setUp() throws Exception {
        resetSession();
        AppSettings.setDownloadDirectory(temp.newFolder("downloads").getPath());
        File torrentFile = writeTorrent(temp.getRoot(), "song.mp3", data, TRACKER);
        new TorrentActions().addTorrent(torrentFile.getPath());
        id = waitForTorrent().getId();
        waitFor(() -> torrent(id).getState() == TorrentState.DOWNLOADING);
    }

    private TorrentDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TorrentDetailsActivity.class)
                .putExtra("TORRENT_ID_PARAM", id);
        TorrentDetailsActivity activity = Robolectric.buildActivity(TorrentDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View firstRow(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void showsNameFilesAndTrackersAndTheRatingSetsTheFilePriority() {
        TorrentDetailsActivity activity = open();

        assertEquals("song.mp3", ((TextView) activity.findViewById(R.id.torrentDetailsBasicInfoNameValue)).getText().toString());
        View file = firstRow((ListView) activity.findViewById(R.id.torrentFilesList));
        assertEquals("song.mp3", ((TextView) file.findViewById(R.id.torrentFileName)).getText().toString());

        ((RatingBar) file.findViewById(R.id.torrentFilePrioRating)).setRating(2);
        assertEquals(2, TorrentManagerJni.getInstance().getFilePriority(id, 0));
        file.findViewById(R.id.fileManagerFileMarkCheckBox).performClick();
        assertFalse(((CheckBox) file.findViewById(R.id.fileManagerFileMarkCheckBox)).isChecked());
        assertEquals(0, TorrentManagerJni.getInstance().getFilePriority(id, 0));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        View tracker = firstRow((ListView) activity.findViewById(R.id.torrentTrackerList));
        assertEquals(TRACKER, ((TextView) tracker.findViewById(R.id.trackerUrl)).getText().toString());
    }

    @Test
    public void shareCarriesTheMagnetLink() throws Exception {
        TorrentDetailsActivity activity = open();

        Shadows.shadowOf(activity).clickMenuItem(R.string.torrentShareTxt);

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("magnet:?xt=urn:btih:" + infoHash(infoDictionary("song.mp3", data)) + "&dn=song.mp3&tr="
                + URLEncoder.encode(TRACKER, "UTF-8"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
