package megabyte.tdm.pages;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/** A page of the main screen. */
public interface Page {
	boolean isCreated();

	boolean isResumed();

	void onResume();

	void onPause();

	void onDestroy();

	View getView();

	String getTitle();

	boolean onCreateMenu(Menu menu);

	boolean onMenuItemSelected(MenuItem item);

	/** True when the page handled the back key. */
	boolean onBackPressed();
}
