// Stand-in for the Android Support Library v4 ContextCompat, written for this project from its
// callers.
package android.support.v4.content;

import android.content.Context;
import android.os.Build;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }
}
