/*
 * Drives DownloadDirectoryChangeActivity against a temporary old download directory. An entry is
 * marked through its row checkbox and submitted with the positive button; the test then reads the
 * toast, the setting and the files. It covers the refusal of a plain file and of a subdirectory of
 * the old directory, a move of the old content after a yes, and a move that stops at a name
 * already present without replacing anything.
 */
package megabyte.tdm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class FilesDirectoryChangeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File oldDir;
    private DownloadDirectoryChangeActivity activity;

    @Before
    public void setUp() throws IOException {
        // Runs every AsyncTask on the calling thread, so listing and moving finish inside the call
        // that starts them. tearDown resets this afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        oldDir = tmp.newFolder("downloads");
        // Set before open(), so the screen starts by listing this directory.
        AppSettings.setDownloadDirectory(oldDir.getAbsolutePath());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private void open() {
        activity = Robolectric.buildActivity(DownloadDirectoryChangeActivity.class).setup().get();
    }

    /** Marks the named entry of the list shown, as a tap on its checkbox does. */
    private void mark(String name) {
        // The file list is the first child of its container; the row is found by matching each
        // adapter item against the name.
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.fileManagerListContainer)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.fileManagerFileMarkCheckBox)).setChecked(true);
                return;
            }
        }
        // Fails the test at once when the name is not listed, rather than submitting nothing.
        throw new AssertionError(name + " not listed");
    }

    private void select() {
        activity.findViewById(R.id.positiveButton).performClick();
        // Idles so the toast or dialog that the button posts exists before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesAFileAndASubdirectoryOfTheOldDirectory() throws IOException {
        new File(oldDir, "file.txt").createNewFile();
        new File(oldDir, "sub").mkdir();
        open();

        mark("file.txt");
        select();
        assertEquals(activity.getString(R.string.downlaodDirectoryIsNotDirectoryMsg), ShadowToast.getTextOfLatestToast());

        // Unmarks the file first so that only the subdirectory is submitted.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.fileManagerUnMarkAll));
        mark("sub");
        select();
        assertEquals(activity.getString(R.string.downlaodDirectoryIsSubDirOfOldDir), ShadowToast.getTextOfLatestToast());
        // Both refusals leave the setting and the screen as they were.
        assertEquals(oldDir.getAbsolutePath(), AppSettings.getDownloadDirectory());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void yesMovesTheOldContentIntoTheNewDirectory() throws IOException {
        new File(oldDir, "a.bin").createNewFile();
        File newDir = tmp.newFolder("target");
        open();

        // The new directory sits beside the old one, so the list goes up to their shared parent to
        // find it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.fileManagerUp));
        mark("target");
        select();
        // The setting changes as soon as the directory is chosen, before the move question is
        // answered.
        assertEquals(newDir.getAbsolutePath(), AppSettings.getDownloadDirectory());

        // The latest dialog asks whether to move the old content; its positive button answers yes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(newDir, "a.bin").exists());
        assertFalse(new File(oldDir, "a.bin").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesStopsAtANameTheNewDirectoryHasAndReplacesNothing() throws IOException {
        Files.write(new File(oldDir, "clash.txt").toPath(), "old".getBytes());
        File newDir = tmp.newFolder("target");
        File kept = new File(newDir, "clash.txt");
        Files.write(kept.toPath(), "new".getBytes());
        open();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.fileManagerUp));
        mark("target");
        select();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The file already in the new directory keeps its content and the old file stays where it
        // was, so a clash leaves both. The toast names the path that stopped the move.
        assertEquals("new", new String(Files.readAllBytes(kept.toPath())));
        assertTrue(new File(oldDir, "clash.txt").exists());
        assertEquals(activity.getString(R.string.destinationFileAlreadyExistsMsgFormat, kept.getAbsolutePath()),
                ShadowToast.getTextOfLatestToast());
    }
}
