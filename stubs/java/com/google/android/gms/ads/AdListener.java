/*
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * what a banner reports about its load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
