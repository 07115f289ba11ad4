// Stand-in for the Millennial Media SDK's ad request listener, written for this project: told how
// an MMAdView's request ended.
package com.millennialmedia.android;

public interface RequestListener {
    void requestCompleted(MMAdView ad);

    void requestFailed(MMAdView ad);
}
