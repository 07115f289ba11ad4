package megabyte.tdm.ui.browser.tabs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import megabyte.tdm.bookmark.Bookmark;
import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.dao.BookmarksDao;

import vdd.tordw.R;

/**
 * A slide out bookmarks panel
 */
public final class BookmarksPanel {

    private Activity activity;
    private ViewGroup container;
    private View bookmarksView;
    private TableLayout bookmarksTable;
    /**
     * The browser tabs for loading a bookmarked page
     */
    BrowserTabs tabs;

    /**
     * Create bookmarks panel
     *
     * @param activity The parent activity
     * @param tabs     The browser tabs instance
     */
    public BookmarksPanel(Activity activity, BrowserTabs tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    /**
     * Updates the icon of the given url within the database
     *
     * @param url     the url to update
     * @param iconBmp the new icon
     */
    public final void updateIcon(String url, Bitmap iconBmp) {
        BookmarksDao database = DatabaseAccess.getBookmarksDao();
        // Only URLs that are already bookmarked get an icon update; others are ignored.
        Bookmark bookmark = database.load(url);
        if (bookmark != null) {
            database.updateIcon(bookmark.getId(), iconBmp);
            // The table is rebuilt in full so the row shows the new icon.
            refreshBookmarks();
        }
    }

    /**
     * Indicates whether the panel is visible
     */
    public final boolean isVisible() {
        // Before the first toggle or hide the container is null, so the panel counts as hidden.
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Toggles the visibility of the bookmarks panel
     */
    public final void toggle() {
        ensureInitialized();
        // Only GONE counts as hidden here; an INVISIBLE container is switched to GONE.
        container.setVisibility(container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the bookmarks panel
     */
    public final void hide() {
        ensureInitialized();
        container.setVisibility(View.GONE);
    }

    private void ensureInitialized() {
        // Views are looked up on first use, since the activity layout may not exist when the panel
        // is built; bookmarksView doubles as the initialized flag.
        if (bookmarksView == null) {
            container = (ViewGroup) activity.findViewById(R.id.bookmarksContainer);
            bookmarksView = activity.findViewById(R.id.bookmarks);
            bookmarksTable = (TableLayout) bookmarksView.findViewById(R.id.bookmarksTable);
            // Setup add bookmark buttons
            BookmarkAddListener addListener = new BookmarkAddListener(this);
            bookmarksView.findViewById(R.id.bookmarkAddButton).setOnClickListener(addListener);
            bookmarksView.findViewById(R.id.bookmarkAddText).setOnClickListener(addListener);
            // Load all bookmarks
            refreshBookmarks();
        }
    }

    final void refreshBookmarks() {
        // updateIcon can run before the panel is first opened; then there is no table to fill.
        if (bookmarksTable != null) { // Don't try this if view isn't initialized yet
            LayoutInflater inflater = LayoutInflater.from(activity);
            List<Bookmark> bookmarks = DatabaseAccess.getBookmarksDao().loadAll();
            if (bookmarksTable != null) {
                // Rows are cleared first so repeated refreshes don't duplicate bookmarks.
                bookmarksTable.removeAllViews();
            }

            // Each row gets its own listeners bound to its bookmark; icon and title both load the
            // page.
            for (Bookmark b : bookmarks) {
                TableRow bookmarkRow = (TableRow) inflater.inflate(R.layout.bookmarks_row_item, null);

                // Set title and icon
                ImageView imageView = (ImageView) bookmarkRow.findViewById(R.id.bookmarkPageIcon);
                imageView.setImageBitmap(b.getIcon());
                TextView textView = (TextView) bookmarkRow.findViewById(R.id.bookmarkPageName);
                textView.setText(b.getTitle());
                // Set bookmark load button
                BookmarkClickListener clickListener = new BookmarkClickListener(this, b);
                bookmarkRow.findViewById(R.id.bookmarkPageIcon).setOnClickListener(clickListener);
                bookmarkRow.findViewById(R.id.bookmarkPageName).setOnClickListener(clickListener);
                // Set bookmark remove button
                bookmarkRow.findViewById(R.id.bookmarkRemoveButton).setOnClickListener(new BookmarkRemoveListener(this, b));

                bookmarksTable.addView(bookmarkRow);
            }
            // Rows were added in bulk, so a new layout pass is requested.
            bookmarksTable.requestLayout();
        }
    }
}
