// Stand-in for the Android Support Library v4 FragmentTransaction, written for this project from
// its caller: add(containerId, fragment, tag).commit() puts the fragment into that container, where
// findFragmentByTag finds it.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final FragmentActivity activity;
    private final List<Integer> containerIds = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        containerIds.add(containerViewId);
        fragment.tag = tag;
        fragments.add(fragment);
        return this;
    }

    public void commit() {
        for (int i = 0; i < fragments.size(); i++) {
            // Runs at once; the library schedules the commit for later.
            manager.add(fragments.get(i), (ViewGroup) activity.findViewById(containerIds.get(i)));
        }
    }
}
