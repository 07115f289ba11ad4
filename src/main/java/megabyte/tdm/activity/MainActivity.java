/*
 * Hosts the app's main pages (web browser, torrent search, file manager and download manager) in a
 * single content frame next to a navigation drawer. One page is visible at a time: showFragment
 * pauses the previous page, resumes the new one and swaps its view into the frame. Other classes
 * in the package switch pages or close the activity through the static helpers showPage and quit.
 * Lifecycle calls are passed on to the pages, guarded by each page's isCreated and isResumed
 * state. The activity also reacts to shared-preference changes, and it registers a receiver for
 * download and torrent start events while it is resumed.
 */
package megabyte.tdm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.millennialmedia.android.MMSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.activity.internal.DownloadStartReceiver;
import megabyte.tdm.ads.AdManager;
import megabyte.tdm.db.DatabaseAccess;
import megabyte.tdm.db.DatabaseHelper;
import megabyte.tdm.db.dao.TorrentRemoveOperationDao;
import megabyte.tdm.downloadmanager.DownloadEvents;
import megabyte.tdm.ui2.DownloadManagerPage;
import megabyte.tdm.ui2.FileManagerPage;
import megabyte.tdm.ui2.TorrentSearchPage;
import megabyte.tdm.ui2.WebBrowserPage;
import megabyte.tdm.pages.Page;
import megabyte.tdm.progress.ProgressBarSearchListener;
import megabyte.tdm.search.SearchListener;
import megabyte.tdm.rateus.RateUsDialog;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentEvents;
import megabyte.tdm.torrentmanager.TorrentRemoveQueue;
import megabyte.tdm.ui.ActivityHelper;
import megabyte.tdm.ui.ActivityRegistry;
import megabyte.tdm.ui.ThemeUtils;

import vdd.tordw.R;

public class MainActivity 
	extends AppCompatActivity 
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The page whose view is in contentFrame; it is null until the first showFragment call in
	 * onCreate, and only showFragment sets it.
	 */
	private Page currentView = null;
	
	/**
	 * All view pages.
	 */
	WebBrowserPage browserFragment = null;
	FileManagerPage fileManagerFragment = null;
	DownloadManagerPage downloadManagerFragment = null;
	TorrentSearchPage torrentSearchFragment = null;
	
	private Toolbar toolbar = null;
	private BrowserController toolbarManager = null;
	private SearchListener progressManager = null;
	
	/*
	 * 
	 * Drawer and its components
	 * 
	 */
	DrawerLayout drawerLayout = null;
	private FrameLayout contentFrame = null;
	ListView drawerList = null;
	private ActionBarDrawerToggle drawerToggle = null;
	/**
	 * Drawer entries in the order the drawer list shows them.
	 */
	List menuItems = null;
	
	/**
	 * Registered for two start actions in onResume and unregistered in onPause.
	 */
	private DownloadStartReceiver downloadStartReceiver = new DownloadStartReceiver();
	
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.onCreateView(parent, name, context, attrs) : super.onCreateView(name, context, attrs);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears any quitting flag left by an earlier quit before anything else runs.
		DownloadManagerApplication.getInstance().setQuitting(false);
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		MMSDK.initialize(this);
		this.setContentView(R.layout.main);
		
		/*
		 * Initialize database tables.
		 */
		DatabaseHelper databseHelper = new DatabaseHelper();
		databseHelper.getWritableDatabase();
		databseHelper.close();
		
		/*
		 * Set up toolbar.
		 */
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbarManager = new BrowserController(toolbar);
		this.setSupportActionBar(toolbar);
		// The toolbar progress bar is wrapped as one SearchListener that the browser and torrent
		// search pages share.
		progressManager = new ProgressBarSearchListener((ProgressBar) findViewById(R.id.toolbarProgressBar));
		
		ActivityHelper.setupActionBar(getSupportActionBar());
		
		// Paired with ActivityRegistry.unregister at the end of onDestroy.
		ActivityRegistry.register(this);
		
		/*
		 * Set up view pages.
		 */
		browserFragment = new WebBrowserPage(this, this.toolbarManager, this.progressManager);
		torrentSearchFragment = new TorrentSearchPage(this, this.toolbarManager, this.progressManager);
		// The file manager starts at the configured download directory; onSharedPreferenceChanged
		// sends it back there when related settings change.
		fileManagerFragment = new FileManagerPage(this, toolbarManager, AppSettings.getDownloadDirectory());
		downloadManagerFragment = new DownloadManagerPage(this);
		
		/*
		 * Set up drawer menu.
		 */
		menuItems = new ArrayList(
				Arrays.asList(
						new DrawerItem(
								R.drawable.ic_menu_web_browser,
								R.string.initEntryBrowseOnline,
								new ShowBrowserAction(this, (byte) 0)),
						new DrawerItem(
								R.drawable.ic_menu_search,
								R.string.initEntryTorrentSearch,
								new ShowTorrentSearchAction(this, (byte) 0)),
						new DrawerItem(
								R.drawable.ic_menu_file_manager,
								R.string.initEntryFileManager,
								new ShowFileManagerAction(this, (byte) 0)),
						new DrawerItem(
								R.drawable.ic_menu_download_manager,
								R.string.initEntryDownloadManager,
								new ShowDownloadManagerAction(this, (byte) 0)),
						new DrawerItem(
								R.drawable.ic_menu_settings,
								R.string.initEntryPreferences,
								new ShowPreferencesAction(this, (byte) 0)),
						new DrawerItem(
								R.drawable.ic_menu_share,
								R.string.initEntryShare,
								new ShareAction(this, (byte) 0)),
						new DrawerItem(
								R.drawable.ic_menu_quit,
								R.string.initEntryQuit,
								new QuitAction(this, (byte) 0)))
				);
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		drawerList = (ListView) findViewById(R.id.main_drawer);
		drawerList.setAdapter(new DrawerMenuAdapter(menuItems, getLayoutInflater()));
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this, (byte) 0));
		
		// The toggle links the toolbar's navigation icon to the drawer; onPostCreate and
		// onConfigurationChanged keep its state in step.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);
		drawerLayout.addDrawerListener(drawerToggle);
		
		/*
		 * Show the correct fragment.
		 */
		Intent intent = getIntent();
		// The APP_START_VIEW extra picks the first page: SHOW_FILE_MANAGER_VIEW_PARAM opens the
		// file manager, SHOW_DOWNLOAD_MANAGER_VIEW_PARAM opens the download manager, and a missing
		// or different value falls through to the start view stored in settings.
		String INTENT_APP_START_VIEW = null;
		String SHOW_FILE_MANAGER_VIEW_PARAM = "SHOW_FILE_MANAGER_VIEW_PARAM";
		
		if (intent.getExtras() != null) {
			INTENT_APP_START_VIEW = intent.getExtras().getString("APP_START_VIEW");
		}
		boolean showFileManagerPage = 
				INTENT_APP_START_VIEW != null && INTENT_APP_START_VIEW.equals(SHOW_FILE_MANAGER_VIEW_PARAM) ? 
						true : false;

		if (showFileManagerPage) {
			//If respective parameter was send to show file manager
			//then show that page
			this.showFragment(this.fileManagerFragment);
		} else {
			//OK thats not it, lets search if download manager view param was send
			//And thus show DOWNLOAD MANAGER page
			intent = getIntent();
			String INTENT_DOWNLOAD_MANAGER_VIEW = null;
			String SHOW_DOWNLOAD_MANAGER_VIEW_PARAM = "SHOW_DOWNLOAD_MANAGER_VIEW_PARAM";
			
			if (intent.getExtras() != null) {
				INTENT_DOWNLOAD_MANAGER_VIEW = intent.getExtras().getString("APP_START_VIEW");
			}
			boolean showDownloadManagerPage = 
					INTENT_DOWNLOAD_MANAGER_VIEW != null && INTENT_DOWNLOAD_MANAGER_VIEW.equals(SHOW_DOWNLOAD_MANAGER_VIEW_PARAM) ? 
							true : false;
			if (showDownloadManagerPage) {
				this.showFragment(this.downloadManagerFragment);
			} else {
				//OK thats not it either
				//Show the start page set in preferences
				switch (AppSettings.getStartView()) {
				case WEB_BROWSER:
					this.showFragment(this.browserFragment);
					break;
				case TORRENT_SEARCH:
					this.showFragment(this.torrentSearchFragment);
					break;
				case FILE_MANAGER:
					this.showFragment(this.fileManagerFragment);
					break;
				case DOWNLOAD_MANAGER:
					this.showFragment(this.downloadManagerFragment);
					break;
				// A start view not listed above falls back to the browser.
				default:
					this.showFragment(this.browserFragment);
					break;
				}
			}
		}
		
		// Registered only after the first page is shown; onDestroy unregisters it.
		DownloadManagerApplication.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);
		// The flag is marked done before the drawer opens, so the drawer opens by itself only on
		// the very first launch.
		if (AppSettings.isFirstLaunch()) {
			AppSettings.markFirstLaunchDone();
			drawerLayout.openDrawer(drawerList);
		}
		
		//If Download Root Directory is missing make it
		new File(AppSettings.getDownloadDirectory()).mkdirs();
		//Initialize Advertisements
		AdManager.initialize();
		
		//Rate us module
		RateUsDialog rateUsDialog = new RateUsDialog(this);
		rateUsDialog.init();
		rateUsDialog.setTitle(getResources().getString(R.string.rateUsTitle));
		rateUsDialog.setSummary(getResources().getString(R.string.rateUsSummary));
		rateUsDialog.setPositiveButton(getResources().getString(R.string.rateUsPositiveBtn));
		rateUsDialog.setNeutralButton(getResources().getString(R.string.rateUsNeutralBtn));
		rateUsDialog.setNegativeButton(getResources().getString(R.string.rateUsNegativeBtn));
		rateUsDialog.show();
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle's indicator with the drawer's open or closed state once the activity
		// state has been restored.
		drawerToggle.syncState();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AdManager.start();
		
		new TorrentActions();		
		TorrentRemoveOperationDao dao = DatabaseAccess.getTorrentRemoveOperationDao();
		// Pending torrent remove operations stored in the database are put back on the remove
		// queue each time the activity starts.
		TorrentRemoveQueue.getInstance().addAll(dao.loadAll());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		DownloadManagerApplication.getInstance().setQuitting(false);
		
		this.registerReceiver(this.downloadStartReceiver, new IntentFilter(DownloadEvents.START_ACTION));
		this.registerReceiver(this.downloadStartReceiver, new IntentFilter(TorrentEvents.START_ACTION));
      
		// Only a page that has been created and is not resumed yet is resumed. Before the first
		// showFragment, currentView is null.
		if (this.currentView != null && this.currentView.isCreated() && !this.currentView.isResumed()) {
			this.currentView.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		this.unregisterReceiver(this.downloadStartReceiver);


		// Every page is checked, not only currentView, so any page still resumed gets paused.
		if (browserFragment.isResumed()) {
			browserFragment.onPause();
		}
		if (torrentSearchFragment.isResumed()) {
			torrentSearchFragment.onPause();
		}
		if (fileManagerFragment.isResumed()) {
			fileManagerFragment.onPause();
		}
		if (downloadManagerFragment.isResumed()) {
			downloadManagerFragment.onPause();
		}
	      
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadManagerApplication.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
		
		AdManager.release();
		
		// Only pages that report isCreated get onDestroy.
		if (browserFragment.isCreated()) {
			browserFragment.onDestroy();
		}
		if (torrentSearchFragment.isCreated()) {
			torrentSearchFragment.onDestroy();
		}
		if (fileManagerFragment.isCreated()) {
			fileManagerFragment.onDestroy();
		}
		if (downloadManagerFragment.isCreated()) {
			downloadManagerFragment.onDestroy();
		}
	      
	      ActivityRegistry.unregister(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		
		// The hardware menu key toggles the drawer instead of passing the key on.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleDrawer();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		
		return result; 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {    
		// The menu comes from the current page; showFragment calls supportInvalidateOptionsMenu,
		// so this runs again after each page change.
		return this.currentView.onCreateMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		
		// Home toggles the drawer directly, which respects the lock mode; other items go to the
		// drawer toggle first and then to the current page.
		if (item.getItemId() == android.R.id.home) {
			toggleDrawer();
			handled = true;
		} else if (drawerToggle.onOptionsItemSelected(item)) {
			handled = true;
		} else {
			handled = this.currentView.onMenuItemSelected(item);
		}
		
		return handled; 
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Otherwise the page may consume it, and if the page
		// does not, the drawer opens; the activity is never finished by back here.
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else if (!this.currentView.onBackPressed()) {
			drawerLayout.openDrawer(drawerList);
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// A theme change recreates the activity on Honeycomb and later, so onCreate applies the
		// new theme; on older versions this method does nothing for that key.
		if (key.equals("theme") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recreate();
		} else if (key.equals("webBrowserUserAgent")) {
			this.browserFragment.updateUserAgent();
			this.torrentSearchFragment.updateUserAgent();
		} else if (key.equals("downlaodDirectoryRoot")) {
			this.fileManagerFragment.navigateTo(AppSettings.getDownloadDirectory());
		} else if (key.equals("fileManagerShowCurrentFilePath")) {
			this.fileManagerFragment.navigateTo(AppSettings.getDownloadDirectory());
		}
	}
	
	public final void lockDrawer() {
		// While the drawer is locked closed, toggleDrawer does nothing until unlockDrawer is
		// called.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
	
	public final void unlockDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
	
	/**
	 * Entry point in the package for switching the visible page; it only delegates to the private
	 * showFragment.
	 */
	static void showPage(MainActivity activity, Page page) {
		activity.showFragment(page);
	}
	
	/**
	 * Asking for the page that is already visible does nothing. Otherwise the old page is paused
	 * if it is resumed, the toolbar is reset and the options menu invalidated, then the new page
	 * is resumed and its view replaces the frame's content.
	 */
	private void showFragment(Page fragmentToShow) {
		if (fragmentToShow != this.currentView) {
			if (this.currentView != null && this.currentView.isResumed()) {
				this.currentView.onPause();
			}
			
			this.currentView = fragmentToShow;
			this.toolbarManager.reset();
			
			supportInvalidateOptionsMenu();
			this.currentView.onResume();
			
			this.contentFrame.removeAllViews();
			this.contentFrame.addView(this.currentView.getView());
		}
	}
	
	private void toggleDrawer() {
		// The drawer is only toggled while it is unlocked; otherwise nothing happens.
		boolean isLocked = drawerLayout.getDrawerLockMode(drawerList) != DrawerLayout.LOCK_MODE_UNLOCKED;
		
		if (!isLocked) {
			if (drawerLayout.isDrawerOpen(drawerList)) {
				drawerLayout.closeDrawer(drawerList);
			} else {
				drawerLayout.openDrawer(drawerList);
			}
		}
	}
	
	/**
	 * Sets the application's quitting flag before finishing; onCreate and onResume clear it again.
	 */
	static void quit(MainActivity activity) {
		DownloadManagerApplication.getInstance().setQuitting(true);
		activity.finish();
	}
}
