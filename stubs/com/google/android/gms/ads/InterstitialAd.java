// Stand-in for the Google Mobile Ads SDK's InterstitialAd, written for this project from its
// callers. The ad service is not rebuilt: no ad ever loads, and each request tells the listener so.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** The ad unit to request from; with no ad service, nothing to do. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Requests an ad: none comes. */
    public void loadAd(AdRequest request) {
        // Fails even with no ad unit id set, where the SDK throws.
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}
