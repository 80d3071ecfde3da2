/*
 * Gathers compile-time constants for ad unit identifiers, interstitial pacing, online
 * configuration and update notices. Because they are static final strings and primitives, javac
 * copies their values into every class that reads them, so changing one means recompiling those
 * classes.
 */
package net.belnovio.config;

public class AdsConfig {

    /**
     * AdsObj.getCurrentActivatedAds returns this value on every call.
     */
    public static final String ADS_ADMOB = "ADMOB";
    public static final String ADS_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String ADS_ADMOB_INTERSTITIALS = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ADS_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final int INTERSTITIAL_SHOW_MAX_IN_PERIOD = 10;
    public static final int INTERSTITIAL_SHOW_TIME_PERIOD = 60;
    public static final int INTERSTITIAL_SHOW_RANDOM = 1;
    public static final boolean SHOW_ANIMATION_CONNECT = false;

    public static final int ADS_CONFIGMODE = 1;
    public static final String ADS_CONFIGMODE_ONLINE_URL = "https://wallpaper-service.example/?app_id=net.belnovio.ios_style_wallpaper&fungsi=setting";
    public static final String URL_NOTIF = "https://wallpaper-service.example/?app_id=net.belnovio.ios_style_wallpaper&fungsi=notif";
    public static final String MESSAGE_NOTIF = "New Update is available. Update to the new version to get more benefits and features.";
    public static final String JSONARRAY_ADSNAME = "adsonlineconfig";

}
