// Stand-in for the Android Support Library v7 ActionMode, written for this project from its
// callers: a wrapper over a framework action mode.
package android.support.v7.view;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class ActionMode {
    private android.view.ActionMode mode;

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    /** Starts the action mode in the activity. */
    public ActionMode(Activity activity, final Callback callback) {
        // The constructor starts the framework mode itself, unlike the support library, where
        // ActionMode is abstract and AppCompatActivity.startSupportActionMode starts it.
        activity.startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                mode = m;
                return callback.onCreateActionMode(ActionMode.this, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onPrepareActionMode(ActionMode.this, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(ActionMode.this, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.onDestroyActionMode(ActionMode.this);
            }
        });
    }

    public boolean isStarted() {
        return mode != null;
    }

    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    public void finish() {
        mode.finish();
    }
}
