package megabyte.tdm.activity.filemanager.list.loader;

import android.os.AsyncTask;

/** Runs the latest path load once. A load with no new task to run hands straight to the callback. */
public final class FileListLoader {

    private final Runnable callback;

    private AsyncTask task;

    public FileListLoader(Runnable callback) {
        this.callback = callback;
    }

    public void setTask(AsyncTask task) {
        this.task = task;
    }

    public void load() {
        // A task can run only once: PENDING means it has not run yet, and a running or finished
        // task goes to the callback.
        if (this.task != null && this.task.getStatus() == AsyncTask.Status.PENDING) {
            this.task.execute();
        } else {
            this.callback.run();
        }
    }
}
