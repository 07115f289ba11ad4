package megabyte.tdm.ui.browser.tabs;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import vdd.tordw.R;

/**
 * Action mode callback for the browser tabs action mode
 */
final class TabActionModeCallback implements ActionMode.Callback {

    /**
     * Reference to the tabs for updating the UI on selection
     */
    final BrowserTabs tabs;

    /**
     * Create the callback
     *
     * @param tabs the tabs for updating the UI on selection
     */
    TabActionModeCallback(BrowserTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.web_browser_tabs_actions, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Closing the action mode also hides the tabs overlay.
        tabs.hide();
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.removeAllTabs:
                int numTabs = tabs.tabs.size();
                // Always closes index 0 because the list shrinks each time; numTabs fixes the
                // count up front.
                for (int i = numTabs; i > 0; i--) {
                    tabs.closeTab(0);
                }
                // The last close leaves a fresh tab, so the browser never stays empty.
                return true;
            case R.id.addTab:
                tabs.addTab();
                return true;
            default:
                return false;
        }
    }
}
