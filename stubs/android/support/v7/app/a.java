// Stand-in for the Android Support Library v7 action bar, written for this project from its
// callers (name as they call it): a wrapper over the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Navigation mode. */
    public int c() {
        return bar.getNavigationMode();
    }

    /** Sets the navigation mode. */
    public void a(int mode) {
        bar.setNavigationMode(mode);
    }

    /** Shows or hides the custom view set on the bar. */
    public void b(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    /** Shows the bar. */
    public void b() {
        bar.show();
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}
