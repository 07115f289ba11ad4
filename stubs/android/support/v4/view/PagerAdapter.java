// Stand-in for the Android Support Library v4 PagerAdapter, written for this project from its
// callers: what ViewPager asks of the pages it shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Adds the page's view to the container and returns the object that stands for the page. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Abstract here; the library's default throws.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object item);

    public abstract boolean isViewFromObject(View view, Object item);
}
