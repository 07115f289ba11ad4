package megabyte.tdm.ui2;

/** Refreshes the download page and posts itself again after the page's refresh interval. */
final class RefreshTask implements Runnable {
	final DownloadManagerPage page;

	RefreshTask(DownloadManagerPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		this.page.refreshDownloads();
		// Each run schedules the next, so the loop lasts until it is removed from the handler.
		this.page.handler.postDelayed(this, this.page.refreshIntervalMs);
	}
}
