package net.belnovio.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.belnovio.ads.AdsAssistants;
import net.belnovio.ads.AdsObj;
import net.belnovio.config.AdsConfig;
import net.belnovio.listener.ActionClickItem;

/**
 * Base of every screen: holds the AdsAssistants and puts an interstitial in front of item taps
 * when the ads rules allow one.
 */
public class BaseActivity extends FragmentActivity {

    protected AdsAssistants adsAssistants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsAssistants = new AdsAssistants(this);
        // Restores the config saved by an earlier load, so the ads rules use its values.
        adsAssistants.getSessionAdsObj();
    }

    /**
     * When isDisplayAds allows it, an interstitial is loaded and shown first, and the click runs
     * once the ad is dismissed or fails to load; otherwise the click runs at once.
     */
    public void actionItemClicked(final ActionClickItem actionClickItem) {
        // When ads are not allowed, the tap runs at once with no load delay.
        if (adsAssistants.isDisplayAds()) {
            AdsObj adsObj = adsAssistants.getSessionAdsObj();
            // The saved online config wins. AdsConfig's unit is used only when nothing has been
            // saved.
            String unitId = adsObj != null ? adsObj.getADS_ADMOB_INTERSTITIALS() : AdsConfig.ADS_ADMOB_INTERSTITIALS;
            InterstitialAd.load(this, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The callback is set before show() so that the dismissal is always caught.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The click runs after the ad is closed, not when it appears.
                            actionClickItem.runClick();
                        }
                    });
                    interstitialAd.show(BaseActivity.this);
                    // The counter goes up only after an ad has loaded and show() was called, so
                    // failed loads don't count toward the period maximum.
                    adsAssistants.updateCountInterstitial();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load still runs the click, so the tap is not lost.
                    actionClickItem.runClick();
                }
            });
        } else {
            actionClickItem.runClick();
        }
    }
}
