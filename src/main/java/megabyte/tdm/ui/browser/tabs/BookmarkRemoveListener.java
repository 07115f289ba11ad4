package megabyte.tdm.ui.browser.tabs;

import android.view.View;

import megabyte.tdm.bookmark.Bookmark;
import megabyte.tdm.db.DatabaseAccess;

/** Removes a bookmark from the database and the panel */
final class BookmarkRemoveListener implements View.OnClickListener {

    private final BookmarksPanel panel;
    private final Bookmark bookmark;

    BookmarkRemoveListener(BookmarksPanel panel, Bookmark bookmark) {
        this.panel = panel;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        // The panel is refreshed after the removal so the row goes away.
        DatabaseAccess.getBookmarksDao().remove(bookmark);
        panel.refreshBookmarks();
    }
}
