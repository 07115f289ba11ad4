package megabyte.tdm.activity.navigation;

/** Told when the user picks another storage root. */
public interface NavigationCallbacks {
    /**
     * path is one of StorageRoots.getRootPaths(), the root the user picked.
     */
    void onRootSelected(String path);
}
