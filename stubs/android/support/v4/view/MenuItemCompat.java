// Stand-in for the Android Support Library v4 MenuItemCompat, written for this project from its
// callers.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
