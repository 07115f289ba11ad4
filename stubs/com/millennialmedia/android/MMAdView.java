// Stand-in for the Millennial Media SDK's banner MMAdView, written for this project from its
// callers. The ad service is not rebuilt: the view stays empty and every request tells the
// listener it failed.
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MMAdView extends View {
    private RequestListener listener;

    public MMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Ad width in dp; with no ad to size, nothing to do. */
    public void setWidth(int widthDp) {
    }

    /** Ad height in dp; with no ad to size, nothing to do. */
    public void setHeight(int heightDp) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /** Requests an ad: none comes. */
    public void getAd(MMRequest request) {
        post(() -> {
            if (listener != null) {
                listener.requestFailed(this);
            }
        });
    }
}
