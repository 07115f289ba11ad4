/*
 * Turns a spinner pick into a root change: the position indexes StorageRoots.getRootPaths(), so
 * spinner entries must follow that list's order. selectedIndex is shared with the controller, and
 * a position equal to it counts as already current and calls no callback.
 */
package megabyte.tdm.activity.navigation;

import android.view.View;
import android.widget.AdapterView;

import megabyte.tdm.ui.StorageRoots;

/** Opens the root picked in the spinner; the selection select() itself makes opens nothing. */
final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final NavigationSpinnerController owner;

    private SpinnerItemListener(NavigationSpinnerController owner) {
        this.owner = owner;
    }

    SpinnerItemListener(NavigationSpinnerController owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Without this check, each selection event would reopen the root that is already shown.
        if (position != owner.selectedIndex) {
            owner.selectedIndex = position;
            owner.callbacks.onRootSelected((String) StorageRoots.getRootPaths().get(position));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
