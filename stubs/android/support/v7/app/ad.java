// Stand-in for the Android Support Library v7 AlertDialog.Builder under the name a caller uses for
// it. Written for this project.
package android.support.v7.app;

import android.content.Context;

public class ad extends AlertDialog.Builder {
    public ad(Context context) {
        super(context);
    }

    @Override
    public ac b() {
        return fill(new ac(context));
    }
}
