// Stand-in for the Android Support Library v7 Toolbar layout params under the name its callers use.
// Written for this project: framework Toolbar.LayoutParams of the given width, wrapping its height.
package android.support.v7.widget;

import android.view.ViewGroup;

public class dd extends android.widget.Toolbar.LayoutParams {
    public dd(int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
