/*
 * A fixed pair of a tab title and the fragment that fills the tab; both are set once, in the
 * constructor.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.support.v4.app.Fragment;

/** One details tab: its title and its fragment. */
final class PagerEntry {
    private final String title;
    private final Fragment fragment;

    PagerEntry(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    final String getTitle() {
        return title;
    }

    final Fragment getFragment() {
        return fragment;
    }
}
