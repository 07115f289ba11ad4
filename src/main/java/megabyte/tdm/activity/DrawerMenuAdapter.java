/*
 * Inflates every drawer row once in the constructor from each DrawerItem's title and icon. The
 * adapter then hands back those same TextView instances for their positions instead of recycling
 * convertView.
 */
package megabyte.tdm.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vdd.tordw.R;

final class DrawerMenuAdapter extends BaseAdapter {
    private List views = new ArrayList();

    public final Object getItem(int i) {
        return viewAt(i);
    }

    /**
     * The icon goes in the left compound-drawable slot. The list must hold DrawerItem objects or
     * the loop's cast fails.
     */
    public DrawerMenuAdapter(List items, LayoutInflater inflater) {
        for (DrawerItem item : (List<DrawerItem>) items) {
            TextView view = (TextView) inflater.inflate(R.layout.main_menu_drawer_item,
                    null);
            view.setText(item.getTitle());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(),
                    0,
                    0,
                    0);
            views.add(view);
        }

    }

    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * The recycled view and the parent are ignored, and the prebuilt view for position i is
     * returned.
     */
    public final View getView(int i, View view, ViewGroup parent) {
        return viewAt(i);
    }

    public final int getCount() {
        return views.size();
    }

    private View viewAt(int i) {
        return (View) views.get(i);
    }

}
