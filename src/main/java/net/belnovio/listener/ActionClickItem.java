package net.belnovio.listener;

/**
 * What a tap does once BaseActivity.actionItemClicked lets it run.
 */
public interface ActionClickItem {
    /**
     * May run at once or only after an interstitial is dismissed, so it should read any state when
     * it runs.
     */
    public void runClick();
}
