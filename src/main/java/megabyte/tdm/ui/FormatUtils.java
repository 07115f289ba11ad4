package megabyte.tdm.ui;

public final class FormatUtils {
	private FormatUtils() {
	}

	/** E.g. "1.0 MB / 4.0 MB". */
	public static String formatProgress(long done, long total) {
		// Each side picks its own unit, so 512 KiB of 2 GiB reads "512.0 kB / 2.0 GB".
		return SizeFormatter.formatSize(done) + " / " + SizeFormatter.formatSize(total);
	}

	/** E.g. "250.0 kB/s" for a speed in bytes per second. */
	public static String formatSpeed(long bytesPerSecond) {
		return SizeFormatter.formatSize(bytesPerSecond) + "/s";
	}
}
