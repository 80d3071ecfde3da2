/*
 * Pages through wallpapers as plain ImageViews that Glide loads from each url, and keeps one
 * favorite button in step with the page shown. Favorites live in a SQLite table reached through
 * SQLiteOperator. Each lookup reads the whole table on the calling thread and matches by url. The
 * button state is worked out again on open and on every page change. After a toggle it is set from
 * the toggle's result rather than by another read.
 */
package net.belnovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jeppeman.highlite.SQLiteOperator;

import java.util.ArrayList;

import net.belnovio.R;
import net.belnovio.db.table.FavoriteWallpaper;
import net.belnovio.model.ImageModel;
import net.belnovio.model.WallpaperModel;

/**
 * Pages through the wallpapers of the "bundle" extra ("list_wp", from "key_position", titled
 * "key_title"); the favorite button saves or removes the shown one and sends "fav_refresh".
 */
public class SlideImageActivity extends FragmentActivity {

    private ViewPager vpImage;
    private Button btFavorite;
    private ArrayList<WallpaperModel> listWallpaper;
    private SQLiteOperator<FavoriteWallpaper> favWpOperator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image);
        // The bundle is required; without it the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        listWallpaper = bundle.getParcelableArrayList("list_wp");
        setTitle(bundle.getString("key_title"));
        favWpOperator = SQLiteOperator.from(this, FavoriteWallpaper.class);
        vpImage = findViewById(R.id.vp_image);
        btFavorite = findViewById(R.id.bt_favorite);
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listWallpaper.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself, so identity is the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView ivImage = new ImageView(SlideImageActivity.this);
                // The placeholder colour shows until Glide has loaded the image.
                ivImage.setBackgroundResource(R.color.image_placeholder);
                Glide.with(SlideImageActivity.this).load(listWallpaper.get(position).getUrlFile()).fitCenter().into(ivImage);
                container.addView(ivImage);
                return ivImage;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position is in range; false skips the scroll animation. The
        // page listener is added afterwards and is not fired for this, so the last step of
        // onCreate sets the first button state.
        vpImage.setCurrentItem(bundle.getInt("key_position"), false);
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFavoriteState(findFavorite() != null);
            }
        });
        btFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        showFavoriteState(findFavorite() != null);
    }

    /**
     * The saved favorite of the shown wallpaper, matched by its url, or null.
     */
    private FavoriteWallpaper findFavorite() {
        String urlFile = listWallpaper.get(vpImage.getCurrentItem()).getUrlFile();
        // The first row whose url matches wins, and the scan reads every row on the main thread.
        for (FavoriteWallpaper favoriteWallpaper : favWpOperator.getList().executeBlocking()) {
            if (urlFile.equals(favoriteWallpaper.urlFileName)) {
                return favoriteWallpaper;
            }
        }
        return null;
    }

    private void toggleFavorite() {
        FavoriteWallpaper favorite = findFavorite();
        // Taken before the change, so the button can flip without another query.
        boolean wasFavorite = favorite != null;
        if (wasFavorite) {
            favWpOperator.delete(favorite).executeBlocking();
        } else {
            WallpaperModel wallpaper = listWallpaper.get(vpImage.getCurrentItem());
            favorite = new FavoriteWallpaper();
            favorite.urlFileName = wallpaper.getUrlFile();
            favorite.categoryName = wallpaper.getCategoryName();
            // Only ImageModel carries a file name; a plain WallpaperModel leaves fileName null.
            if (wallpaper instanceof ImageModel) {
                favorite.fileName = ((ImageModel) wallpaper).getFileName();
            }
            favWpOperator.save(favorite).executeBlocking();
        }
        // Sent after both a save and a delete, once the blocking write has returned.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fav_refresh"));
        showFavoriteState(!wasFavorite);
    }

    private void showFavoriteState(boolean favorite) {
        btFavorite.setText(favorite ? R.string.favorite_remove : R.string.favorite_add);
        btFavorite.setBackgroundResource(favorite ? R.color.favorite_on : R.color.favorite_off);
    }
}
