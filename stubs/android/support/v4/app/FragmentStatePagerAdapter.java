// Stand-in for the Android Support Library v4 FragmentStatePagerAdapter, written for this project
// from its caller: each page of the pager is the fragment getItem gives for it.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // Adds at once; the library commits the add in finishUpdate.
        manager.add(fragment, container);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        manager.remove((Fragment) item);
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return ((Fragment) item).getView() == view;
    }
}
