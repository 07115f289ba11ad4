package megabyte.tdm.activity;

/** The new download directory is the old one: nothing to move. */
final class SameDirectoryTask extends MoveDirectoryTask {

	private SameDirectoryTask(MoveDirectoryClickListener owner) {
		super(owner);
	}

	SameDirectoryTask(MoveDirectoryClickListener owner, byte unused) {
		this(owner);
	}

	/**
	 * Empty: MoveContentTask would stop at the first file here, because its name already exists.
	 */
	@Override
	protected void performMove() {
	}
}
