// Stand-in for AdMob's InterstitialAd (not served here): no ad network is reachable, so every load
// reports a failure to the listener and no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private static final int ERROR_NETWORK = 2;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_NETWORK);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
