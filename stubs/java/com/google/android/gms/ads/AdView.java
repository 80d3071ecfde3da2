/*
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * a banner that has a unit id loads at once and shows as a plain coloured strip; one without
 * reports a failed load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Reports synchronously, unlike the real AdView's asynchronous load.
        if (adUnitId != null && adUnitId.length() > 0) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
        }
    }
}
