package megabyte.tdm.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Path and file helpers shared by the file manager, the downloads and the torrent screens. */
public final class FileUtils {
	private FileUtils() {
	}

	/** True when dir lies below parent (the same directory does not count). */
	public static boolean isSubDirectoryOf(File dir, File parent) {
		// Canonical paths resolve links and "..", and the trailing separator from normalizePath
		// keeps "/a/bc/" from counting as below "/a/b/"; the length test excludes dir equal to
		// parent.
		String dirPath = normalizePath(canonical(dir));
		String parentPath = normalizePath(canonical(parent));
		return dirPath.length() > parentPath.length() && dirPath.startsWith(parentPath);
	}

	/** A name fit for a file: characters a file system refuses become '_'; none gives "download". */
	public static String getDisplayName(String fileName) {
		if (fileName == null || fileName.trim().length() == 0) {
			return "download";
		}
		// Example: "a/b:c?" becomes "a_b_c_"; a null, empty or blank name gives "download".
		return fileName.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	/** The absolute path with exactly one trailing separator, so a prefix test matches whole names. */
	public static String normalizePath(String path) {
		String result = new File(path).getAbsolutePath();
		// Strips every trailing separator first, so "/a//" and "/a" both give "/a/".
		while (result.endsWith(File.separator)) {
			result = result.substring(0, result.length() - 1);
		}
		return result + File.separator;
	}

	/** The last name of a directory path; empty for the root. */
	public static String getDirectoryName(String path) {
		return getFileName(path);
	}

	public static String getFileName(String path) {
		String trimmed = path;
		// A lone "/" is kept, so the root gives an empty name and "/a/b/" gives "b"; only '/'
		// counts as a separator.
		while (trimmed.length() > 1 && trimmed.endsWith("/")) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
		}
		return trimmed.substring(trimmed.lastIndexOf('/') + 1);
	}

	/** Lower-case extension without the dot; empty when the name has none. */
	public static String getExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// A dot inside a directory name, as in "/x.y/file", is not an extension.
		if (dot < 0 || dot < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(dot + 1).toLowerCase(Locale.US);
	}

	/** The names in the directory, unsorted; empty when it cannot be read. */
	public static List listFileNames(String directory) {
		String[] names = new File(directory).list();
		// File.list returns null when the directory is missing or unreadable.
		return names == null ? new ArrayList() : new ArrayList(Arrays.asList(names));
	}

	/** The parent directory; the root is its own parent. */
	public static String getParentPath(String path) {
		String parent = new File(path).getParent();
		// getParent returns null for the root and for a name with no separator; both come back
		// unchanged.
		return parent == null ? path : parent;
	}

	/** Renames source to target; across file systems a file is copied, a directory moved entry by entry, and the source deleted. */
	public static void moveFile(File source, File target) throws IOException {
		// renameTo fails across file systems. A directory whose target cannot be made, for
		// instance because it exists, ends in the IOException.
		if (source.renameTo(target)) {
			return;
		}
		String[] names = source.list();
		if (names != null && target.mkdir()) {
			for (String name : names) {
				moveFile(new File(source, name), new File(target, name));
			}
		} else if (source.isFile()) {
			copyFile(source, target);
		} else {
			throw new IOException("Cannot move " + source);
		}
		// The source is deleted last: a directory can only be deleted once empty, and a copied
		// file only after the copy finished.
		if (!source.delete()) {
			throw new IOException("Cannot delete " + source);
		}
	}

	public static void copyFile(File source, File target) throws IOException {
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[64 * 1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		}
	}

	/**
	 * When the canonical path cannot be resolved, the absolute one still allows a comparison, with
	 * links unresolved.
	 */
	private static String canonical(File file) {
		try {
			return file.getCanonicalPath();
		} catch (IOException e) {
			return file.getAbsolutePath();
		}
	}
}
