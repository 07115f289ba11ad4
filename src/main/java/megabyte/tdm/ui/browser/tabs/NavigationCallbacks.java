package megabyte.tdm.ui.browser.tabs;

/** Tells which addresses a page navigates to are not pages but links to hand to the downloader */
final class NavigationCallbacks {

    final boolean isDownloadLink(String url) {
        // Case-insensitive prefix test, so "MAGNET:?xt=" counts; null never does.
        return url != null && url.regionMatches(true, 0, "magnet:", 0, 7);
    }
}
