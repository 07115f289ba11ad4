/*
 * Checks two DAOs from DatabaseAccess against the SQLite database Robolectric gives each test. The
 * bookmark test adds two rows, loads one by URL, replaces its icon and removes it, and checks that
 * the icon files on disk come and go with the row. The second test stores two pending torrent
 * removals with opposite file flags and checks that loadAll returns them in insertion order and
 * that remove drops only the row it is given.
 */
package megabyte.tdm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import megabyte.tdm.bookmark.Bookmark;
import megabyte.tdm.db.dao.BookmarksDao;
import megabyte.tdm.db.dao.TorrentRemoveOperation;
import megabyte.tdm.db.dao.TorrentRemoveOperationDao;

/**
 * Bookmarks and pending torrent removals on the real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDatabaseTest {
	@Test
	public void bookmarksAreAddedLoadedByUrlGivenANewIconAndRemoved() {
		BookmarksDao dao = DatabaseAccess.getBookmarksDao();
		// The 8 by 8 icon can be told apart from the later 16 by 16 one by width alone, so the
		// width checks show which bitmap was read back.
		Bookmark added = new Bookmark("Example", "http://example.com/", null,
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		dao.add(added);
		// A second bookmark with no icon stays behind after the removal, for the loadAll and
		// default-icon checks.
		dao.add(new Bookmark("Other", "http://other.org/", null, null));

		Bookmark loaded = dao.load("http://example.com/");
		assertEquals(added.getId(), loaded.getId());
		assertEquals("Example", loaded.getTitle());
		assertEquals(8, loaded.getIcon().getWidth());
		// A URL that was never added yields null rather than an exception.
		assertNull(dao.load("http://missing.net/"));

		// The path is kept before the update because the reloaded bookmark reports the new file,
		// and the old one must be gone afterwards.
		String oldIconPath = loaded.getIconPath();
		dao.updateIcon(loaded.getId(), Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
		Bookmark updated = dao.load("http://example.com/");
		assertEquals(16, updated.getIcon().getWidth());
		assertFalse(new File(oldIconPath).exists());

		dao.remove(updated);
		assertNull(dao.load("http://example.com/"));
		// Removing the bookmark also deletes its icon file, not only the row.
		assertFalse(new File(updated.getIconPath()).exists());
		List<Bookmark> rest = dao.loadAll();
		assertEquals(1, rest.size());
		assertEquals("http://other.org/", rest.get(0).getUrl());
		// A bookmark without an icon file shows the default icon.
		assertNotNull(rest.get(0).getIcon());
	}

	@Test
	public void torrentRemoveOperationsAreSavedLoadedAndRemoved() {
		TorrentRemoveOperationDao dao = DatabaseAccess.getTorrentRemoveOperationDao();
		TorrentRemoveOperation keep = new TorrentRemoveOperation("aa11", false);
		TorrentRemoveOperation delete = new TorrentRemoveOperation("bb22", true);
		dao.add(keep);
		dao.add(delete);

		// Index 0 is aa11 and index 1 is bb22 only if loadAll keeps insertion order.
		List<TorrentRemoveOperation> loaded = DatabaseAccess.getTorrentRemoveOperationDao().loadAll();
		assertEquals(2, loaded.size());
		assertEquals("aa11", loaded.get(0).getTorrentId());
		assertFalse(loaded.get(0).isRemoveFiles());
		assertTrue(loaded.get(1).isRemoveFiles());

		dao.remove(loaded.get(0));
		loaded = dao.loadAll();
		assertEquals(1, loaded.size());
		// Comparing with the id of "bb22" shows that remove deleted the row passed to it and left
		// the other one.
		assertEquals(delete.getId(), loaded.get(0).getId());
	}
}
