package megabyte.tdm.ui2;

import android.view.View;

/** Hides the download error message until its next refresh. */
final class DismissClickListener implements View.OnClickListener {
	final DownloadErrorMessage message;

	DismissClickListener(DownloadErrorMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(final View view) {
		// Only hides it; the next refresh may show it again.
		this.message.hide();
	}
}
