/*
 * Tests the image viewer: it opens on the position and title passed in its bundle, and its
 * favorite button toggles a database row and broadcasts fav_refresh. The static helpers build the
 * bundle the lists pass and read the favorites table back, and FavoriteTest reuses them. The last
 * test sends the wallpaper models through a Parcel to check that each keeps its class and fields.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.belnovio.activity.SlideImageActivity;
import net.belnovio.db.table.FavoriteWallpaper;
import net.belnovio.db.table.FavoriteWallpaper_DAO;
import net.belnovio.model.CategoryModel;
import net.belnovio.model.ImageModel;
import net.belnovio.model.WallpaperModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewerTest extends AppCase {

    /**
     * Builds an ImageModel whose url, category and file name all come from the arguments, using
     * the same url prefix as the server's data.
     */
    static ImageModel image(String name, String category) {
        ImageModel image = new ImageModel();
        image.setUrlFile("https://wallpaper-service.example/img/" + name);
        image.setCategoryName(category);
        image.setFileName(name);
        return image;
    }

    /** Opens the viewer as the lists do, at the second of two wallpapers. */
    static SlideImageActivity openViewer() {
        ArrayList<ImageModel> list = new ArrayList<>();
        list.add(image("forest.png", "Nature"));
        list.add(image("night.png", "City"));
        Bundle bundle = new Bundle();
        // These are the three keys the list screens put in the bundle: the list, the start index
        // and the title.
        bundle.putParcelableArrayList("list_wp", list);
        bundle.putInt("key_position", 1);
        bundle.putString("key_title", "Latest");
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SlideImageActivity.class,
                new Intent(app, SlideImageActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    static List<FavoriteWallpaper> favorites() {
        // Reads every favorites row with a raw query. The DAO is built with null because only its
        // reading method is used.
        return new FavoriteWallpaper_DAO(null).getList(RuntimeEnvironment.getApplication(),
                "SELECT * FROM favorites", null, false, false, false);
    }

    @Test
    public void theFavoriteButtonSavesThenRemovesTheShownImage() throws Exception {
        // The count is kept in an array so the anonymous receiver can change it.
        final int[] refreshes = {0};
        // The receiver is registered on the application's LocalBroadcastManager before the viewer
        // opens, so every fav_refresh the button sends is counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter("fav_refresh"));
        SlideImageActivity act = openViewer();
        assertEquals("Latest", act.getTitle());
        // The pager starts at index 1, which is the night image from City.
        assertEquals(1, ((ViewPager) act.findViewById(R.id.vp_image)).getCurrentItem());
        Button favorite = act.findViewById(R.id.bt_favorite);
        assertEquals(act.getString(R.string.favorite_add), favorite.getText());

        // The first click saves the shown image, not the first one in the list. The row holds
        // night.png with category City, one refresh was sent, and the button now offers removal.
        favorite.performClick();
        Launch.settle();
        assertEquals(1, refreshes[0]);
        assertEquals(1, favorites().size());
        FavoriteWallpaper saved = favorites().get(0);
        assertEquals("https://wallpaper-service.example/img/night.png", saved.urlFileName);
        assertEquals("night.png", saved.fileName);
        assertEquals("City", saved.categoryName);
        assertEquals(act.getString(R.string.favorite_remove), favorite.getText());

        // A second click deletes the same row, sends a second refresh and turns the label back to
        // add.
        favorite.performClick();
        Launch.settle();
        assertEquals(2, refreshes[0]);
        assertTrue(favorites().isEmpty());
        assertEquals(act.getString(R.string.favorite_add), favorite.getText());
    }

    @Test
    public void wallpapersAndTheirCategoryComeThroughAParcel() {
        WallpaperModel wallpaper = new WallpaperModel();
        wallpaper.setUrlFile("u2");
        wallpaper.setCategoryName("City");
        ArrayList<WallpaperModel> list = new ArrayList<>();
        list.add(image("forest.png", "Nature"));
        // The list mixes an ImageModel with a plain WallpaperModel, to show that each element
        // comes back as its own class.
        list.add(wallpaper);
        CategoryModel category = new CategoryModel();
        category.setName("Nature");
        category.setUrlFile("u1");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list_wp", list);
        bundle.putParcelable("cat_selected", category);

        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a parcel and rewinding to position 0 before reading forces a real
        // flatten and rebuild, rather than a bundle that still holds the same objects.
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        // The test's class loader is passed so the model classes can be found when the parcelables
        // are read back.
        Bundle back = parcel.readBundle(getClass().getClassLoader());
        List<WallpaperModel> backList = back.getParcelableArrayList("list_wp");
        ImageModel image = (ImageModel) backList.get(0);
        assertEquals("https://wallpaper-service.example/img/forest.png", image.getUrlFile());
        assertEquals("Nature", image.getCategoryName());
        assertEquals("forest.png", image.getFileName());
        // The second element must stay a WallpaperModel rather than become an ImageModel, with its
        // url and category intact.
        assertEquals(WallpaperModel.class, backList.get(1).getClass());
        assertEquals("u2", backList.get(1).getUrlFile());
        assertEquals("City", backList.get(1).getCategoryName());
        CategoryModel backCategory = back.getParcelable("cat_selected");
        assertEquals("Nature", backCategory.getName());
        assertEquals("u1", backCategory.getUrlFile());
    }
}
