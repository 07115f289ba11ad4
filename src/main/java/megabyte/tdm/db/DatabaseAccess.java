/*
 * Hands out DAOs that all share one lazily created DatabaseHelper. Each call builds a new DAO
 * object over that same helper.
 */
package megabyte.tdm.db;

import megabyte.tdm.db.dao.BookmarksDao;
import megabyte.tdm.db.dao.TorrentRemoveOperationDao;

/** Gives the DAOs over one shared database helper. */
public final class DatabaseAccess {
	private static DatabaseHelper helper;

	private DatabaseAccess() {
	}

	/**
	 * Synchronized so two threads calling at once cannot create two helpers.
	 */
	private static synchronized DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper();
		}
		return helper;
	}

	public static BookmarksDao getBookmarksDao() {
		return new BookmarksDao(getHelper());
	}

	public static TorrentRemoveOperationDao getTorrentRemoveOperationDao() {
		return new TorrentRemoveOperationDao(getHelper());
	}
}
