package megabyte.tdm.ui.browser.tabs;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import megabyte.tdm.controller.BrowserController;

import vdd.tordw.R;

/**
 * Controller to request and exit fullscreen for videos in the browser
 */
public final class FullscreenController {

    private RelativeLayout mainContent;
    private View videoView;
    private FrameLayout videoContainer;
    private BrowserController controller;
    private WebChromeClient.CustomViewCallback viewCallback;

    /**
     * Creates the controller for the fullscreen
     *
     * @param root          the root view (browser view)
     * @param appController the app controller notified on entering and leaving fullscreen
     */
    public FullscreenController(View root, BrowserController appController) {
        this.mainContent = (RelativeLayout) root.findViewById(R.id.mainContentView);
        this.videoContainer = (FrameLayout) root.findViewById(R.id.fullScreenVideoView);
        this.controller = appController;
    }

    /**
     * Switches the view to fullscreen mode
     *
     * @param customView the custom view provided by the chrome client
     * @param callback   the view callback to be invoked when the view is hidden
     */
    public final void show(View customView, WebChromeClient.CustomViewCallback callback) {
        // The app controller is told first, before the custom view is attached.
        controller.enterFullscreen();

        viewCallback = callback;
        videoView = customView;
        // Calling show again while showing adds a second view and drops the first reference.
        videoContainer.addView(videoView);

        // Show fullscreen video container
        videoContainer.setVisibility(View.VISIBLE);
        // Hide main browser content
        mainContent.setVisibility(View.GONE);
        // Bring fullscreen video container to front
        videoContainer.bringToFront();
    }

    /**
     * Hides the fullscreen
     */
    public final void hide() {
        if (isShowing()) {
            // The view must be cleared before the callback; isShowing depends on videoView being
            // null.
            videoView.setVisibility(View.GONE);
            videoContainer.removeView(videoView);
            videoView = null;
            videoContainer.setVisibility(View.GONE);
            // WebChromeClient requires this callback so the page knows the custom view is gone.
            viewCallback.onCustomViewHidden();
            // Make the browser UI visible again
            mainContent.setVisibility(View.VISIBLE);
            // Bring browser UI to front
            mainContent.bringToFront();
            controller.exitFullscreen();
        }
    }

    /**
     * Indicates whether the controller is currently in fullscreen mode
     *
     * @return true if the controller is in fullscreen mode
     */
    public final boolean isShowing() {
        // Fullscreen state is tracked only by whether a video view is held.
        return videoView != null;
    }
}
