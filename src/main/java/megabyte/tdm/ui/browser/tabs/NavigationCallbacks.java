package megabyte.tdm.ui.browser.tabs;

/**
 * Tells which addresses a page navigates to are not pages but links to hand to the downloader
 */
final class NavigationCallbacks {

    /**
     * A magnet link can't be shown by the WebView; it goes to the add-download dialog.
     */
    final boolean isDownloadLink(String url) {
        return url != null && url.regionMatches(true, 0, "magnet:", 0, 7);
    }
}
