/*
 * Manages which views sit in a toolbar for the current page and whether the toolbar shows. Two
 * slots, the toolbar view and the custom view, each hold at most one view, and setting a slot
 * first removes what it held. reset empties both slots and leaves fullscreen. Fullscreen hides the
 * toolbar and, when the toolbar's context is an Activity, sets the window's fullscreen flag.
 * Exiting undoes both.
 */
package megabyte.tdm.controller;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

/** Places a page's views (URL bar, search box, spinner) in the toolbar; hides it in fullscreen. */
public final class BrowserController {

    private final Toolbar toolbar;
    /**
     * Tracked so the view can be removed later; null while the slot is empty.
     */
    private View toolbarView;
    private View customView;

    public BrowserController(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public Context getContext() {
        return toolbar.getContext();
    }

    public void setToolbarView(View view, Toolbar.LayoutParams params) {
        // Without this, a second call would leave the first view in the toolbar, where nothing
        // tracks it.
        removeToolbarView();
        toolbarView = view;
        toolbar.addView(view, params);
    }

    public void removeToolbarView() {
        if (toolbarView != null) {
            toolbar.removeView(toolbarView);
            toolbarView = null;
        }
    }

    public void setCustomView(View view, Toolbar.LayoutParams params) {
        clearCustomView();
        customView = view;
        toolbar.addView(view, params);
    }

    public void clearCustomView() {
        if (customView != null) {
            toolbar.removeView(customView);
            customView = null;
        }
    }

    public void reset() {
        removeToolbarView();
        clearCustomView();
        exitFullscreen();
    }

    /**
     * A non-Activity context only hides the toolbar, because there is no window to flag.
     */
    public void enterFullscreen() {
        toolbar.setVisibility(View.GONE);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void exitFullscreen() {
        toolbar.setVisibility(View.VISIBLE);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
