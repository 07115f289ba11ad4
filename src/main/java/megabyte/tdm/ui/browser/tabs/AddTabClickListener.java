package megabyte.tdm.ui.browser.tabs;

import android.view.View;

/** A tapped screenshot selects its tab */
final class AddTabClickListener implements View.OnClickListener {

    private final BrowserTabs tabs;

    AddTabClickListener(BrowserTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onClick(View view) {
        // Views are matched by identity; a view of no tab does nothing.
        for (int i = 0; i < tabs.tabs.size(); i++) {
            if (((BrowserTab) tabs.tabs.get(i)).isScreenshotView(view)) {
                tabs.selectTab(i);
                return;
            }
        }
    }
}
