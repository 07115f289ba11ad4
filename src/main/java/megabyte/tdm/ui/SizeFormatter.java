package megabyte.tdm.ui;

/** Formats byte counts with the largest unit that keeps the value at 1 or more, e.g. "1.5 MB". */
public final class SizeFormatter {
	private SizeFormatter() {
	}

	public static SizeUnit getUnit(long bytes) {
		SizeUnit result = SizeUnit.BYTE;
		// Relies on values() ascending: the last unit not above the magnitude wins, so 1536 gives
		// KILOBYTE.
		for (SizeUnit unit : SizeUnit.values()) {
			if (Math.abs(bytes) >= unit.getBytes()) {
				result = unit;
			}
		}
		return result;
	}

	/** The number part: whole bytes, otherwise one decimal. */
	public static String formatValue(long bytes) {
		SizeUnit unit = getUnit(bytes);
		if (unit == SizeUnit.BYTE) {
			// Below 1024 the count is shown whole, as "512 B".
			return Long.toString(bytes);
		}
		// String.format uses the default locale, so the decimal mark may be a comma.
		return String.format("%.1f", (double) bytes / unit.getBytes());
	}

	public static String formatSize(long bytes) {
		return formatValue(bytes) + getUnit(bytes).getSuffix();
	}
}
