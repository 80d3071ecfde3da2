/*
 * Drives the categories tab and the single-category screen through Robolectric, checking what each
 * list shows and which activity a tap starts, with which extras. Each test begins from AppCase, so
 * the content server is running and the favorites database is empty. The expected names and counts
 * come from the server's data file.
 */
package net.belnovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.belnovio.activity.CategoryDetailActivity;
import net.belnovio.activity.MainActivity;
import net.belnovio.activity.SlideImageActivity;
import net.belnovio.model.CategoryModel;
import net.belnovio.model.WallpaperModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class CategoryTest extends AppCase {

    @Test
    @Config(qualifiers = "h1000dp")
    public void theCategoriesTabListsEachCategoryAndATapOpensIt() throws Exception {
        MainActivity act = startMain();
        RecyclerView list = content(showTab(act, 1));
        List<CharSequence> names = new ArrayList<>();
        // Names are gathered in view order and compared with the full list, so an extra, missing
        // or reordered category fails the test.
        for (View name : Launch.find(list, R.id.tv_name)) {
            names.add(((TextView) name).getText());
        }
        assertEquals(List.of("Nature", "City", "Abstract"), names);

        // Tapping position 1 must start CategoryDetailActivity with that row's CategoryModel under
        // cat_selected. The test reads the intent the shadow recorded rather than running the next
        // activity.
        tap(list, 1);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("City", intent.<CategoryModel>getParcelableExtra("cat_selected").getName());
    }

    @Test
    public void theCategoryScreenShowsOnlyThatCategorysWallpapers() throws Exception {
        CategoryModel city = new CategoryModel();
        city.setName("City");
        // The screen is built directly with a category that has only its name set, as the category
        // list passes it, so the name alone must pick out the wallpapers.
        CategoryDetailActivity act = Robolectric.buildActivity(CategoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                        .putExtra("cat_selected", city)).setup().get();
        Launch.settle();
        assertEquals("City", act.getTitle());
        RecyclerView list = act.findViewById(R.id.rv_content);
        // Two of the server's wallpapers belong to City, and the checks below show their order:
        // night, then sunset.
        assertEquals(2, list.getAdapter().getItemCount());

        tap(list, 1);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        // key_position is the tapped row (1) and key_title is the category name, so the viewer
        // opens on the second wallpaper of the filtered list rather than of all wallpapers.
        assertEquals(1, bundle.getInt("key_position"));
        assertEquals("City", bundle.getString("key_title"));
        List<WallpaperModel> shown = bundle.getParcelableArrayList("list_wp");
        assertEquals("https://wallpaper-service.example/img/night.png", shown.get(0).getUrlFile());
        assertEquals("https://wallpaper-service.example/img/sunset.png", shown.get(1).getUrlFile());
    }
}
