/*
 * Holds ad placement identifiers and interstitial pacing numbers in a plain mutable object that
 * callers fill and read through getters and setters, with no validation or defaults of its own.
 * Only the active-ad getter reaches outside the object, taking its value from AdsConfig.
 */
package net.belnovio.ads;

import net.belnovio.config.AdsConfig;

public class AdsObj {
    private String APP_PACKAGE_NAME;
    private String VERSION_NAME;
    private boolean CHECK_UPDATE;
    private String currentActivatedAds;
    /**
     * The banner, interstitial and app identifiers stay null until a setter runs, and the getters
     * return whatever was stored, including null.
     */
    private String ADS_ADMOB_BANNER;
    private String ADS_ADMOB_INTERSTITIALS;
    private String ADS_APP_ID;
    private int INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    private int INTERSTITIAL_SHOW_TIME_PERIOD;
    private int INTERSTITIAL_SHOW_RANDOM;
    private int UPDATE_DIALOG_TYPE;

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String ADS_ADMOB_BANNER) {
        this.ADS_ADMOB_BANNER = ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String ADS_ADMOB_INTERSTITIALS) {
        this.ADS_ADMOB_INTERSTITIALS = ADS_ADMOB_INTERSTITIALS;
    }

    /**
     * Assigns AdsConfig.ADS_ADMOB to the field on every call before returning it, so the result is
     * that constant whatever setCurrentActivatedAds stored earlier.
     */
    public String getCurrentActivatedAds() {
        currentActivatedAds = AdsConfig.ADS_ADMOB;
        return currentActivatedAds;
    }
    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }
    public String getADS_APP_ID() {
        return ADS_APP_ID;
    }

    public void setADS_APP_ID(String ADS_APP_ID) {
        this.ADS_APP_ID = ADS_APP_ID;
    }
    /**
     * The three interstitial numbers are stored exactly as given, so zero or negative values are
     * accepted, and a field that was never set reads as 0.
     */
    public int getINTERSTITIAL_SHOW_MAX_IN_PERIOD() {
        return INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }
    public void setINTERSTITIAL_SHOW_MAX_IN_PERIOD(int INTERSTITIAL_SHOW_MAX_IN_PERIOD) {
        this.INTERSTITIAL_SHOW_MAX_IN_PERIOD = INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }
    public int getINTERSTITIAL_SHOW_TIME_PERIOD() {
        return INTERSTITIAL_SHOW_TIME_PERIOD;
    }
    public void setINTERSTITIAL_SHOW_TIME_PERIOD(int INTERSTITIAL_SHOW_TIME_PERIOD) {
        this.INTERSTITIAL_SHOW_TIME_PERIOD = INTERSTITIAL_SHOW_TIME_PERIOD;
    }
    public int getINTERSTITIAL_SHOW_RANDOM() {
        return INTERSTITIAL_SHOW_RANDOM;
    }
    public void setINTERSTITIAL_SHOW_RANDOM(int INTERSTITIAL_SHOW_RANDOM) {
        this.INTERSTITIAL_SHOW_RANDOM = INTERSTITIAL_SHOW_RANDOM;
    }

}
