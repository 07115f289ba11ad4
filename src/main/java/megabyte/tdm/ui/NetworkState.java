package megabyte.tdm.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.settings.AppSettings;

/** The device's connection, as the download conditions see it. */
public final class NetworkState {
	private NetworkState() {
	}

	private static NetworkInfo activeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) DownloadManagerApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null; that is treated as no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** Connected, and on Wi-Fi or Ethernet when the Wi-Fi only setting is on. */
	public static boolean isDownloadConnectionAvailable() {
		NetworkInfo info = activeNetwork();
		// getActiveNetworkInfo returns null when there is no default network.
		if (info == null || !info.isConnected()) {
			return false;
		}
		// With Wi-Fi only off, any connected type counts; with it on, a mobile connection gives
		// false.
		return !AppSettings.isWifiOnly() || info.getType() == ConnectivityManager.TYPE_WIFI
				|| info.getType() == ConnectivityManager.TYPE_ETHERNET;
	}
}
