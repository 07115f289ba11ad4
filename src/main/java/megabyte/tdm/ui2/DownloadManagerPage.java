/*
 * Builds the download manager screen: one list holding both regular downloads and torrents, plus a
 * battery banner, an error banner and a free-space indicator. While resumed, the page posts a
 * refresh task on its own Handler and listens for download and torrent broadcasts.
 * DownloadManagerReceiver answers those broadcasts by calling refreshDownloads, which re-sorts
 * both lists, hands them to the adapter and updates the error banner and status bar. onResume and
 * onPause must stay paired, because receivers and the task are added on each resume and removed on
 * pause.
 */
package megabyte.tdm.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

import megabyte.tdm.downloadlist.DownloadListAdapter;
import megabyte.tdm.downloadmanager.DownloadEvents;
import megabyte.tdm.downloadmanager.DownloadListModel;
import megabyte.tdm.downloadmanager.pojo.comparator.DownloadComparator;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentEvents;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.comparator.TorrentDisplayNameComparator;
import megabyte.tdm.ui.DialogFactory;
import megabyte.tdm.ui.browser.SpaceLeftIndicator;

import vdd.tordw.R;

public class DownloadManagerPage extends BaseFragment {

	public static final String TAG = DownloadManagerPage.class.getSimpleName();

	private FragmentActivity activity;

	private View view;

	/**
	 * Built in the constructor from the initial lists and later fed sorted lists through
	 * setTorrents in refreshDownloads.
	 */
	DownloadListAdapter adapter = null;

	DownloadListModel downloadManager = new DownloadListModel();

	private TorrentActions torrentManager = new TorrentActions();

	DownloadComparator downloadComparator = new DownloadComparator();

	TorrentDisplayNameComparator nameComparator = new TorrentDisplayNameComparator();

	/**
	 * This one receiver is registered once per download filter below. A single unregisterReceiver
	 * in onPause removes all of those registrations together.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadManagerReceiver(this);

	private IntentFilter downloadEventFilter1 = new IntentFilter(DownloadEvents.RESPONSE_ACTION_1);

	private IntentFilter downloadEventFilter2 = new IntentFilter(DownloadEvents.RESPONSE_ACTION_2);

	private IntentFilter downloadEventFilter3 = new IntentFilter(DownloadEvents.RESPONSE_ACTION_3);

	private IntentFilter downloadEventFilter4 = new IntentFilter(DownloadEvents.RESPONSE_ACTION_4);

	private IntentFilter downloadEventFilter5 = new IntentFilter(DownloadEvents.RESPONSE_ACTION_5);

	private IntentFilter downloadEventFilter6 = new IntentFilter(DownloadEvents.RESPONSE_ACTION_6);

	/**
	 * Shared by all seven torrent filters, and likewise removed by one unregisterReceiver call.
	 */
	private BroadcastReceiver torrentReceiver = new TorrentReceiver(this);

	private IntentFilter torrentEventFilter1 = new IntentFilter(TorrentEvents.EVENT_ACTION_1);

	private IntentFilter torrentEventFilter2 = new IntentFilter(TorrentEvents.EVENT_ACTION_2);

	private IntentFilter torrentEventFilter3 = new IntentFilter(TorrentEvents.EVENT_ACTION_3);

	private IntentFilter torrentEventFilter4 = new IntentFilter(TorrentEvents.EVENT_ACTION_4);

	private IntentFilter torrentEventFilter5 = new IntentFilter(TorrentEvents.EVENT_ACTION_5);

	private IntentFilter torrentEventFilter6 = new IntentFilter(TorrentEvents.EVENT_ACTION_6);

	private IntentFilter torrentEventFilter7 = new IntentFilter(TorrentEvents.EVENT_ACTION_7);

	final long refreshIntervalMs = 1000;

	/**
	 * A Handler built without a Looper binds to the thread that constructs the page, so
	 * refreshTask runs on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Posted in onResume and removed in onPause.
	 */
	Runnable refreshTask = new RefreshTask(this);

	private BatteryOptimizationMessage batteryMessage;

	DownloadErrorMessage errorMessage;

	SpaceLeftIndicator statusBar;

	public DownloadManagerPage(FragmentActivity activity) {
		this.activity = activity;
		// Inflated with a null parent, so nothing is attached here; getView returns it to whatever
		// hosts the page.
		this.view = activity.getLayoutInflater().inflate(R.layout.download_manager, null, false);

		final View root = this.view;

		// The adapter starts with the lists unsorted; sorting happens only in refreshDownloads.
		this.adapter = new DownloadListAdapter(this.activity, this.downloadManager.getDownloads(),
			TorrentManagerJni.getInstance().getTorrents());

		final ListView listView = (ListView) root.findViewById(R.id.downloadList);

		listView.setAdapter(this.adapter);

		// ListView shows this message in place of the list whenever the adapter has no items.
		listView.setEmptyView(root.findViewById(R.id.noActiveDownloadsMsg));

		this.batteryMessage = new BatteryOptimizationMessage(activity,
			(FrameLayout) root.findViewById(R.id.messageContainer));

		this.errorMessage = new DownloadErrorMessage(activity,
			(FrameLayout) root.findViewById(R.id.errorContainer));

		this.statusBar = new SpaceLeftIndicator(activity, view);

		this.initView(this.view, "DownloadManager");
	}

	@Override
	public final String getTitle() {
		// Same name the constructor passes to initView.
		return "DownloadManager";
	}

	@Override
	public final Activity getActivity() {
		return this.activity;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// post queues the task on the looper instead of running it inline, so the first refresh
		// comes after onResume returns.
		this.handler.post(this.refreshTask);

		// Registrations are repeated on each resume, so each onResume needs a matching onPause to
		// remove them.
		this.activity.registerReceiver(this.downloadReceiver, this.downloadEventFilter1);

		this.activity.registerReceiver(this.downloadReceiver, this.downloadEventFilter2);

		this.activity.registerReceiver(this.downloadReceiver, this.downloadEventFilter3);

		this.activity.registerReceiver(this.downloadReceiver, this.downloadEventFilter4);

		this.activity.registerReceiver(this.downloadReceiver, this.downloadEventFilter5);

		this.activity.registerReceiver(this.downloadReceiver, this.downloadEventFilter6);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter1);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter2);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter3);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter4);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter5);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter6);

		this.activity.registerReceiver(this.torrentReceiver, this.torrentEventFilter7);

		this.activity.setTitle(R.string.downloadManagerTitle);

		this.statusBar.update();

		// Only the battery banner is refreshed here; the error banner is refreshed by
		// refreshDownloads.
		this.batteryMessage.refresh();
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Drops any pending posts of refreshTask.
		this.handler.removeCallbacks(this.refreshTask);

		this.activity.unregisterReceiver(this.downloadReceiver);

		this.activity.unregisterReceiver(this.torrentReceiver);
	}

	@Override
	public final View getView() {
		return this.view;
	}

	@Override
	public final boolean onCreateMenu(final Menu menu) {
		// The string resource id doubles as the item id, and onMenuItemSelected matches on it.
		MenuItem item = menu.add(Menu.NONE, R.string.addDownloadMenuTxt, Menu.NONE, R.string.addDownloadMenuTxt);

		MenuItemCompat.setShowAsAction(item.setIcon(R.drawable.ic_download_add), MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public final boolean onMenuItemSelected(final MenuItem item) {
		final boolean retValue;

		switch (item.getItemId()) {
			case R.string.addDownloadMenuTxt:
				DialogFactory.createAddDownloadDialog(this.activity).show();
				retValue = true;
				break;

			default:
				// Items this page does not add fall back to the base class.
				retValue = super.onMenuItemSelected(item);
				break;
		}

		return retValue;
	}

	// Re-sorts downloads and torrents, pushes them to the list and refreshes the status views.
	final void refreshDownloads() {
		final List downloads = this.downloadManager.getDownloads();
		// Collections.sort reorders, in place, the list object that getDownloads returned.
		Collections.sort(downloads, this.downloadComparator);

		final List torrents = TorrentManagerJni.getInstance().getTorrents();
		Collections.sort(torrents, this.nameComparator);

		// Both sorted lists are passed in one call so the adapter gets them as a pair.
		this.adapter.setTorrents(downloads, torrents);

		// Banners are refreshed after the adapter update; errorMessage.refresh fetches both lists
		// again on its own.
		this.errorMessage.refresh();
		this.statusBar.update();
	}
}
