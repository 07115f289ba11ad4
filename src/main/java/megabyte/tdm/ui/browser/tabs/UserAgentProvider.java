package megabyte.tdm.ui.browser.tabs;

import megabyte.tdm.DownloadManagerApplication;

/**
 * Reads the user agent chosen in the preferences
 */
final class UserAgentProvider {

    private UserAgentProvider() {
    }

    /**
     * @return the chosen user agent, or null for the WebView's own
     */
    static String getUserAgent() {
        String userAgent = DownloadManagerApplication.getInstance().getPreferences().getString("webBrowserUserAgent", "");
        return userAgent.length() == 0 ? null : userAgent;
    }
}
