/*
 * Lets the user pick a new download directory: a file manager page opened at the current download
 * directory fills the screen, and the two buttons either cancel or pass the selection to
 * MoveDirectoryClickListener. The activity forwards its lifecycle, menu and back-key events to
 * that page, so the page's onResume, onPause and onDestroy run in step with the activity's own.
 * The page's ad banner is hidden and the margins of its list container are cleared, so the list
 * takes the freed space.
 */
package megabyte.tdm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import megabyte.tdm.ui2.FileManagerPage;
import megabyte.tdm.pages.Page;
import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.ui.ActivityHelper;
import megabyte.tdm.ui.ScreenTracker;
import megabyte.tdm.ui.ThemeUtils;

import vdd.tordw.R;

public class DownloadDirectoryChangeActivity extends AppCompatActivity {
	private BrowserController toolbarHelper;
	FileManagerPage fileManager;
	
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// Before Honeycomb the four-argument onCreateView of the superclass is not available, so
		// the three-argument form is used there; the SuppressLint annotation covers this version
		// check.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.onCreateView(parent, name, context, attrs) : super.onCreateView(name, context, attrs);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and before any view is inflated, so the
		// layout below is built with it.
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		
		/*
		 * Set gui to its content view.
		 */
		this.setContentView(R.layout.download_directory_change);
		/*
		 * Set up toolbar.
		 */
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);		
		// The same controller instance is handed to the file manager page below, which is how the
		// page reaches this activity's toolbar.
		toolbarHelper = new BrowserController(toolbar);
		this.setSupportActionBar(toolbar);
		ActivityHelper.setupActionBar(getSupportActionBar());
		/*
		 * Set up file manager.
		 */
		fileManager = new FileManagerPage(this, toolbarHelper, AppSettings.getDownloadDirectory());
		// The byte argument only selects a package-visible constructor; MoveDirectoryClickListener
		// shows that its value is ignored.
		findViewById(R.id.negativeButton).setOnClickListener(new CancelClickListener(this, (byte) 0));
		findViewById(R.id.positiveButton).setOnClickListener(new MoveDirectoryClickListener(this, (byte) 0));
		
		/*
		 * Remove ad banner, enlarge file manager list view.
		 */
		Page view = this.fileManager;
		FrameLayout fileManagerContainer = (FrameLayout) findViewById(R.id.fileManagerContainer);
		// Any views the layout placed in the container are removed, so the page's view becomes its
		// only child.
		fileManagerContainer.removeAllViews();
		fileManagerContainer.addView(view.getView());
		
		View bottomBanner = this.fileManager.getView().findViewById(R.id.bannerAdContainer);
		// The banner container may be absent from the page's view, hence the null check.
		if (bottomBanner != null) {
			bottomBanner.setVisibility(View.GONE);
		}
		FrameLayout listContainer = (FrameLayout) this.fileManager.getView().findViewById(R.id.fileManagerListContainer);
		// The cast requires the list container to sit inside a RelativeLayout; zeroing all four
		// margins lets the list use the space the hidden banner leaves.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		listContainer.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		this.fileManager.onResume();
        
		ScreenTracker.trackScreen("DownloadDirectoryChangeActivity");
	}
	
	protected void onPause() {
	    super.onPause();
	    this.fileManager.onPause();
	}
	
	protected void onDestroy() {
	    super.onDestroy();
	    this.fileManager.onDestroy();
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {    	
    	return fileManager.onCreateMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		
		// The toolbar's home button acts like back, which the page then handles.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			handled = true;
		} else {
			handled = this.fileManager.onMenuItemSelected(item);
		}
		
        return handled; 
    }
	
	@Override
	public void onBackPressed() {
		// Back goes entirely to the page and super.onBackPressed is never called, so back alone
		// does not finish this activity.
		this.fileManager.onBackPressed();
	}
}
