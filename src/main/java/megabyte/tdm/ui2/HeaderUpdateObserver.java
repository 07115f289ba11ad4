package megabyte.tdm.ui2;

import android.database.DataSetObserver;
import android.widget.TextView;

import megabyte.tdm.downloadlist.FileListAdapter;

/** Keeps the list's path header, and the one above the empty message, on the adapter's directory. */
final class HeaderUpdateObserver extends DataSetObserver {

	final FileManagerPage page;

	private final FileListAdapter adapter;

	private final TextView header;

	HeaderUpdateObserver(final FileManagerPage page, final FileListAdapter adapter, final TextView header) {
		this.page = page;
		this.adapter = adapter;
		this.header = header;
	}

	@Override
	public final void onChanged() {
		final String path = this.adapter.getCurrentDir();

		// Both headers change on every data change. The empty-message header is the page's, so the
		// adapter that changed last sets it.
		this.header.setText(path);
		this.page.emptyMessageHeader.setText(path);
	}
}
