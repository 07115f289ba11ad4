package megabyte.tdm.ui.browser.tabs;

import android.view.View;

import megabyte.tdm.bookmark.Bookmark;

/** Opens a bookmarked page in the current tab and closes the panel */
final class BookmarkClickListener implements View.OnClickListener {

    private final BookmarksPanel panel;
    private final Bookmark bookmark;

    BookmarkClickListener(BookmarksPanel panel, Bookmark bookmark) {
        this.panel = panel;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        // The page opens in the current tab rather than a new one; the panel closes after.
        panel.tabs.loadUrlInCurrentTab(bookmark.getUrl());
        panel.hide();
    }
}
