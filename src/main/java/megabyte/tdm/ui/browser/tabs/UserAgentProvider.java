package megabyte.tdm.ui.browser.tabs;

import megabyte.tdm.DownloadManagerApplication;

/** The user agent chosen in the preferences, or null for the WebView's own */
final class UserAgentProvider {

    static String getUserAgent() {
        String userAgent = DownloadManagerApplication.getInstance().getPreferences().getString("webBrowserUserAgent", "");
        // An empty preference, the default, gives null and so the WebView's own agent.
        return userAgent.length() == 0 ? null : userAgent;
    }
}
