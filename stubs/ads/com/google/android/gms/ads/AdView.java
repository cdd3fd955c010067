// Stand-in for Google Mobile Ads: a banner view that never fills and so shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No banner is ever found, and no listener is set on one, so nothing happens. */
    public void loadAd(AdRequest request) {
    }
}
