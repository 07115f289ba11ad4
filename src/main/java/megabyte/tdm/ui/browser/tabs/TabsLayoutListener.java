package megabyte.tdm.ui.browser.tabs;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Once the tabs overlay is laid out, scrolls the current tab into view */
final class TabsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BrowserTabs tabs;

    TabsLayoutListener(BrowserTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onGlobalLayout() {
        BrowserTab current = tabs.getCurrentTab();
        if (current != null) {
            // Assumes the container's child order matches the tabs list. Runs on every layout pass
            // while registered.
            View tabView = tabs.tabsContainer.getChildAt(tabs.tabs.indexOf(current));
            tabView.requestRectangleOnScreen(new Rect(0, 0, tabView.getWidth(), tabView.getHeight()), true);
        }
    }
}
