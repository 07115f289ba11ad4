/*
 * Runs a local HTTP server on a free port that answers every path with DATA, or with a bare
 * status, and also supplies static helpers the download tests share. The public fields are changed
 * by tests while handlers run on pool threads, hence volatile. The handler honours a Range start
 * when ranges are on and, when a gate is set, stalls a full response halfway. last and await reach
 * downloads and the main looper through DownloadListModel and Robolectric.
 */
package megabyte.tdm.downloadmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** A 127.0.0.1 server for the download tests: serves DATA, with or without ranges, or only a status. */
public final class DownloadsTestServer {
    public static final byte[] DATA = new byte[64 * 1024];

    static {
        // The fixed seed 7 yields the same DATA bytes on every run.
        new Random(7).nextBytes(DATA);
    }

    private final HttpServer server;
    public volatile boolean ranges = true;
    public volatile int status = 200;
    /** When set, a full response stops after half of DATA until it is counted down. */
    public volatile CountDownLatch gate;
    public volatile String lastRange;

    public DownloadsTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a resumed request be served while a gated one is still waiting.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Also cancels every download the test left. */
    public void stop() {
        // Opening the gate lets a stalled handler return instead of blocking for up to 10 s.
        if (gate != null) {
            gate.countDown();
        }
        server.stop(0);
        // A new model is used because every model sees the same downloads.
        DownloadListModel model = new DownloadListModel();
        for (Object item : model.getDownloads()) {
            model.cancelDownload((DownloadItem) item);
        }
    }

    /** Adds a download of DATA under the name, and returns it. */
    public DownloadItem add(String name) {
        new DownloadListModel().addNamedDownload(name, url("/" + name));
        return last();
    }

    public static DownloadItem last() {
        List downloads = new DownloadListModel().getDownloads();
        // The most recently added download; an empty list throws IndexOutOfBoundsException.
        return (DownloadItem) downloads.get(downloads.size() - 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastRange = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (ranges) {
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            if (lastRange != null) {
                // Every non-digit is stripped, so "bytes=32768-" becomes 32768.
                from = Integer.parseInt(lastRange.replaceAll("\\D", ""));
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + from + "-" + (DATA.length - 1) + "/" + DATA.length);
            }
        }
        // Range headers are added first, so even a bare status response carries them; -1 means no
        // body.
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        // A Range start above 0 gets 206 and only the remaining bytes: from 32768 gives a length
        // of 32768.
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, DATA.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            // The gate is read once, so a test replacing it mid-response does not change this
            // response.
            CountDownLatch wait = gate;
            // Only full responses from offset 0 are gated; a resumed request is never held.
            if (from == 0 && wait != null) {
                out.write(DATA, 0, DATA.length / 2);
                out.flush();
                wait.await(10, TimeUnit.SECONDS);
                // The rest is sent from the midpoint, so the body still totals DATA.length bytes.
                from = DATA.length / 2;
            }
            out.write(DATA, from, DATA.length - from);
        } catch (InterruptedException | IOException e) { // the client went away
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s from the call, checked once per polling round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs callbacks posted for the change that just made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
