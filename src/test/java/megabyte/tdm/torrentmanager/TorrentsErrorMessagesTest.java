/*
 * Checks how TorrentErrorMessages turns a TorrentErrorCode, a pair of numbers, into text. A known
 * pair maps to its own string, an unknown first number gives the generic unknown-error text, and a
 * known first number with an unknown second gives that text followed by the two numbers joined by
 * an underscore.
 */
package megabyte.tdm.torrentmanager;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import megabyte.tdm.torrentmanager.pojo.TorrentErrorCode;
import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class TorrentsErrorMessagesTest {
    @Test
    public void unknownCategoryAndUnknownCodeFallBack() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        TorrentErrorMessages messages = new TorrentErrorMessages(resources);
        String unknown = resources.getString(R.string.torrentErrorUnknownError);

        // The pair 4 and 2 maps to the failed-hash-check text.
        assertEquals(resources.getString(R.string.torrentErrorFailedHashCheck), messages.getErrorMessage(new TorrentErrorCode(4, 2)));
        // The first number 42 is not known, so only the generic text comes back.
        assertEquals(unknown, messages.getErrorMessage(new TorrentErrorCode(42, 1)));
        // The first number is known but 115 is not, so the text ends in " 4_115".
        assertEquals(unknown + " 4_115", messages.getErrorMessage(new TorrentErrorCode(4, 115)));
    }
}
