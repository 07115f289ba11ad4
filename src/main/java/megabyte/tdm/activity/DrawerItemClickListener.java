/*
 * Maps a drawer click to MainActivity's menuItems by position, so the drawer's rows must be in the
 * same order as that list.
 */
package megabyte.tdm.activity;

import android.view.View;
import android.widget.AdapterView;

/** Runs the chosen drawer item's action and closes the drawer. */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	private final MainActivity activity;

	DrawerItemClickListener(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((DrawerItem) this.activity.menuItems.get(position)).getAction().run();
		// The drawer is closed only after the action has run, even when the action switched the
		// page.
		this.activity.drawerLayout.closeDrawer(this.activity.drawerList);
	}
}
