/*
 * Base for background tasks that move the download directory's content. onPreExecute switches the
 * screen to the progress layout, doInBackground creates the new download directory and runs the
 * subclass's performMove, and onPostExecute shows any failure before finishing the activity.
 * Failures are returned as the task result instead of being thrown, so they reach the UI thread.
 */
package megabyte.tdm.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

abstract class MoveDirectoryTask extends AsyncTask {
	final MoveDirectoryClickListener owner;
	private TextView progressFile;
	
	protected Object doInBackground(Object... params) {
		return this.moveFiles();
	}

	protected void onPostExecute(Object result) {
		if (result != null) {
			Toast.makeText(this.owner.activity, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		this.owner.activity.finish();
	}
	
	/**
	 * Expects the File being processed as the first value and shows its name.
	 */
	protected void onProgressUpdate(Object... values) {
		File file = (File) values[0];
		this.progressFile.setText(file.getName());
	}

	public MoveDirectoryTask(MoveDirectoryClickListener owner) {
		super();
		
		this.owner = owner;
		this.progressFile = (TextView) this.owner.activity.findViewById(R.id.progressProcessedFile);
	}
	
	private Exception moveFiles() {
		try {
			new File(AppSettings.getDownloadDirectory()).mkdirs();
			this.performMove();
			return null;
		} catch (Exception ex) {
			return ex;
		}
	}
	
	/*
	 * Template method.
	 */
	protected abstract void performMove();
	
    @Override
    protected void onPreExecute() {
    	this.owner.activity.findViewById(R.id.contentView).setVisibility(View.GONE);
        this.owner.activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
    }
}
