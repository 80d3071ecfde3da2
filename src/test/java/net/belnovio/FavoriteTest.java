/*
 * Covers the favorites tab, its refresh after the viewer saves a favorite, and the DAO and
 * database helper behind it. Rows are written either with FavoriteWallpaper_DAO directly or
 * through the viewer's button. AppCase deletes the database after each test, so ids and counts
 * start fresh.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import net.belnovio.activity.MainActivity;
import net.belnovio.activity.SlideImageActivity;
import net.belnovio.db.FavoriteDatabase_OpenHelper;
import net.belnovio.db.table.FavoriteWallpaper;
import net.belnovio.db.table.FavoriteWallpaper_DAO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoriteTest extends AppCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Inserts a favorite whose fileName is the url plus .png and whose category is Nature. The
     * returned object carries the id the save assigned, which later checks compare.
     */
    private FavoriteWallpaper save(String url) {
        FavoriteWallpaper favorite = new FavoriteWallpaper();
        favorite.urlFileName = url;
        favorite.fileName = url + ".png";
        favorite.categoryName = "Nature";
        new FavoriteWallpaper_DAO(favorite).save(app);
        return favorite;
    }

    @Test
    public void theTabShowsNoDataThenAFavoriteSavedInTheViewer() throws Exception {
        MainActivity act = startMain();
        View tab = showTab(act, 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_nodata).getVisibility());

        // ViewerTest.openViewer shows the second of its two images, so one click adds one
        // favorite. The tab must then hide its no-data view and list that single row.
        ViewerTest.openViewer().findViewById(R.id.bt_favorite).performClick();
        Launch.settle();
        assertEquals(View.GONE, tab.findViewById(R.id.linear_nodata).getVisibility());
        assertEquals(1, content(tab).getAdapter().getItemCount());

        tap(content(tab), 0);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), intent.getComponent().getClassName());
        // Opening a row from this tab titles the viewer after the tab.
        assertEquals("My Favorites", intent.getBundleExtra("bundle").getString("key_title"));
    }

    @Test
    public void aTabViewDestroyedByPagingAwayTakesNoMoreRefreshes() throws Exception {
        MainActivity act = startMain();
        View old = showTab(act, 2);
        // Paging from tab 2 back to tab 0 tears down the favorites fragment's view, while old
        // still holds that view.
        showTab(act, 0);
        save("a");
        // This is the same fav_refresh broadcast the viewer sends after a change. The torn-down
        // view must stay at zero rows, while a freshly shown tab 2 loads the saved row.
        LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent("fav_refresh"));
        Launch.settle();
        assertEquals(0, content(old).getAdapter().getItemCount());
        assertEquals(1, content(showTab(act, 2)).getAdapter().getItemCount());
    }

    @Test
    public void theDaoInsertsUpdatesAndDeletes() {
        FavoriteWallpaper favorite = save("a");
        // An id above zero shows the insert wrote back the generated key. Saving the same object
        // again then updates that row instead of adding a second one.
        assertTrue(favorite.id > 0);
        favorite.fileName = "renamed.png";
        new FavoriteWallpaper_DAO(favorite).save(app);
        assertEquals(1, ViewerTest.favorites().size());
        // Reading the row back by id confirms the update replaced fileName in place.
        assertEquals("renamed.png", new FavoriteWallpaper_DAO(null).getSingle(app, favorite.id, false, false).fileName);

        // delete returns the number of rows removed, here one, after which the lookup by id gives
        // null.
        assertEquals(1, new FavoriteWallpaper_DAO(favorite).delete(app));
        assertNull(new FavoriteWallpaper_DAO(null).getSingle(app, favorite.id, false, false));
    }

    @Test
    public void anUpgradeRebuildKeepsTheRows() {
        FavoriteWallpaper first = save("a");
        FavoriteWallpaper second = save("b");
        FavoriteDatabase_OpenHelper helper = FavoriteDatabase_OpenHelper.getInstance(app);
        // Calling onUpgrade from version 1 to 2 on the open database rebuilds the table. The rows
        // must come back in insertion order, with their ids and every column.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);

        List<FavoriteWallpaper> rows = ViewerTest.favorites();
        assertEquals(2, rows.size());
        assertEquals(first.id, rows.get(0).id);
        assertEquals("a", rows.get(0).urlFileName);
        assertEquals("b.png", rows.get(1).fileName);
        assertEquals("Nature", rows.get(1).categoryName);
        // A save after the rebuild must take an id above the old ones, so the id sequence carries
        // over through the upgrade.
        assertTrue(save("c").id > second.id);
    }
}
