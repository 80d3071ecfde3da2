package net.belnovio.ads;

/**
 * Told by AdsAssistants when the ads config is loaded, or when loading it failed.
 */
public interface AdsLoadListener {
    /**
     * Called once per prepareAdsConfig, on failure as well. Callers tell the two apart with
     * isFailedLoadOnlineConfig.
     */
    public void onConfigLoaded();
}
