package megabyte.tdm.search;

/** Told how far the shown page has loaded, 0 to 100 */
public interface SearchListener {

    /**
     * Receives the share of the page loaded so far, as a percentage.
     */
    void onProgressChanged(int progress);
}
