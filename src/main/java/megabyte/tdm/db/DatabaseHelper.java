/*
 * Defines the SQLite database file and creates its two tables the first time it is opened.
 */
package megabyte.tdm.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import megabyte.tdm.DownloadManagerApplication;

/** The app's database: bookmarks and the torrent removals still to be done. */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "tordw.db";
	private static final int VERSION = 1;

	public DatabaseHelper() {
		super(DownloadManagerApplication.getInstance(), NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only url is required. title and icon_path may be null, and icon_path holds a file path,
		// not the image itself.
		db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "title TEXT, url TEXT NOT NULL, icon_path TEXT)");
		// remove_files holds a boolean as 1 or 0.
		db.execSQL("CREATE TABLE torrent_remove_operations (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "torrent_id TEXT NOT NULL, remove_files INTEGER NOT NULL)");
	}

	/**
	 * Runs only when VERSION is above the stored version. With nothing here, raising VERSION would
	 * leave every table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
