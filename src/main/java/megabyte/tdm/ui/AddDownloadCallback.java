package megabyte.tdm.ui;

/** Told when the add-download dialog is done, by a button or by being dismissed. */
public interface AddDownloadCallback {
    /**
     * Dialog listeners call this on the main thread.
     */
    void onDialogFinished();
}
