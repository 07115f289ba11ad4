package megabyte.tdm;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The application object; gives the code without a context access to resources and settings. */
public class DownloadManagerApplication extends Application {
	private static DownloadManagerApplication instance;

	/**
	 * Volatile, so a value written on one thread is seen by reads on other threads.
	 */
	private volatile boolean quitting = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until this runs; Android calls onCreate() before it creates
		// any activity, service or receiver.
		instance = this;
	}

	public static DownloadManagerApplication getInstance() {
		return instance;
	}

	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public void setQuitting(boolean quitting) {
		this.quitting = quitting;
	}
}
