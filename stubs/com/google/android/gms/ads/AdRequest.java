// Stand-in for the Google Mobile Ads SDK's AdRequest, written for this project from its callers.
// The ad service is not rebuilt: a request is never filled.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Test device id of an emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";
    /** Error code given to the listener: no ad to show. */
    static final int ERROR_NO_FILL = 3;

    public static final class Builder {
        /** Adds a test device; with no ad service there is nothing to mark. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
