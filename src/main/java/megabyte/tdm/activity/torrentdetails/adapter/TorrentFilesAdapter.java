/*
 * List adapter for a torrent's files, where each row has the file name, a checkbox and a priority
 * rating. Names are loaded once at construction from TorrentManagerJni's file paths and cut to
 * their file-name part. Priorities are read from TorrentManagerJni each time a row is bound. Each
 * row's checkbox and rating carry the row position as a tag and get a FileCheckListener or
 * FileRatingListener, built with this adapter and the row's other widget.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.ui.FileUtils;

import vdd.tordw.R;

public final class TorrentFilesAdapter extends BaseAdapter {
    private TorrentActions torrentStore = new TorrentActions();
    private LayoutInflater inflater;
    TorrentId torrentId;
    /**
     * Names keep the order of getFilePaths, so list position i is the file index i passed to
     * getFilePriority.
     */
    private List fileNames;

    public final Object getItem(int i) {
        return nameAt(i);
    }

    public TorrentFilesAdapter(LayoutInflater inflater, TorrentId torrentId) {
        this.inflater = inflater;
        this.torrentId = torrentId;
        fileNames = loadFileNames();
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(final int position,
                              View convertView,
                              ViewGroup parent) {
        View itemView;
        FileRowHolder fileRowHolder;
        boolean checked;
        if (convertView == null) {
            nameAt(position);
            itemView = inflater.inflate(R.layout.torrent_details_file_list_row,
                    null);
            fileRowHolder = new FileRowHolder((byte) 0);
            fileRowHolder.fileName = (TextView) itemView.findViewById(R.id.torrentFileName);
            fileRowHolder.markCheckBox = (CheckBox) itemView.findViewById(R.id.fileManagerFileMarkCheckBox);
            fileRowHolder.priorityRating = (RatingBar) itemView.findViewById(R.id.torrentFilePrioRating);
            // Listeners are attached once per inflated row and are given no position. The tag set
            // on every bind below is the only per-row value the widgets carry.
            fileRowHolder.markCheckBox.setOnClickListener(new FileCheckListener(this,
                    fileRowHolder.priorityRating));
            fileRowHolder.priorityRating.setOnRatingBarChangeListener(new FileRatingListener(this,
                    fileRowHolder.markCheckBox));
            itemView.setTag(fileRowHolder);
        } else {
            itemView = convertView;
        }

        fileRowHolder = (FileRowHolder) itemView.getTag();
        fileRowHolder.fileName.setText(nameAt(position));
        // The tag is reset on every bind, so a recycled row's widgets refer to the position it now
        // shows.
        fileRowHolder.markCheckBox.setTag(position);
        // A positive priority shows as checked. For example, priority 0 gives an unchecked box
        // with rating 0, and priority 3 gives a checked box with rating 3.
        if (getPriority(position) > 0) {
            checked = true;
        } else {
            checked = false;
        }

        // setChecked does not fire the checkbox's OnClickListener. setRating does notify the
        // rating listener, with fromUser false.
        fileRowHolder.markCheckBox.setChecked(checked);
        fileRowHolder.priorityRating.setTag(position);
        fileRowHolder.priorityRating.setRating(getPriority(position));
        return itemView;
    }


    /**
     * Each call goes through TorrentManagerJni, so getView makes two such calls per row.
     */
    private int getPriority(int i) {
        return TorrentManagerJni.getInstance().getFilePriority(torrentId, i);
    }

    /**
     * Maps each torrent file path through FileUtils.getFileName, keeping the list size and order.
     */
    private List loadFileNames() {
        List files = TorrentManagerJni.getInstance().getFilePaths(torrentId);
        List names = new ArrayList(files.size());
        Iterator filesIter = files.iterator();
        while (filesIter.hasNext()) {
            names.add(FileUtils.getFileName((String) filesIter.next()));
        }

        return names;
    }

    public final int getCount() {
        return fileNames.size();
    }

    private String nameAt(int i) {
        return (String) fileNames.get(i);
    }
}
