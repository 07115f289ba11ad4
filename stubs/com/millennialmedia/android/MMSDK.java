// Stand-in for the Millennial Media SDK's MMSDK, written for this project. The ad service is not
// rebuilt: initializing does nothing.
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {
    public static void initialize(Context context) {
    }
}
