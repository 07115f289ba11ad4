package megabyte.tdm.ui;

/** For a dialog opened from inside the app: nothing is left to do when it is done. */
public final class DefaultAddDownloadCallback implements AddDownloadCallback {
    @Override
    public final void onDialogFinished() {
    }
}
