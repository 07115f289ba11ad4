/*
 * Exercises the file manager list over a temporary tree holding docs, a.txt, B.txt and .hidden. It
 * covers opening, navigating, making, renaming, copying, cutting, pasting and deleting entries,
 * plus image thumbnails. Each action goes through the options menu or a row view and then idles
 * the looper, with AsyncTasks run inline, so any listing read afterwards already reflects the
 * change. Names are read from the adapter with the header item dropped, and a row is fetched at
 * its name's index plus one.
 */
package megabyte.tdm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

/** The file manager page's jobs, in the download directory change screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class FilesManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private DownloadDirectoryChangeActivity activity;

    @Before
    public void setUp() throws IOException {
        // Inline AsyncTasks make each listing and file job finish within the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = tmp.newFolder("downloads");
        new File(root, "docs").mkdir();
        new File(root, "a.txt").createNewFile();
        new File(root, "B.txt").createNewFile();
        // The dot file checks that hidden entries are left out: the expected listing never
        // contains it.
        new File(root, ".hidden").createNewFile();
        AppSettings.setDownloadDirectory(root.getAbsolutePath());
        activity = Robolectric.buildActivity(DownloadDirectoryChangeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private ListAdapter adapter() {
        return ((ListView) ((ViewGroup) activity.findViewById(R.id.fileManagerListContainer)).getChildAt(0)).getAdapter();
    }

    /** The names listed; the path header is the null item. */
    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            names.add(adapter().getItem(i));
        }
        // List.remove(Object) drops only the first null, which is the single header.
        names.remove(null);
        return names;
    }

    private View row(String name) {
        // Adds one because the header comes before every name in the adapter.
        return adapter().getView(names().indexOf(name) + 1, null, null);
    }

    private void menu(int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void mark(String name) {
        ((CheckBox) row(name).findViewById(R.id.fileManagerFileMarkCheckBox)).setChecked(true);
    }

    /** Types text into the latest dialog's field and presses its positive button. */
    private void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null text leaves the field untouched, for dialogs that only ask for confirmation.
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensAFileOrADirectoryAndGoesUp() throws IOException {
        // The expected order puts B.txt before a.txt, so names are not compared while ignoring
        // case.
        assertEquals(Arrays.asList("B.txt", "a.txt", "docs"), names());
        row("a.txt").performClick();
        // Tapping a file starts an activity with its MIME type, text/plain for a.txt.
        assertEquals("text/plain", shadowOf(activity).getNextStartedActivity().getType());
        // Created after the first listing, so entering docs must read the directory again.
        new File(root, "docs/inner.txt").createNewFile();

        row("docs").performClick();
        assertEquals(Arrays.asList("inner.txt"), names());

        // Back returns to the parent listing; the Up item then goes one level higher, above the
        // download directory.
        activity.onBackPressed();
        assertEquals(Arrays.asList("B.txt", "a.txt", "docs"), names());

        menu(R.id.fileManagerUp);
        assertEquals(Arrays.asList("downloads"), names());
    }

    @Test
    public void makesADirectoryAndRefusesAnEmptyName() {
        menu(R.id.fileManagerMakeDir);
        answer("new");
        assertTrue(new File(root, "new").isDirectory());
        assertTrue(names().contains("new"));

        menu(R.id.fileManagerMakeDir);
        answer("");
        assertEquals(activity.getString(R.string.makeDirNoDirNameError), toast());
    }

    @Test
    public void renamesAndRefusesAnExistingName() {
        mark("a.txt");
        menu(R.id.fileManagerRename);
        // The rename onto an existing name fails and a.txt stays marked, which is why the second
        // rename needs no new mark.
        answer("B.txt");
        assertEquals(activity.getString(R.string.renameFileAlreadyExistsError), toast());
        assertTrue(new File(root, "a.txt").exists());

        menu(R.id.fileManagerRename);
        answer("c.txt");
        assertFalse(new File(root, "a.txt").exists());
        assertTrue(new File(root, "c.txt").exists());
        assertTrue(names().contains("c.txt"));
    }

    @Test
    public void copiesOrCutsThenPastes() {
        mark("a.txt");
        menu(R.id.fileManagerCopy);
        menu(R.id.fileManagerPaste);
        // Pasting into the same directory picks a free name by putting " (1)" before the
        // extension.
        assertTrue(new File(root, "a (1).txt").exists());

        row("docs").performClick();
        menu(R.id.fileManagerPaste);
        assertTrue(new File(root, "docs/a.txt").exists());
        // Copy leaves the source in place and keeps the copied entry available, so a second paste
        // into docs also works.
        assertTrue(new File(root, "a.txt").exists());

        activity.onBackPressed();
        mark("B.txt");
        menu(R.id.fileManagerCut);
        row("docs").performClick();
        menu(R.id.fileManagerPaste);
        assertTrue(new File(root, "docs/B.txt").exists());
        assertFalse(new File(root, "B.txt").exists());
        // Cut removes the source once it is pasted, so docs now lists both pasted files and
        // nothing else.
        assertEquals(Arrays.asList("B.txt", "a.txt"), names());
    }

    @Test
    public void deletesAfterConfirmationOrAtOnce() {
        mark("a.txt");
        menu(R.id.fileManagerDelete);
        // With confirmation on, delete only opens a dialog; the file is removed when its positive
        // button is pressed.
        assertTrue(new File(root, "a.txt").exists());
        answer(null);
        assertFalse(new File(root, "a.txt").exists());

        DownloadManagerApplication.getInstance().getPreferences().edit().putBoolean("fileManagerDeleteConfirmation", false).commit();
        // mkdirs makes inner.txt a directory, so docs is no longer empty and must be removed
        // together with its contents.
        new File(root, "docs/inner.txt").mkdirs();
        menu(R.id.fileManagerMarkAll);
        menu(R.id.fileManagerDelete);
        assertFalse(new File(root, "docs").exists());
        assertFalse(new File(root, "B.txt").exists());
        // With confirmation off, mark-all followed by delete empties the directory at once.
        assertEquals(Arrays.asList(), names());
    }

    private int iconWidth(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.fileManagerFileTypeImage)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsAnImageThumbnailOnlyInTheRowStillShowingTheImage() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(root, "pic.png"))) {
            // A 400x400 PNG, whose thumbnail is expected to be 100 pixels wide.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.fileManagerUnMarkAll));
        View picRow = row("pic.png");
        // Rebinds a pic.png row view to docs before the looper runs. The thumbnail load that
        // finishes later must then not land in a row that now shows a directory.
        View reboundRow = adapter().getView(names().indexOf("docs") + 1, row("pic.png"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The row still showing the image gets the thumbnail; the rebound row shows an icon of
        // another width.
        assertEquals(100, iconWidth(picRow));
        assertTrue(iconWidth(reboundRow) != 100);
    }
}
