package megabyte.tdm.ui;

/** Binary size units, each with the suffix shown after a value. */
public enum SizeUnit {
	/**
	 * Must stay in ascending order, which getUnit relies on; each unit is 1024 times the one
	 * before.
	 */
	BYTE(1L, " B"),
	KILOBYTE(1L << 10, " kB"),
	MEGABYTE(1L << 20, " MB"),
	GIGABYTE(1L << 30, " GB"),
	TERABYTE(1L << 40, " TB");

	private final long bytes;
	private final String suffix;

	SizeUnit(long bytes, String suffix) {
		this.bytes = bytes;
		this.suffix = suffix;
	}

	public long getBytes() {
		return this.bytes;
	}

	public String getSuffix() {
		return this.suffix;
	}
}
