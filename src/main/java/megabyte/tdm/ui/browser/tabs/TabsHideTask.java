package megabyte.tdm.ui.browser.tabs;

import java.util.List;

/** While the tabs overlay shows, renews every tab's screenshot and title each refreshDelayMillis */
final class TabsHideTask implements Runnable {

    private final BrowserTabs tabs;

    TabsHideTask(BrowserTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        // It reposts itself only while visible, so once hidden it stops and has to be posted again
        // to restart.
        if (tabs.isVisible()) {
            for (BrowserTab tab : (List<BrowserTab>) tabs.tabs) {
                tab.refreshViews();
            }
            tabs.handler.postDelayed(this, tabs.refreshDelayMillis);
        }
    }
}
