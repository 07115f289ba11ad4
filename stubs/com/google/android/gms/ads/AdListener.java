// Stand-in for the Google Mobile Ads SDK's AdListener, written for this project: the ad events the
// stand-in ad views report (they only ever report a failed load).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
