/*
 * A static list shared by the whole process. register and unregister both lock on the class, so
 * their changes never interleave, and unregister drops one matching entry.
 */
package megabyte.tdm.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The main activities that are alive, newest last. */
public final class ActivityRegistry {
	private static final List<Activity> activities = new ArrayList<Activity>();

	private ActivityRegistry() {
	}

	public static synchronized void register(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void unregister(Activity activity) {
		activities.remove(activity);
	}

}
