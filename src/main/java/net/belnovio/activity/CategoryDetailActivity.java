/*
 * Fetches the full latest list from ContentConfig.LINK_LATEST on an AsyncTask and keeps only the
 * entries whose category name equals the selected one. The adapter, the task and the tap handler
 * all share listWallpaper, so it is cleared and refilled in place and the adapter is notified
 * after each change. Both the first load and a swipe refresh go through fetchData, which shows the
 * progress view. onPostExecute hides that view and stops the spinner. A tap goes through
 * BaseActivity.actionItemClicked first, so an interstitial may appear before SlideImageActivity
 * opens.
 */
package net.belnovio.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.belnovio.R;
import net.belnovio.adapter.SpacesItemDecoration;
import net.belnovio.adapter.WallpaperAdapter;
import net.belnovio.api.ListWallpaperResponse;
import net.belnovio.config.ContentConfig;
import net.belnovio.listener.ActionClickItem;
import net.belnovio.model.CategoryModel;
import net.belnovio.model.WallpaperModel;
import net.belnovio.utils.JsonUtils;

/**
 * Shows the wallpapers of the category passed as "cat_selected" in a 3-column grid. Tapping one
 * opens SlideImageActivity at that position.
 */
public class CategoryDetailActivity extends BaseActivity {

    private RecyclerView rvWallpapers;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View linearProgress, linearError;
    private WallpaperAdapter adapter;
    private ArrayList<WallpaperModel> listWallpaper;
    private CategoryModel categoryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_basic);
        // The extra is required: without it categoryModel is null and the next line throws.
        categoryModel = getIntent().getParcelableExtra("cat_selected");
        setTitle(categoryModel.getName());
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        linearProgress = findViewById(R.id.linear_progress);
        linearError = findViewById(R.id.linear_error);
        rvWallpapers = findViewById(R.id.rv_content);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the grid while the reload runs. The adapter keeps the same list object,
                // so it must not be replaced.
                listWallpaper.clear();
                adapter.notifyDataSetChanged();
                fetchData();
            }
        });
        rvWallpapers.setLayoutManager(new GridLayoutManager(this, 3));
        rvWallpapers.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        // Allowed because the grid's own size does not depend on how many items it holds.
        rvWallpapers.setHasFixedSize(true);
        listWallpaper = new ArrayList<WallpaperModel>();
        adapter = new WallpaperAdapter(this, listWallpaper);
        adapter.setActionWallpaperOnClicked(new WallpaperAdapter.ActionWallpaperOnClicked() {
            @Override
            public void run(final WallpaperModel data, final int position) {
                actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {
                        Bundle bundleParam = new Bundle();
                        bundleParam.putParcelable("cat_selected", categoryModel);
                        bundleParam.putParcelable("key_wallapper", data);
                        // The whole filtered list is passed, so the viewer can page through every
                        // wallpaper of this category, starting at position.
                        bundleParam.putParcelableArrayList("list_wp", listWallpaper);
                        bundleParam.putInt("key_position", position);
                        bundleParam.putString("key_title", categoryModel.getName());
                        Intent intent = new Intent(CategoryDetailActivity.this, SlideImageActivity.class);
                        intent.putExtra("bundle", bundleParam);
                        startActivityForResult(intent, 0);
                    }
                });
            }
        });
        rvWallpapers.setAdapter(adapter);
        fetchData();
    }

    private void fetchData() {
        linearProgress.setVisibility(View.VISIBLE);
        linearError.setVisibility(View.GONE);
        // The link is not per category; the category filter is applied in onPostExecute.
        new GetWallpaperTask().execute(ContentConfig.LINK_LATEST);
    }

    private class GetWallpaperTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; params[0] is the link that fetchData passed.
            return JsonUtils.getJSONString(CategoryDetailActivity.this, params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            linearProgress.setVisibility(View.GONE);
            // A null or empty body leaves the list as it was, which is empty after a refresh, and
            // shows the error view.
            if (json == null || json.length() == 0) {
                linearError.setVisibility(View.VISIBLE);
            } else {
                try {
                    ListWallpaperResponse response = new Gson().fromJson(json, ListWallpaperResponse.class);
                    // Clearing again here keeps a result from being added on top of earlier
                    // entries.
                    listWallpaper.clear();
                    // Only the wallpapers of this category are kept; no list shows the error view.
                    for (WallpaperModel wallpaper : response.getListWallpaper()) {
                        // equals is called on the selected name, so an entry with a null category
                        // name is skipped and does not throw.
                        if (categoryModel.getName().equals(wallpaper.getCategoryName())) {
                            listWallpaper.add(wallpaper);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    linearError.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every outcome, so the spinner stops after an error too.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
