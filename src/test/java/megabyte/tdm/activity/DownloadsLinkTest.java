/*
 * Gives ExternalLinkHandingActivity a magnet link through a VIEW intent. The test checks that the
 * new-download dialog shows the link's dn name, that confirming adds a torrent with that name to a
 * freshly reset session, and that the activity then finishes. With no link at all, the activity
 * finishes at once.
 */
package megabyte.tdm.activity;

import static megabyte.tdm.torrentmanager.TorrentsTestSupport.resetSession;
import static megabyte.tdm.torrentmanager.TorrentsTestSupport.waitForTorrent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadsLinkTest {
    @Test
    public void magnetLinkPrefillsItsNameAndAddsTheTorrent() throws Exception {
        // Clears the torrent session so that waitForTorrent finds only the torrent this test adds.
        resetSession();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("magnet:?xt=urn:btih:89abcdef0123456789abcdef0123456789abcdef&dn=Linked+Movie"));
        ExternalLinkHandingActivity activity = Robolectric.buildActivity(ExternalLinkHandingActivity.class, intent)
                .setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.newDownloadNameEdit);
        assertEquals("Linked Movie", name.getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the work the button posts runs before the test polls for the torrent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Linked Movie", waitForTorrent().getDispalyName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLinkItFinishes() {
        assertTrue(Robolectric.buildActivity(ExternalLinkHandingActivity.class).setup().get().isFinishing());
    }
}
