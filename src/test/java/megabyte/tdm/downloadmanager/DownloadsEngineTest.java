/*
 * Tests the HTTP download engine against a local DownloadsTestServer, through DownloadListModel
 * and the add-download dialog. Each test gets its own server, and tearDown stops it and cancels
 * any downloads that are left. Progress is followed by polling DownloadItem state with await,
 * which also runs the main looper so posted callbacks, broadcasts and notifications happen. In the
 * pause and cancel tests, the server's gate holds a transfer at exactly half of DATA while the
 * test acts on it.
 */
package megabyte.tdm.downloadmanager;

import static megabyte.tdm.downloadmanager.DownloadsTestServer.DATA;
import static megabyte.tdm.downloadmanager.DownloadsTestServer.await;
import static megabyte.tdm.downloadmanager.DownloadsTestServer.last;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import megabyte.tdm.downloadmanager.notification.DownloadProgressNotificationBuilder;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.ui.DialogFactory;
import megabyte.tdm.ui.DownloadStatusFormatter;
import vdd.tordw.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadsEngineTest {
    /**
     * Items added through DownloadsTestServer, which makes its own models, are looked up, paused
     * and cancelled through this one, so the tests expect all models to see the same downloads.
     */
    private final DownloadListModel model = new DownloadListModel();
    private DownloadsTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new DownloadsTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void addThroughDialog(String name, String url) {
        // A fresh activity hosts the dialog for each add.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = DialogFactory.createAddDownloadDialog(activity);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.newDownloadNameEdit)).setText(name);
        ((EditText) dialog.findViewById(R.id.newDownloadUrlEdit)).setText(url);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work may be posted, so idling makes the new item or the error
        // toast visible before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(String name) {
        return new File(AppSettings.getDownloadDirectory(), name);
    }

    /**
     * Broadcasts are recorded in send order, so the status of the last intent with the action
     * wins; null if none was sent.
     */
    private static String lastStatus(String action) {
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        String status = null;
        for (Intent intent : sent) {
            if (intent.getAction().equals(action)) {
                status = intent.getStringExtra("RESP_STATUS_PARAM");
            }
        }
        return status;
    }

    @Test
    public void dialogDownloadsUrlUnderItsOwnOrTheGivenName() throws Exception {
        // An empty name makes the file take its name from the URL's last path segment, data.bin.
        addThroughDialog("", server.url("/files/data.bin"));
        DownloadItem item = last();
        await(item::isSuccessful);
        assertArrayEquals(DATA, Files.readAllBytes(file("data.bin").toPath()));
        assertEquals(DATA.length, item.getTotalBytes());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // the finish notification (the one that cancels itself) follows the status change, in place of the progress one
        await(() -> {
            Notification posted = shadowOf(notifications).getNotification((int) item.getId());
            // FLAG_AUTO_CANCEL tells the finish notification apart from the progress one posted
            // under the same id.
            return posted != null && (posted.flags & Notification.FLAG_AUTO_CANCEL) != 0;
        });
        Notification done = shadowOf(notifications).getNotification((int) item.getId());
        new DownloadProgressNotificationBuilder(RuntimeEnvironment.getApplication()).setTitle("next").setPercent(1).setPending(false).build();
        // Tapping the finish notification opens the app on the file-manager view.
        assertEquals("SHOW_FILE_MANAGER_VIEW_PARAM",
                shadowOf(done.contentIntent).getSavedIntent().getStringExtra("APP_START_VIEW"));

        addThroughDialog("named.bin", server.url("/files/data.bin"));
        // last() is evaluated once, before await, so the method reference is bound to the second
        // item.
        await(last()::isSuccessful);
        assertArrayEquals(DATA, Files.readAllBytes(file("named.bin").toPath()));
        assertEquals(DownloadItem.STATUS_SUCCESSFUL, last().getStatus());
    }

    @Test
    public void emptyUrlShowsErrorAndAddsNothing() {
        int before = model.getDownloads().size();
        addThroughDialog("x", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newDownloadDialogNoUrlErrorMsg),
                ShadowToast.getTextOfLatestToast());
        assertEquals(before, model.getDownloads().size());
    }

    @Test
    public void notFoundFailsWithUnhandledHttpCode() throws Exception {
        // Any status other than 200 makes the server send headers only, with no body.
        server.status = 404;
        DownloadItem item = server.add("missing.bin");
        await(item::isFailed);
        assertEquals(DownloadItem.REASON_UNHANDLED_HTTP_CODE, item.getReason());
        assertTrue(DownloadStatusFormatter.formatStatus(item).contains(
                RuntimeEnvironment.getApplication().getString(R.string.downloadErrorUnhandledHttpCode)));
        // A failed response leaves no file behind.
        assertFalse(file("missing.bin").exists());
    }

    @Test
    public void pauseThenResumeAsksForTheRest() throws Exception {
        server.gate = new CountDownLatch(1);
        DownloadItem item = server.add("ranged.bin");
        // Half of DATA is 32768 of 65536 bytes, the point where the gated server stops.
        await(() -> item.getDownloadedBytes() == DATA.length / 2);
        model.pauseDownload(item);
        assertTrue(item.isPaused());
        // The response to a pause request reports "OK" when the pause is accepted.
        assertEquals("OK", lastStatus(DownloadEvents.RESPONSE_ACTION_2));
        assertEquals(DATA.length / 2, file("ranged.bin").length());

        // Opening the gate lets the first handler finish; after the pause its client is gone, so
        // the write fails quietly.
        server.gate.countDown();
        model.resumeDownload(item);
        await(item::isSuccessful);
        // Resume asks for the rest, starting at the bytes already on disk: bytes=32768-.
        assertEquals("bytes=" + DATA.length / 2 + "-", server.lastRange);
        assertArrayEquals(DATA, Files.readAllBytes(file("ranged.bin").toPath()));
    }

    @Test
    public void pauseWithoutRangesIsNotSupported() throws Exception {
        // Without Accept-Ranges, pausing is refused and the transfer keeps running.
        server.ranges = false;
        server.gate = new CountDownLatch(1);
        DownloadItem item = server.add("plain.bin");
        await(() -> item.getDownloadedBytes() == DATA.length / 2);
        model.pauseDownload(item);
        assertEquals("PAUSE_NOT_SUPPORTED", lastStatus(DownloadEvents.RESPONSE_ACTION_2));
        assertTrue(item.isRunning());

        server.gate.countDown();
        await(item::isSuccessful);
        assertArrayEquals(DATA, Files.readAllBytes(file("plain.bin").toPath()));
    }

    @Test
    public void cancelRemovesThePartialFile() throws Exception {
        server.gate = new CountDownLatch(1);
        DownloadItem item = server.add("partial.bin");
        await(() -> item.getDownloadedBytes() == DATA.length / 2);
        assertTrue(file("partial.bin").exists());
        model.cancelDownload(item);
        // Cancel deletes the partial file and drops the item from the list without waiting.
        assertFalse(file("partial.bin").exists());
        assertFalse(model.getDownloads().contains(item));
    }

    @Test
    public void cancellingAFailedDuplicateKeepsTheFinishedFile() throws Exception {
        DownloadItem first = server.add("dup.bin");
        await(first::isSuccessful);
        DownloadItem second = server.add("dup.bin");
        // A second download under the same name fails because the finished file already exists.
        await(second::isFailed);
        assertEquals(DownloadItem.REASON_FILE_ALREADY_EXISTS, second.getReason());
        model.cancelDownload(second);
        // Cancelling the failed duplicate must not delete the first download's file.
        assertArrayEquals(DATA, Files.readAllBytes(file("dup.bin").toPath()));
    }
}
