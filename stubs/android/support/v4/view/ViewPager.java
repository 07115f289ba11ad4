// Stand-in for the Android Support Library v4 ViewPager, written for this project from its callers:
// a ViewGroup showing one page of its adapter at a time, keeping the pages beside it created.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private final SparseArray<Object> pages = new SparseArray<>();
    private PagerAdapter adapter;
    private int currentItem;
    private int pagesBeside = 1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Creates the current page and the pages beside it, drops the others and shows the current one. */
    public void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object page = pages.get(i);
            boolean keep = Math.abs(i - currentItem) <= pagesBeside;
            if (keep && page == null) {
                pages.put(i, adapter.instantiateItem(this, i));
            } else if (!keep && page != null) {
                adapter.destroyItem(this, i, page);
                pages.remove(i);
            }
        }
        Object current = pages.get(currentItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    /** Sets how many pages on each side of the current one stay created. */
    public void setOffscreenPageLimit(int limit) {
        // A limit below 1 is kept; the library raises it to 1.
        pagesBeside = limit;
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // Not clamped; the library keeps it within the adapter's range.
        currentItem = item;
        populate();
    }
}
