/*
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * told when a full-screen ad goes away.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
