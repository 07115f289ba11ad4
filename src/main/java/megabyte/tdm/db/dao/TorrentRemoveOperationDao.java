/*
 * Stores pending torrent removals in torrent_remove_operations. add inserts a row and sets the
 * generated id on the object. loadAll rebuilds the objects in id order with their ids set. remove
 * deletes by that id, so it only affects objects that came from add or loadAll.
 */
package megabyte.tdm.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class TorrentRemoveOperationDao {
	private static final String TABLE = "torrent_remove_operations";

	private final SQLiteOpenHelper helper;

	public TorrentRemoveOperationDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public List<TorrentRemoveOperation> loadAll() {
		List<TorrentRemoveOperation> result = new ArrayList<TorrentRemoveOperation>();
		Cursor cursor = this.helper.getReadableDatabase().query(TABLE,
				new String[] {"id", "torrent_id", "remove_files"}, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				TorrentRemoveOperation operation = new TorrentRemoveOperation(cursor.getString(1),
						cursor.getInt(2) != 0);
				operation.setId(cursor.getLong(0));
				result.add(operation);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	/** Stores the operation and gives it its id. */
	public long add(TorrentRemoveOperation operation) {
		ContentValues values = new ContentValues();
		values.put("torrent_id", operation.getTorrentId());
		// SQLite has no boolean column, so the flag is stored as 1 or 0.
		values.put("remove_files", operation.isRemoveFiles() ? 1 : 0);
		long id = this.helper.getWritableDatabase().insert(TABLE, null, values);
		operation.setId(id);
		return id;
	}

	public void remove(TorrentRemoveOperation operation) {
		// An operation that was never added keeps id -1, which matches no row, so nothing is
		// deleted.
		this.helper.getWritableDatabase().delete(TABLE, "id = ?",
				new String[] {String.valueOf(operation.getId())});
	}
}
