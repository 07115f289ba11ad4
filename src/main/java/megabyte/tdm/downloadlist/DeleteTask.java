/*
 * Deletes each listed File on a background thread and removes it from the media store. Each file
 * is published before it is deleted, so the adapter's image loader can mark it as it is processed.
 * onOperationStarted and onOperationFinished bracket the run, and the list is refreshed once at
 * the end.
 */
package megabyte.tdm.downloadlist;

import android.os.AsyncTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import megabyte.tdm.fileops.FileDeleter;

/** Deletes several files or directories off the UI thread, showing each, and tells the media store. */
final class DeleteTask extends AsyncTask {

    final FileListAdapter owner;
    private final List files;

    DeleteTask(FileListAdapter owner, List files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    protected void onPreExecute() {
        this.owner.imageLoader.onOperationStarted();
    }

    @Override
    protected Object doInBackground(Object... params) {
        Iterator iterator = this.files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            this.publishProgress(file);
            new FileDeleter(file).delete();
            this.owner.mediaStore.removeFile(file);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        this.owner.imageLoader.onFileProcessed((File) values[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.owner.imageLoader.onOperationFinished();
        // Refreshing after finishing makes the deleted entries drop out of the list.
        this.owner.refresh();
    }
}
