/*
 * Checks how AdsAssistants loads, saves and applies the online ads config served by the content
 * server. serve and serveNothing are inherited from AppCase; serve swaps one piece of the served
 * text, which can change a single rule value or break the JSON. Each test loads the config the way
 * MainActivity does and waits with Launch.settle. It then reads the config back through a fresh
 * AdsAssistants, or drives the interstitial counter.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.belnovio.ads.AdsAssistants;
import net.belnovio.ads.AdsObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AdsRulesTest extends AppCase {

    /**
     * A plain Activity is enough, since it serves only as the context.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test, so this counter starts at 0 every time.
     */
    private int loaded;

    /** Loads the online config as the start does; the listener counts its calls. */
    private AdsAssistants loadConfig() throws InterruptedException {
        AdsAssistants ads = new AdsAssistants(act);
        ads.setAdsLoadListener(() -> loaded++);
        ads.prepareAdsConfig();
        Launch.settle();
        return ads;
    }

    @Test
    public void theOnlineConfigIsSavedAndRestored() throws Exception {
        assertFalse(loadConfig().isFailedLoadOnlineConfig());
        assertEquals(1, loaded);
        // A new AdsAssistants proves the values come back from storage, not from the first
        // object's memory.
        AdsObj restored = new AdsAssistants(act).getSessionAdsObj();
        assertEquals("stand-in-banner-unit", restored.getADS_ADMOB_BANNER());
        assertEquals("stand-in-interstitial-unit", restored.getADS_ADMOB_INTERSTITIALS());
        assertEquals(3, restored.getINTERSTITIAL_SHOW_MAX_IN_PERIOD());
        assertEquals(60, restored.getINTERSTITIAL_SHOW_TIME_PERIOD());
        assertEquals(1, restored.getINTERSTITIAL_SHOW_RANDOM());
    }

    @Test
    public void insideTheWindowInterstitialsStopPastTheMaximum() throws Exception {
        AdsAssistants ads = loadConfig();
        assertTrue(ads.isDisplayAds());
        assertEquals(0, ads.getCounterAds(act));
        // Sets the counter to the configured maximum of 3. One more show makes 4, which is past
        // the maximum inside the 60-period window, so the next check refuses.
        ads.saveCounterAds(act, 3);
        ads.updateCountInterstitial();
        assertEquals(4, ads.getCounterAds(act));
        assertFalse(ads.isDisplayAds());
    }

    /** With one config value changed, a show is counted and the counter then set past the maximum. */
    private AdsAssistants pastTheMaximumWith(String from, String to) throws Exception {
        serve(from, to);
        AdsAssistants ads = loadConfig();
        ads.updateCountInterstitial();
        // 99 is far past the maximum of 3, so only the changed rule can allow a show.
        ads.saveCounterAds(act, 99);
        return ads;
    }

    @Test
    public void afterTheWindowAnInterstitialShowsAndTheCounterRestarts() throws Exception {
        // With a period of 0 the window has already ended, so the check allows a show and resets
        // the counter to 0.
        AdsAssistants ads = pastTheMaximumWith("\"INTERSTITIAL_SHOW_TIME_PERIOD\": 60", "\"INTERSTITIAL_SHOW_TIME_PERIOD\": 0");
        assertTrue(ads.isDisplayAds());
        assertEquals(0, ads.getCounterAds(act));
    }

    @Test
    public void withRandomZeroAnInterstitialAlwaysShows() throws Exception {
        // With random set to 0 the show is allowed while the counter stays untouched at 99.
        AdsAssistants ads = pastTheMaximumWith("\"INTERSTITIAL_SHOW_RANDOM\": 1", "\"INTERSTITIAL_SHOW_RANDOM\": 0");
        assertTrue(ads.isDisplayAds());
        assertEquals(99, ads.getCounterAds(act));
    }

    @Test
    public void anEmptyConfigCountsAsFailedAndStillNotifies() throws Exception {
        serveNothing();
        assertTrue(loadConfig().isFailedLoadOnlineConfig());
        assertEquals(1, loaded);
        // A failed load still calls the listener once, shows this toast and saves no config.
        assertEquals("Error Load Ads: Server Connection Error", ShadowToast.getTextOfLatestToast());
        assertNull(new AdsAssistants(act).getSessionAdsObj());
    }

    @Test
    public void aBrokenConfigCountsAsFailedAndIsNotSaved() throws Exception {
        // Dropping this entry makes the served config fail to load, so nothing is saved.
        serve("\"ADS_APP_ID\": \"stand-in-app-id\",", "");
        assertTrue(loadConfig().isFailedLoadOnlineConfig());
        assertEquals(1, loaded);
        assertNull(new AdsAssistants(act).getSessionAdsObj());
    }
}
