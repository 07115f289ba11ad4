/*
 * Copies the current download, upload and connection limits from AppSettings into the summaries of
 * three preferences, which are found by key through PreferenceFinder. Speed limits are formatted
 * by formatLimit, and the connection limit is shown as a bare number.
 */
package megabyte.tdm.activity.internal;

import android.content.res.Resources;

import megabyte.tdm.settings.AppSettings;

import vdd.tordw.R;

final class SpeedLimitSummaryUpdater {
    private PreferenceFinder preferences;
    private Resources resources;

    public SpeedLimitSummaryUpdater(PreferenceFinder prefFinder, Resources res) {
        preferences = prefFinder;
        resources = res;
    }

    public final void updateSummaries() {
        String downloadText = formatLimit(AppSettings.getDownloadSpeedLimit());
        preferences.getPreference("torrentDownloadSpeedLimit").setSummary(downloadText);
        String uploadText = formatLimit(AppSettings.getUploadSpeedLimit());
        preferences.getPreference("torrentUploadSpeedLimit").setSummary(uploadText);
        // This value skips formatLimit, so a limit of 0 shows "0" rather than the no-limit text.
        String connectionsText = Integer.toString(AppSettings.getConnectionsLimit());
        preferences.getPreference("torrentConnectionsLimit").setSummary(connectionsText);
    }

    /**
     * A positive value gets a unit, for example 250 becomes "250 kB/s". Zero or a negative value
     * shows the localized no-limit string.
     */
    private String formatLimit(int limit) {
        if (limit > 0) {
            return Integer.toString(limit) + " kB/s";
        } else {
            return resources.getString(R.string.noLimit);
        }
    }
}
