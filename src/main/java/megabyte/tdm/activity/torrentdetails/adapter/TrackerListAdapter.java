/*
 * Adapter listing the URL of each tracker of a torrent. Rows are recycled, and a TrackerRowHolder
 * tag caches the URL TextView. setTrackers swaps the list and refreshes the view.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import megabyte.tdm.torrentmanager.pojo.Tracker;

import vdd.tordw.R;

public final class TrackerListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List trackers;

    public final Object getItem(int i) {
        return trackerAt(i);
    }

    public TrackerListAdapter(LayoutInflater inflater, List trackers) {
        this.inflater = inflater;
        this.trackers = trackers;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup parent) {
        View newView;
        // A row is inflated and tagged only when no recycled view is given. Otherwise the recycled
        // row already carries its holder.
        if (view == null) {
            newView = inflater.inflate(R.layout.torrent_details_tracker_list_row,
                    null);
            TrackerRowHolder trackerRowHolder = new TrackerRowHolder((byte) 0);
            trackerRowHolder.url = (TextView) newView.findViewById(R.id.trackerUrl);
            newView.setTag(trackerRowHolder);
        } else {
            newView = view;
        }

        // The tracker's URL is written into the holder's cached TextView.
        Tracker tracker = trackerAt(i);
        ((TrackerRowHolder) newView.getTag()).url.setText(tracker.getUrl());
        return newView;
    }

    public final int getCount() {
        return trackers.size();
    }

    private Tracker trackerAt(int index) {
        return (Tracker) trackers.get(index);
    }

    /**
     * Replaces the list reference and has the list view call getCount and getView again.
     */
    public final void setTrackers(List newTrackers) {
        trackers = newTrackers;
        notifyDataSetChanged();
    }
}
