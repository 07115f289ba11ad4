// Stand-in for the Android Support Library v7 AppCompatActivity, written for this project from its
// callers: the Toolbar becomes the framework action bar, getSupportActionBar() wraps it,
// startSupportActionMode(callback) starts an action mode through the framework. The menu key goes
// to the activity's own key handling before the framework hands it to that bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar actionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        actionBar = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && event.dispatch(this, getWindow().getDecorView().getKeyDispatcherState(), this)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The action bar, or null when the activity has none. */
    public ActionBar getSupportActionBar() {
        if (actionBar == null && getActionBar() != null) {
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }

    /** Starts an action mode; null when the framework starts none. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode mode = new ActionMode(this, callback);
        return mode.isStarted() ? mode : null;
    }
}
