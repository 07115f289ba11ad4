/*
 * Reads and writes bookmark rows and keeps their icon files in step with them. The row stores only
 * an icon path and IconFileAccesser writes the image files. add saves the icon file before
 * inserting the row. updateIcon writes the new file before deleting the old one. remove deletes
 * the row before its file. Every list read goes through query, which orders rows by id.
 */
package megabyte.tdm.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.bookmark.Bookmark;
import megabyte.tdm.db.dao.util.IconFileAccesser;

public final class BookmarksDao {
	private static final String TABLE = "bookmarks";
	private static final String[] COLUMNS = {"id", "title", "url", "icon_path"};

	private final SQLiteOpenHelper helper;
	private final IconFileAccesser icons = new IconFileAccesser();

	public BookmarksDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public List<Bookmark> loadAll() {
		return query(null, null);
	}

	/** The bookmark of the URL, or null. */
	public Bookmark load(String url) {
		List<Bookmark> found = query("url = ?", new String[] {url});
		// When several rows share the URL, ordering by id makes this the oldest.
		return found.isEmpty() ? null : found.get(0);
	}

	/** Stores the bookmark (its icon in a file when it has no path yet) and gives it its id. */
	public long add(Bookmark bookmark) {
		String iconPath = bookmark.getIconPath();
		// An existing path is reused as is. When saveIcon fails it returns null, and the row is
		// stored without an icon.
		if (iconPath == null && bookmark.getIcon() != null) {
			iconPath = this.icons.saveIcon(bookmark.getIcon());
		}
		ContentValues values = new ContentValues();
		values.put("title", bookmark.getTitle());
		values.put("url", bookmark.getUrl());
		values.put("icon_path", iconPath);
		// insert returns -1 when the row cannot be stored, and that -1 is also set as the
		// bookmark's id.
		long id = this.helper.getWritableDatabase().insert(TABLE, null, values);
		bookmark.setId(id);
		return id;
	}

	public void updateIcon(long id, Bitmap icon) {
		// Read before the update, because afterwards the row holds the new path.
		String oldPath = iconPathOf(id);
		ContentValues values = new ContentValues();
		values.put("icon_path", this.icons.saveIcon(icon));
		this.helper.getWritableDatabase().update(TABLE, values, "id = ?",
				new String[] {String.valueOf(id)});
		// The old file is deleted only after the row points at the new one, so the row never names
		// a deleted file.
		this.icons.deleteIcon(oldPath);
	}

	public void remove(Bookmark bookmark) {
		String iconPath = iconPathOf(bookmark.getId());
		this.helper.getWritableDatabase().delete(TABLE, "id = ?",
				new String[] {String.valueOf(bookmark.getId())});
		this.icons.deleteIcon(iconPath);
	}

	private String iconPathOf(long id) {
		Cursor cursor = this.helper.getReadableDatabase().query(TABLE, new String[] {"icon_path"},
				"id = ?", new String[] {String.valueOf(id)}, null, null, null);
		try {
			// null both when no row has the id and when the row has no icon. deleteIcon ignores
			// null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private List<Bookmark> query(String selection, String[] args) {
		List<Bookmark> result = new ArrayList<Bookmark>();
		// Rows come back ordered by id, so they are in insertion order.
		Cursor cursor = this.helper.getReadableDatabase().query(TABLE, COLUMNS, selection, args,
				null, null, "id");
		try {
			while (cursor.moveToNext()) {
				result.add(new Bookmark(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3)));
			}
		} finally {
			cursor.close();
		}
		return result;
	}
}
