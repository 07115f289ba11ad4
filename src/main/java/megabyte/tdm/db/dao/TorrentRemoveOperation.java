package megabyte.tdm.db.dao;

/** A torrent removal that is stored until it has been done. */
public final class TorrentRemoveOperation {
	/**
	 * Stays -1 until the DAO stores the operation and sets the row id.
	 */
	private long id = -1;
	private final String torrentId;
	private final boolean removeFiles;

	public TorrentRemoveOperation(String torrentId, boolean removeFiles) {
		this.torrentId = torrentId;
		this.removeFiles = removeFiles;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTorrentId() {
		return this.torrentId;
	}

	public boolean isRemoveFiles() {
		return this.removeFiles;
	}
}
