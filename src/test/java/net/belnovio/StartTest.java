/*
 * Checks that the main screen, once the config has loaded, has four tabs with their titles in
 * order and a banner ad in the ads strip.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import net.belnovio.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppCase {

    @Test
    public void startShowsTheFourTabsAndTheBannerOnceTheConfigIsLoaded() throws Exception {
        MainActivity act = startMain();
        ViewPager pager = act.findViewById(R.id.view_pager);
        String[] titles = {"Latest", "Categories", "My Favorites", "Recommended"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        LinearLayout ads = act.findViewById(R.id.linear_ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The strip must be visible and hold the banner as its first child.
        assertEquals(AdView.class, ads.getChildAt(0).getClass());
    }
}
