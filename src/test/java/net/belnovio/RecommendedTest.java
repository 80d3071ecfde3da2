package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belnovio.activity.MainActivity;

import org.junit.Test;

public class RecommendedTest extends AppCase {

    @Test
    public void theRecommendedTabShowsTheAppsAndATapOpensTheStorePage() throws Exception {
        MainActivity act = startMain();
        RecyclerView list = content(showTab(act, 3));
        assertEquals(2, list.getAdapter().getItemCount());

        tap(list, 0);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=net.belnovio.app.teal", intent.getDataString());
    }

    @Test
    public void aReboundBannerShowsItsProgressRowUntilTheNewImageArrives() throws Exception {
        RecyclerView list = content(showTab(startMain(), 3));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.linearProgress).getVisibility());

        list.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.linearProgress).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_recommended).getVisibility());
        Launch.settle();
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.linearProgress).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_recommended).getVisibility());
    }
}
