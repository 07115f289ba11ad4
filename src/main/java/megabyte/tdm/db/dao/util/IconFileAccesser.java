package megabyte.tdm.db.dao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import megabyte.tdm.DownloadManagerApplication;

/** Keeps bookmark icons as PNG files in the app's files directory; the database holds their paths. */
public final class IconFileAccesser {
	private File directory() {
		// mkdirs runs on every call, so saving still works after the directory has been removed.
		File dir = new File(DownloadManagerApplication.getInstance().getFilesDir(), "bookmarkIcons");
		dir.mkdirs();
		return dir;
	}

	/** The icon at path, or null when there is none. */
	public Bitmap loadIcon(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/** Writes the icon to a new file and returns its path, or null when it cannot be written. */
	public String saveIcon(Bitmap icon) {
		// A random name, so two icons never share a file.
		File file = new File(directory(), UUID.randomUUID().toString() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				icon.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			// Deletes the partly written file, so a failed write leaves nothing behind.
			file.delete();
			return null;
		}
	}

	public void deleteIcon(String path) {
		if (path != null) {
			// A null path means there is no icon file to delete.
			new File(path).delete();
		}
	}
}
