package megabyte.tdm.ui.browser.tabs;

import android.graphics.Bitmap;

/** Puts a fresh screenshot of the tab's page in its screenshot view */
final class ScreenshotRunnable implements Runnable {

    private final BrowserTab tab;

    ScreenshotRunnable(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        Bitmap screenshot = tab.captureScreenshot();
        // A null capture keeps the previous image.
        if (screenshot != null) {
            tab.screenshotView.setImageBitmap(screenshot);
        }
    }
}
