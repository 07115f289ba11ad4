package megabyte.tdm.activity.navigation;

/** The file manager's storage-root chooser in the action bar. */
public interface FileBrowserView {

    /**
     * show() and dismiss() bring the chooser into view and take it out again.
     */
    void show();

    void dismiss();

    /** Puts the chooser on the root of the given path. */
    void select(String path);
}
