/*
 * Pastes each clipboard file into the adapter's current directory on a background thread. Each
 * file is published first so the image loader can mark it. A FileOperationException ends the loop,
 * and its message becomes the task result. onPostExecute finishes the operation, refreshes the
 * list, then shows that message as a long toast. Files pasted before the failure stay where they
 * are.
 */
package megabyte.tdm.downloadlist;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;

import megabyte.tdm.fileoperation.messages.FileOperationMessages;
import megabyte.tdm.files.FileOperationException;
import megabyte.tdm.messages.CopyErrorMessages;

/** Copies or moves the clipboard into the adapter's directory, showing each file; a failure stops it. */
final class PasteTask extends AsyncTask {

    final FileListAdapter owner;
    private final File targetDir;
    private final FileOperationMessages messages;

    PasteTask(FileListAdapter owner) {
        this.owner = owner;
        // Taken at construction, so changing directory during the paste does not change where
        // files go.
        this.targetDir = new File(owner.currentDir);
        this.messages = new CopyErrorMessages(owner.activity);
    }

    @Override
    protected void onPreExecute() {
        this.owner.imageLoader.onOperationStarted();
    }

    @Override
    protected Object doInBackground(Object... params) {
        Iterator files = this.owner.clipboard.getFiles().iterator();

        try {
            while (files.hasNext()) {
                File file = (File) files.next();
                this.publishProgress(file);
                this.owner.clipboard.paste(file, this.targetDir, this.messages);
            }
        } catch (FileOperationException e) {
            // The message is returned rather than thrown so it reaches onPostExecute, which shows
            // it on the UI thread.
            return e.getMessage();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        this.owner.imageLoader.onFileProcessed((File) values[0]);
    }

    @Override
    protected void onPostExecute(Object error) {
        this.owner.imageLoader.onOperationFinished();
        this.owner.refresh();

        if (error != null) {
            Toast.makeText(this.owner.activity, (String) error, Toast.LENGTH_LONG).show();
        }
    }
}
