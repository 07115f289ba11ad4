/*
 * Drives the file-manager screen. Each opened directory gets its own ListView backed by a
 * FileListAdapter, kept in pathStack, and the top one is shown in listContainer. openPath clears
 * the stack, starts a loader task and adds a fresh list. navigateUp pops a pushed list, or at the
 * bottom asks the adapter itself to move to its parent. The StorageMessage banner is refreshed
 * after these list changes, and showProgress, hideProgress and showProcessedFile swap the list
 * area for a progress view.
 */
package megabyte.tdm.ui2;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.activity.filemanager.list.loader.FileListLoader;
import megabyte.tdm.activity.navigation.FileBrowserStub;
import megabyte.tdm.activity.navigation.FileBrowserView;
import megabyte.tdm.activity.navigation.NavigationSpinnerController;
import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.downloadlist.FileListAdapter;
import megabyte.tdm.files.clipboard.Clipboard;
import megabyte.tdm.files.clipboard.FileRepositoryImpl;
import megabyte.tdm.messages.AppRegistry;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.settings.FileChangeListener;
import megabyte.tdm.settings.FileNavigationType;
import megabyte.tdm.ui.StorageRoots;

import vdd.tordw.R;

public class FileManagerPage extends BaseFragment {

	public static final String TAG = FileManagerPage.class.getSimpleName();

	private AppCompatActivity activity;

	private View rootView;

	private View emptyMessageView;

	TextView emptyMessageHeader;

	private FileSelectionListener fileSelectionListener = new FileSelectionListener(this);

	private Clipboard fileRepository = new FileRepositoryImpl(AppRegistry.getInstance());

	private FileChangeListener changeListener = new FileChangeObserver(this);

	private FileListLoader fileListLoader = new FileListLoader(new FileListLoaderCallback(this));

	FileBrowserView fileBrowser;

	private FileBrowserCallback fileBrowserCallback = new FileBrowserCallback(this);

	private StorageMessage storageMessage;

	/**
	 * Holds ListView objects, not path strings; the last element is the visible list.
	 * getCurrentListView fails on an empty stack, so the constructor adds a first list.
	 */
	private List pathStack = new ArrayList();

	private int savedNavigationMode;

	/**
	 * Target of the Home menu item: navigateTo replaces it, openPath alone does not.
	 */
	private String homePath;

	View progressLayout;

	TextView progressFileName;

	FrameLayout listContainer;

	public FileManagerPage(AppCompatActivity activity, BrowserController controller, final String
			activePath) {
		super();

		this.homePath = activePath;
		this.activity = activity;
		this.rootView = activity.getLayoutInflater().inflate(R.layout.file_manager_file_list, null,
				false);

		// A spinner for switching roots is shown only when there is more than one storage root.
		// Otherwise a stub fills the field, so show and dismiss can be called without checks.
		if (StorageRoots.hasMultipleRoots()) {
			this.fileBrowser = new NavigationSpinnerController(this.activity.getSupportActionBar(), controller,
					activePath, this.fileBrowserCallback);

		} else {
			this.fileBrowser = new FileBrowserStub();
		}

		final View root = this.rootView;

		this.listContainer = (FrameLayout) root.findViewById(R.id.fileManagerListContainer);

		this.emptyMessageView = root.findViewById(R.id.fileManagerEmptyMsg);
		this.emptyMessageHeader = (TextView) root.findViewById(R.id.fileManagerEmptyMsgHeader);

		this.progressLayout = root.findViewById(R.id.fileManagerProgressLayout);
		this.progressFileName = (TextView) progressLayout.findViewById(R.id.progressProcessedFile);

		final FrameLayout messageContainer = (FrameLayout) rootView.findViewById(R.id
				.messageContainer);

		this.storageMessage = new StorageMessage(new FileManagerUiCallback(this), this.activity
				.getLayoutInflater(), messageContainer);

		// Adds the first list before initView, so the stack holds a list before other methods read
		// it.
		this.addListForPath(activePath);

		initView(this.rootView, "FileManager");
	}

	@Override
	public final String getTitle() {
		return "FileManager";
	}

	@Override
	public final Activity getActivity() {
		return this.activity;
	}

	@Override
	public final void onResume() {
		super.onResume();

		this.activity.setTitle(R.string.fileManagerTitle);
		// The navigation mode is saved on resume and written back on pause.
		this.savedNavigationMode = this.activity.getSupportActionBar().getNavigationMode();
		this.fileBrowser.show();
		this.updateEmptyState();
		this.fileListLoader.load();

		this.storageMessage.refresh();
	}

	@Override
	public final void onPause() {
		super.onPause();

		this.activity.getSupportActionBar().setNavigationMode(this.savedNavigationMode);
		this.fileBrowser.dismiss();
	}

	@Override
	public final View getView() {
		return this.rootView;
	}

	@Override
	public final boolean onBackPressed() {
		boolean retValue = true;

		// With UP_DIRECTORY, Back is always reported as handled, even at the lowest list; other
		// navigation types defer to the base class.
		if (AppSettings.getBackNavigationType() == FileNavigationType.UP_DIRECTORY) {
			this.navigateUp();

		} else {
			retValue = super.onBackPressed();
		}

		return retValue;
	}

	@Override
	public final boolean onCreateMenu(final Menu menu) {
		MenuItem item = menu.add(Menu.NONE, R.id.fileManagerUp, Menu.NONE, R.string.fileManagerUpTxt);

		MenuItemCompat.setShowAsAction(item.setIcon(R.drawable.ic_menu_updir), MenuItem.SHOW_AS_ACTION_ALWAYS);

		activity.getMenuInflater().inflate(R.menu.file_manager_actions, menu);

		return true;
	}

	@Override
	public final boolean onMenuItemSelected(final MenuItem item) {
		boolean retValue = true;

		switch (item.getItemId()) {
			case R.id.fileManagerHome:
				// Home reopens homePath, the path last set by navigateTo or the constructor.
				this.openPath(this.homePath);
				break;

			case R.id.fileManagerUp:
				this.navigateUp();
				break;

			default:
				// Items the current adapter does not handle fall back to the base class, whose
				// result is returned.
				if (!this.getCurrentAdapter().handleMenuItem(item)) {
					retValue = super.onMenuItemSelected(item);
				}
				break;
		}

		return retValue;
	}

	public final void navigateTo(final String newPath) {

		// Unlike openPath, this also makes newPath the Home target.
		this.homePath = newPath;

		this.openPath(newPath);
	}

	public final List getSelectedFiles() {
		// Reads the selection from the visible list only; lists lower in the stack are not
		// consulted.
		return this.getCurrentAdapter().getSelectedPaths();
	}

	private void navigateUp() {

		// With more than one list pushed, the top list is dropped and the one beneath is re-added
		// to the container. For example, a stack of 3 becomes 2 and the second list reappears.
		if (this.pathStack.size() > 1) {

			if (this.pathStack.size() > 0) {

				this.pathStack.remove(this.pathStack.size() - 1);

				this.listContainer.removeAllViews();
			}

			if (this.pathStack.size() > 0) {

				final ListView list = this.getCurrentListView();

				this.listContainer.addView(list);

				// Re-runs the revealed adapter's refresh and toggles the empty message for that
				// list.
				this.updateEmptyState();
			}

			this.storageMessage.refresh();

		} else {

			// With a single list, the adapter moves up in place, so the same ListView stays on
			// screen.
			this.getCurrentAdapter().navigateUp();

			this.storageMessage.refresh();
		}
	}

	final void openPath(final String path) {

		// After the stack is cleared, Up from the new path can no longer return to lists opened
		// before it.
		this.pathStack.clear();
		this.listContainer.removeAllViews();

		// The loader gets a new PathLoadTask for this path before the matching list is added.
		this.fileListLoader.setTask(new PathLoadTask(this, path));
		this.fileListLoader.load();

		this.addListForPath(path);
	}

	private ListView getCurrentListView() {

		return (ListView) this.pathStack.get(this.pathStack.size() - 1);
	}

	/**
	 * When a path header was added, ListView wraps the adapter in a HeaderViewListAdapter, so the
	 * FileListAdapter is unwrapped here. A direct cast would throw ClassCastException.
	 */
	final FileListAdapter getCurrentAdapter() {
		final ListView list = this.getCurrentListView();
		final ListAdapter adapter = list.getAdapter();
		FileListAdapter fileAdapter;

		if (adapter instanceof HeaderViewListAdapter) {

			final HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) adapter;

			fileAdapter = (FileListAdapter) headerListAdapter.getWrappedAdapter();

		} else {

			fileAdapter = (FileListAdapter) adapter;
		}

		return fileAdapter;
	}

	final void addListForPath(final String path) {
		final FileListAdapter adapter = new FileListAdapter(this.activity, path, this
				.fileRepository, this.fileSelectionListener, this.changeListener);

		final ListView listView = (ListView) this.activity.getLayoutInflater().inflate(R.layout
				.file_manager_file_list_view, null, false);

		// The header is added before setAdapter, which is what makes ListView wrap the adapter.
		// The empty-message header shows the same path, so an empty directory still displays its
		// location.
		if (AppSettings.isPathHeaderEnabled()) {

			this.emptyMessageHeader.setVisibility(View.VISIBLE);
			this.emptyMessageHeader.setText(path);

			final TextView header = (TextView) this.activity.getLayoutInflater().inflate(R.layout
					.file_manager_file_list_header, null);
			header.setText(path);

			adapter.registerDataSetObserver(new HeaderUpdateObserver(this, adapter, header));

			listView.addHeaderView(header);

		} else {

			this.emptyMessageHeader.setVisibility(View.GONE);
		}

		listView.setEmptyView(this.emptyMessageView);
		listView.setAdapter(adapter);

		// The new list goes on top of the stack and becomes the only child of listContainer.
		this.pathStack.add(listView);

		this.listContainer.removeAllViews();
		this.listContainer.addView(listView);

		this.storageMessage.refresh();
	}

	private void updateEmptyState() {

		this.getCurrentAdapter().refresh();

		final ListView listView = this.getCurrentListView();

		// HeaderViewListAdapter.isEmpty ignores header views, so a directory showing only its path
		// header still counts as empty.
		if (!listView.getAdapter().isEmpty()) {

			this.emptyMessageView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		} else {

			this.emptyMessageView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the file name and hides the whole list area. showProcessedFile then sets each file
	 * name, and hideProgress restores the list.
	 */
	final void showProgress() {

		this.progressFileName.setText("");
		this.listContainer.setVisibility(View.GONE);
		this.progressLayout.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {

		this.progressFileName.setText("");
		this.progressLayout.setVisibility(View.GONE);
		this.listContainer.setVisibility(View.VISIBLE);
	}

	final void showProcessedFile(final File file) {

		this.progressFileName.setText(file.getName());
	}
}
