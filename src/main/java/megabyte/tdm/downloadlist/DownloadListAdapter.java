/*
 * Backs one list that mixes plain downloads and torrents. DownloadRows decides for each position
 * which kind it holds; getView inflates the matching row layout, wires the shared click listeners
 * and fills the row from the item. Each action button carries the row's item as its tag, so one
 * listener instance per action serves all rows by reading the tag of the clicked view. setTorrents
 * replaces both lists and tells the list view to redraw.
 */
package megabyte.tdm.downloadlist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import megabyte.tdm.downloadmanager.DownloadListModel;
import megabyte.tdm.downloadmanager.pojo.DownloadItem;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.pojo.Torrent;
import megabyte.tdm.ui.DownloadStatusFormatter;
import megabyte.tdm.ui.TorrentStateFormatter;

import vdd.tordw.R;

public final class DownloadListAdapter extends BaseAdapter {
	/**
	 * Holds both lists and decides the position split between them; getCount, getItem and getView
	 * all go through it.
	 */
	private DownloadRows dataSource;
	/**
	 * Package-private, so the click listeners in this package can read it, as
	 * OpenTorrentDetailsClickListener and RemoveTorrentClickListener do.
	 */
	Context context;
	DownloadListModel downloadManager = new DownloadListModel();
	TorrentActions torrentManager;

    private View.OnClickListener pauseListener = new PauseDownloadClickListener(this, (byte)0);
    private View.OnClickListener resumeListener = new ResumeDownloadClickListener(this, (byte)0);
    private View.OnClickListener restartListener = new RestartDownloadClickListener(this, (byte)0);
    private View.OnClickListener cancelListener = new CancelDownloadClickListener(this, (byte)0);

    private View.OnClickListener torrentPauseListener = new PauseTorrentClickListener(this, (byte)0);
    private View.OnClickListener torrentResumeListener = new ResumeTorrentClickListener(this, (byte)0);
    private View.OnClickListener torrentCancelListener = new RemoveTorrentClickListener(this, (byte)0);
	
	public DownloadListAdapter(Context context, List downloads, List torrents) {
        dataSource = new DownloadRows((byte)0);
		torrentManager = new TorrentActions();
		this.context = context;
        setTorrents(downloads, torrents);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View result;

		if (dataSource.isDownload(position)) {
            DownloadItem item = dataSource.getDownload(position);
			// A fresh row is inflated on every call and convertView is not reused, so listeners,
			// tags and visibilities are set anew each time.
			result = createRowView(R.layout.download_list_row);

            RowViewHolder holder = (RowViewHolder) result.getTag();
            holder.pauseButton.setOnClickListener(pauseListener);
            holder.resumeButton.setOnClickListener(resumeListener);
            holder.restartButton.setOnClickListener(restartListener);
            holder.cancelButton.setOnClickListener(cancelListener);

            populateDownloadDetails(result, item);
        } else {
            Torrent torrent = dataSource.getTorrent(position);
			result = createRowView(R.layout.download_torrent_list_row);

			RowViewHolder holder = (RowViewHolder) result.getTag();
            holder.pauseButton.setOnClickListener(torrentPauseListener);
            holder.resumeButton.setOnClickListener(torrentResumeListener);
            holder.cancelButton.setOnClickListener(torrentCancelListener);

            // Only torrent rows react to a tap on the whole row; the listener captures this
            // torrent's id.
            result.setOnClickListener(new OpenTorrentDetailsClickListener(this, torrent.getId()));

            populateTorrentDetails(result, torrent);
        }

        return result;
    }

    final void populateTorrentDetails(View row, Torrent torrent) {
        RowViewHolder holder = (RowViewHolder) row.getTag();

		int stateColor = TorrentStateFormatter.getStateColor(torrent);
		holder.stateIndicator.setBackgroundResource(stateColor);
		holder.nameText.setText(torrent.getDispalyName());
		// While downloading, the status shows progress and the speed shows download speed;
		// otherwise the state text and upload speed are shown.
		holder.statusText.setText((torrent.isDownloading()) ?
				TorrentStateFormatter.formatProgress(torrent) :
				TorrentStateFormatter.formatState(torrent));
		holder.speedText.setText((torrent.isDownloading()) ?
				TorrentStateFormatter.formatDownloadSpeed(torrent) :
				TorrentStateFormatter.formatUploadSpeed(torrent));

		// A known size or an error gives a determinate bar; with an error, size 0 and nothing
		// downloaded the ratio is 0/0, NaN, which the int cast turns into 0. A torrent with no
		// size yet and no error gets an indeterminate bar.
		if (torrent.getSize() > 0 || torrent.hasErrorOccured()) {
            holder.progressBar.setIndeterminate(false);
            updateProgress(holder.progressBar, torrent.getDownloaded(), torrent.getSize());
        } else {
            holder.progressBar.setIndeterminate(true);
        }

        applyProgressColor(holder.progressBar, stateColor);

		holder.pauseButton.setTag(torrent);
        holder.resumeButton.setTag(torrent);
		holder.cancelButton.setTag(torrent);

		// Exactly one of pause and resume is visible: resume for paused, finished or errored
		// torrents, pause otherwise.
		boolean canResume = torrent.isPaused() || torrent.hasErrorOccured() || torrent.isFinished();

		holder.pauseButton.setVisibility(canResume ? View.GONE : View.VISIBLE);
        holder.resumeButton.setVisibility(canResume ? View.VISIBLE : View.GONE);
    }

    final void populateDownloadDetails(View row, DownloadItem item) {
        RowViewHolder holder = (RowViewHolder) row.getTag();

        int stateColor = DownloadStatusFormatter.getStatusColor(item);
        holder.stateIndicator.setBackgroundResource(stateColor);
        holder.nameText.setText(item.getName());
        // Byte progress is shown only while downloading with at least one byte received; a
        // download still at zero bytes shows its status text instead.
        holder.statusText.setText((item.isDownloading() && item.getDownloadedBytes() != 0) ?
                DownloadStatusFormatter.formatSizeProgress(item) :
                DownloadStatusFormatter.formatStatus(item));
        holder.speedText.setText(DownloadStatusFormatter.formatSpeed(item));

        // An unknown size gives an indeterminate bar only while downloading; in any other state
        // both values are forced to 0, and 0/0 in updateProgress casts to 0, so the bar shows
        // empty.
        if (item.isDownloading() && item.isSizeUnknown()) {
            holder.progressBar.setIndeterminate(true);
        } else {
            holder.progressBar.setIndeterminate(false);
            long downloadedBytes = item.isSizeUnknown() ? 0 : item.getDownloadedBytes();
            long totalBytes = item.isSizeUnknown() ? 0 : item.getTotalBytes();
            updateProgress(holder.progressBar, downloadedBytes, totalBytes);
        }

        applyProgressColor(holder.progressBar, stateColor);

        holder.pauseButton.setTag(item);
        holder.resumeButton.setTag(item);
        holder.restartButton.setTag(item);
        holder.cancelButton.setTag(item);

        // A failed download can be restarted unless it failed for one of these reasons
        boolean isRestartable = item.isFailed() && !item.hasLinkError() && !item.hasStorageError() && !item.hasFileError() ? true : false;

        // Unlike torrent rows, both pause and resume can be hidden here, for a download that is
        // neither downloading, queued, paused nor failed; a failed download shows resume and, when
        // restartable, restart too.
        boolean canPause = item.isDownloading() || item.isQueued();
        boolean canResume = item.isPaused() || item.isFailed();

        holder.restartButton.setVisibility(isRestartable ? View.VISIBLE : View.GONE);
        holder.pauseButton.setVisibility(canPause ? View.VISIBLE : View.GONE);
        holder.resumeButton.setVisibility(canResume ? View.VISIBLE : View.GONE);
    }

    /**
     * Scales the ratio to a fixed maximum of 1,000,000 so large byte counts fit an int: 250 of
     * 1000 bytes gives 0.25 and progress 250000.
     */
    private static void updateProgress(ProgressBar progressBar, long downloadedCount, long downloadSize) {
        progressBar.setMax(1000000);
        progressBar.setProgress((int)(1000000 * ((double)downloadedCount / downloadSize)));
    }

    private void applyProgressColor(ProgressBar progressBar, int stateColorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Only runs on Honeycomb and later. The state color arrives as a resource id, so it is
            // resolved against the context first; SRC_IN keeps the drawable's shape and replaces
            // its color.
            int color = ContextCompat.getColor(context, stateColorResId);
            progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

	private View createRowView(int layoutResId) {
		View result;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout parameters of the layout's root element are not applied.
		result = inflater.inflate(layoutResId, null);

		RowViewHolder holder = new RowViewHolder(this, (byte)0);
		holder.stateIndicator = (ImageView) result.findViewById(R.id.downloadStateIndicator);
		holder.nameText = (TextView) result.findViewById(R.id.downloadName);
		holder.statusText = (TextView) result.findViewById(R.id.downloadStatus);
		holder.speedText = (TextView) result.findViewById(R.id.downloadSpeed);
		holder.progressBar = (ProgressBar) result.findViewById(R.id.downloadProgressBar);
		holder.pauseButton = (ImageButton) result.findViewById(R.id.downloadPauseButton);
        holder.resumeButton = (ImageButton) result.findViewById(R.id.downloadResumeButton);
        holder.restartButton = (ImageButton) result.findViewById(R.id.downloadRestartButton);
		holder.cancelButton = (ImageButton) result.findViewById(R.id.downloadCancelButton);

		// The holder stored as the tag is what populateTorrentDetails and populateDownloadDetails
		// read back to reach the child views.
		result.setTag(holder);
		return result;
	}

	@Override
	public final int getCount() {
		return dataSource.getCount();
	}

	@Override
	public final Object getItem(int position) {
        return dataSource.isDownload(position) ?
                dataSource.getDownload(position) :
                dataSource.getTorrent(position);
    }

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they change whenever setTorrents changes the order or size of the
		// lists.
		return position;
	}

    public final void setTorrents(List downloads, List torrents) {
        dataSource.setDownloads(downloads);
        dataSource.setTorrents(torrents);
        notifyDataSetChanged();
    }
}
