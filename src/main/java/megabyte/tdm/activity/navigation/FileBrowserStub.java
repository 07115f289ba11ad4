package megabyte.tdm.activity.navigation;

/** Stands for the chooser when the device has a single storage root: there is nothing to choose. */
public final class FileBrowserStub implements FileBrowserView {

    /**
     * Every method is empty, so callers need not check for a single root.
     */
    @Override
    public final void show() {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void select(String path) {
    }
}
