// Stand-in for Google Mobile Ads (not served by any registry this build reaches): the listener
// that an ad reports to. Ads never fill here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
