package megabyte.tdm.ui;

import android.net.Uri;

public final class UrlUtils {
	private UrlUtils() {
	}

	/** The last path segment of the URL, decoded; null when the URL has none. */
	public static String getFileName(String url) {
		return Uri.parse(url).getLastPathSegment();
	}
}
