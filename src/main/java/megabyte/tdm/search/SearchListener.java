package megabyte.tdm.search;

/**
 * Told how far the shown page has loaded
 */
public interface SearchListener {

    /**
     * @param progress the load progress, 0 to 100
     */
    void onProgressChanged(int progress);
}
