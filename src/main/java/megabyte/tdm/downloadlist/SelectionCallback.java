package megabyte.tdm.downloadlist;

/** Told when a directory in the file list is tapped, to open it. */
public interface SelectionCallback {
    /**
     * path is absolute.
     */
    void onDirectorySelected(String path);
}
