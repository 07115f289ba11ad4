/*
 * Shows an add-download dialog for a link carried by the launching intent, titled with a known
 * name for that URL or else a display name built from the URL's file name; when the intent has no
 * link, the activity finishes at once.
 */
package megabyte.tdm.activity;

import android.app.Activity;
import android.os.Bundle;

import megabyte.tdm.ui.DialogFactory;
import megabyte.tdm.ui.FileUtils;
import megabyte.tdm.ui.LinkNames;
import megabyte.tdm.ui.UrlUtils;

import vdd.tordw.R;

public class ExternalLinkHandingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (new LinkIntent(getIntent()).hasLink()) {
			String url = new LinkIntent(getIntent()).getLink();
			DialogFactory.createAddDownloadDialog(
					this, 
					R.drawable.ic_launcher, 
					LinkNames.hasName(url) ? LinkNames.getName(url) : FileUtils.getDisplayName(UrlUtils.getFileName(url)), 
					url, 
					new AddDownloadDialogListener(this, (byte) 0)).show();
		} else {
			this.finish();
		}
	}
}
