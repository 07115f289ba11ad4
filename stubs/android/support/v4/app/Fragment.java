// Stand-in for the Android Support Library v4 Fragment, written for this project from its callers
// (the torrent details screens). Not the library's code: a plain class its FragmentManager drives.
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;
    FragmentActivity activity;
    View view;
    String tag;
    boolean resumed;
    private FragmentManager children;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final Resources getResources() {
        // Without an activity this throws NullPointerException, while the library throws
        // IllegalStateException.
        return activity.getResources();
    }

    /** The manager of the fragments inside this one; they follow its resumed state. */
    public final FragmentManager getChildFragmentManager() {
        if (children == null) {
            children = new FragmentManager(activity);
        }
        return children;
    }

    public View getView() {
        return view;
    }

    /** Builds the fragment's view; the manager adds it to the container. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    final void performResume() {
        if (!resumed) {
            resumed = true;
            onResume();
            getChildFragmentManager().setResumed(true);
        }
    }

    final void performPause() {
        if (resumed) {
            resumed = false;
            getChildFragmentManager().setResumed(false);
            onPause();
        }
    }
}
