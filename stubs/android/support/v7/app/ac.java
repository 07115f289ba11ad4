// Stand-in for the Android Support Library v7 AlertDialog under the name a caller uses for it.
// Written for this project.
package android.support.v7.app;

import android.content.Context;

public class ac extends AlertDialog {
    ac(Context context) {
        super(context);
    }
}
