/*
 * Runs startup as a chain of callbacks. The tabs are built only when
 * NotifCheckerAssistant.runCheck calls back, and consent is settled before the ads config is
 * requested. The banner is created only when AdsLoadListener reports on the config. The listener
 * is set before prepareAdsConfig is called, so it is in place when the load finishes. Because the
 * listener also fires on failure, showBanner falls back to AdsConfig.
 */
package net.belnovio.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;

import net.belnovio.R;
import net.belnovio.ads.AdsLoadListener;
import net.belnovio.config.AdsConfig;
import net.belnovio.fragment.CategoryFragment;
import net.belnovio.fragment.FavoriteFragment;
import net.belnovio.fragment.LatestFragment;
import net.belnovio.fragment.RecommendFragment;
import net.belnovio.utils.NotifCheckerAssistant;

/**
 * The start screen: checks for an update first, then shows the four tabs, asks for consent, loads
 * the ads config and puts a banner at the bottom.
 */
public class MainActivity extends BaseActivity {

    /**
     * The callback that checkConsent runs once consent is settled.
     */
    public interface ActionPostCheck { void run(); }

    private ViewPager viewPager;
    private LinearLayout linearAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        linearAds = findViewById(R.id.linear_ads);
        new NotifCheckerAssistant(this, AdsConfig.URL_NOTIF).runCheck(new NotifCheckerAssistant.ActionNext() {
            @Override
            public void run() {
                setupTabs();
                adsAssistants.checkConsent(new ActionPostCheck() {
                    @Override
                    public void run() {
                        adsAssistants.setAdsLoadListener(new AdsLoadListener() {
                            @Override
                            public void onConfigLoaded() {
                                showBanner();
                            }
                        });
                        adsAssistants.prepareAdsConfig();
                    }
                });
            }
        });
    }

    private void setupTabs() {
        // The fragments are created once and handed out by position. The FragmentManager tags each
        // one "android:switcher:<pager id>:<position>", which Launch.tabView looks up. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
        final Fragment[] fragments = {new LatestFragment(), new CategoryFragment(), new FavoriteFragment(), new RecommendFragment()};
        // Matches fragments index by index; both arrays hold four entries.
        final int[] titles = {R.string.tab_latest, R.string.tab_category, R.string.tab_my_favorites, R.string.tab_recommended};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
    }

    /**
     * The banner unit comes from the saved online config, or from AdsConfig when that config
     * failed to load; the strip shows once the banner has loaded.
     */
    private void showBanner() {
        // The saved config is read only when the online load succeeded.
        String unitId = adsAssistants.isFailedLoadOnlineConfig() ? AdsConfig.ADS_ADMOB_BANNER
                : adsAssistants.getSessionAdsObj().getADS_ADMOB_BANNER();
        adsAssistants.createAdmobBanner(linearAds, unitId, AdSize.BANNER, null);
    }
}
