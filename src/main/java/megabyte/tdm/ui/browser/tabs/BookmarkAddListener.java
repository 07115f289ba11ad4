package megabyte.tdm.ui.browser.tabs;

import android.view.View;

import megabyte.tdm.bookmark.Bookmark;
import megabyte.tdm.db.DatabaseAccess;

/** Bookmarks the current tab's page */
final class BookmarkAddListener implements View.OnClickListener {

    private final BookmarksPanel panel;

    BookmarkAddListener(BookmarksPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        BrowserTab tab = panel.tabs.getCurrentTab();
        // No current tab, or a page with an empty URL, adds nothing.
        if (tab != null && tab.getPageUrl().length() > 0) {
            DatabaseAccess.getBookmarksDao().add(new Bookmark(tab.getPageTitle(), tab.getPageUrl(), null, tab.getFavicon()));
            // Refreshed so the new entry shows at once.
            panel.refreshBookmarks();
        }
    }
}
