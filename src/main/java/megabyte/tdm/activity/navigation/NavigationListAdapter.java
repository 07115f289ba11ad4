/*
 * Spinner adapter over a list of strings. It uses one layout for the closed spinner and another
 * for dropdown rows. Both paths reuse convertView when one is given and set the text of its title
 * TextView.
 */
package megabyte.tdm.activity.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import vdd.tordw.R;

public final class NavigationListAdapter extends BaseAdapter implements SpinnerAdapter {
    private List items;
    private LayoutInflater inflater;

    public final Object getItem(int i) {
        return itemAt(i);
    }

    /**
     * The list is kept by reference, and every element must be a String for itemAt's cast.
     */
    public NavigationListAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The position doubles as the stable id.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Inflating with the parent and attachToRoot false applies the parent's layout params without
     * adding the view to it.
     */
    public final View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.navigation_list_item,
                    parent,
                    false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemAt(i));
        return view;
    }

    public final View getDropDownView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.navigation_list_dropdown_item,
                    parent,
                    false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemAt(i));
        return view;
    }

    public final int getCount() {
        return items.size();
    }

    private String itemAt(int i) {
        return (String) items.get(i);
    }
}
