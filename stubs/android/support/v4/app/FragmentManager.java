// Stand-in for the Android Support Library v4 FragmentManager, written for this project from its
// callers: fragments get their views in containers and follow the resumed state of the activity,
// or of the fragment whose child manager holds them.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this, activity);
    }

    public Fragment findFragmentByTag(String tag) {
        // Returns the first match; the library searches from the most recently added fragment.
        for (Fragment fragment : added) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** Creates the fragment's view in the container; resumes it at once if this manager is resumed. */
    void add(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        added.add(fragment);
        if (resumed) {
            fragment.performResume();
        }
    }

    void remove(Fragment fragment) {
        fragment.performPause();
        added.remove(fragment);
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        fragment.view = null;
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        for (Fragment fragment : new ArrayList<>(added)) {
            if (resumed) {
                fragment.performResume();
            } else {
                fragment.performPause();
            }
        }
    }
}
