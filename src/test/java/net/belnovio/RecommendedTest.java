/*
 * Exercises the recommended-apps tab: its list from the server, a tap that opens a store page, and
 * rebinding a banner row. It also covers the error paths when the network is down or the body has
 * the wrong shape.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import net.belnovio.activity.MainActivity;

import org.junit.Test;

public class RecommendedTest extends AppCase {

    @Test
    public void theRecommendedTabShowsTheAppsAndATapOpensTheStorePage() throws Exception {
        MainActivity act = startMain();
        RecyclerView list = content(showTab(act, 3));
        // The two rows are the two app entries in the server's data file.
        assertEquals(2, list.getAdapter().getItemCount());

        tap(list, 0);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The tap sends ACTION_VIEW with a store details URI built from the tapped app's package
        // name.
        assertEquals("market://details?id=net.belnovio.app.teal", intent.getDataString());
    }

    @Test
    public void aReboundBannerShowsItsProgressRowUntilTheNewImageArrives() throws Exception {
        RecyclerView list = content(showTab(startMain(), 3));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.linearProgress).getVisibility());

        // Binding row 0's holder to position 1 acts like recycling. The progress row shows and the
        // image hides until the new image's load completes during settle.
        list.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.linearProgress).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_recommended).getVisibility());
        Launch.settle();
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.linearProgress).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_recommended).getVisibility());
    }

    @Test
    public void aPullWithoutNetworkStopsTheSpinnerOverTheErrorView() throws Exception {
        MainActivity act = startMain();
        View tab = showTab(act, 3);
        // The default network is turned off after the first load, so the next refresh finds no
        // connection.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swiperefresh);
        // A pull starts the spinner, then its drawn animation calls the listener: Robolectric draws none.
        swipe.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener field, so this test
        // depends on the library keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Launch.settle();
        assertEquals(0, content(tab).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_error).getVisibility());
        // Without a network the list is emptied and the error view shows. The spinner must also be
        // stopped, or it would keep turning over the error view.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aBodyNotOfTheResponseTypeShowsTheErrorView() throws Exception {
        // otherapp becomes a string, so the JSON stays valid but has the wrong type there, and the
        // tab shows its error instead of rows. The old array moves under another key, which keeps
        // the rest of the text well formed.
        serve("\"otherapp\": [", "\"otherapp\": \"error page\", \"old\": [");
        View tab = showTab(startMain(), 3);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_error).getVisibility());
        assertEquals(0, content(tab).getAdapter().getItemCount());
    }
}
