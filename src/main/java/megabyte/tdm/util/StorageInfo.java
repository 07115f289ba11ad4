package megabyte.tdm.util;

import android.os.StatFs;

import java.io.File;
import java.math.BigInteger;

/** Free and total space of the storage holding a path; null when it cannot be read. */
public final class StorageInfo {
	private StorageInfo() {
	}

	public static BigInteger getAvailableBytes(String path) {
		StatFs stat = statFs(path);
		return stat == null ? null : BigInteger.valueOf(stat.getAvailableBytes());
	}

	public static BigInteger getTotalBytes(String path) {
		StatFs stat = statFs(path);
		return stat == null ? null : BigInteger.valueOf(stat.getTotalBytes());
	}

	/** The path itself may not exist yet; its nearest existing parent is on the same storage. */
	private static StatFs statFs(String path) {
		// Made absolute so getParentFile can climb to the root even from a relative path.
		File file = path == null ? null : new File(path).getAbsoluteFile();
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		// Null path, or nothing exists all the way up to the root.
		if (file == null) {
			return null;
		}
		try {
			return new StatFs(file.getPath());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
