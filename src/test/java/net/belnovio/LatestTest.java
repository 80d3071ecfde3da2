/*
 * Checks the latest tab: its grid of the server's wallpapers, the error view when every request
 * fails, and the viewer it opens from a tap.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.belnovio.activity.MainActivity;
import net.belnovio.activity.SlideImageActivity;
import net.belnovio.ads.AdsAssistants;
import net.belnovio.model.ImageModel;

import org.junit.Test;

public class LatestTest extends AppCase {

    @Test
    public void latestGridHoldsTheServersWallpapers() throws Exception {
        RecyclerView list = content(showTab(startMain(), 0));
        // The grid has three columns and holds six items, the number of wallpapers in the server's
        // data file.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        // serveNothing points the server at a missing file before the activity starts, so the
        // tab's very first load fails.
        serveNothing();
        View tab = showTab(startMain(), 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_error).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.linear_progress).getVisibility());
        // The progress row is hidden again, and the list stays empty beneath the error view.
        assertEquals(0, content(tab).getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheViewerAtThatWallpaperAfterAnInterstitial() throws Exception {
        MainActivity act = startMain();
        tap(content(showTab(act, 0)), 2);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        // The whole list of six is passed along with the tapped index 2, so the viewer can page
        // through all of them.
        assertEquals(6, bundle.<ImageModel>getParcelableArrayList("list_wp").size());
        assertEquals(2, bundle.getInt("key_position"));
        assertEquals("Latest", bundle.getString("key_title"));
        // The ad counter reads one, so one interstitial was shown on the way. Its dismissal is
        // posted to the next main-looper turn, which settle lets run before the viewer is started.
        assertEquals(1, new AdsAssistants(act).getCounterAds(act));
    }
}
