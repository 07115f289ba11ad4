package megabyte.tdm.ui.browser.tabs;

import android.view.View;

/** A tab's remove button closes the tab */
final class RemoveTabClickListener implements View.OnClickListener {

    private final BrowserTabs tabs;

    RemoveTabClickListener(BrowserTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < tabs.tabs.size(); i++) {
            // Matched by button identity. It returns right after closing, since the indexes shift.
            if (((BrowserTab) tabs.tabs.get(i)).isRemoveButton(view)) {
                tabs.closeTab(i);
                return;
            }
        }
    }
}
