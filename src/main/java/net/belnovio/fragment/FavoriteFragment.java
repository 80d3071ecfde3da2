/*
 * Shows the locally saved favorite wallpapers in a three-column grid and opens the slideshow
 * screen on a tap. loadData reads the favorites rows through the HighLite operator, converts each
 * one to an ImageModel and refills the list the adapter holds. It runs when the view is created,
 * on pull-to-refresh, and on each local "fav_refresh" broadcast while the view exists.
 */
package net.belnovio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jeppeman.highlite.SQLiteOperator;

import java.util.ArrayList;
import java.util.List;

import net.belnovio.R;
import net.belnovio.activity.SlideImageActivity;
import net.belnovio.adapter.LatestAdapter;
import net.belnovio.adapter.SpacesItemDecoration;
import net.belnovio.db.table.FavoriteWallpaper;
import net.belnovio.model.CategoryModel;
import net.belnovio.model.ImageModel;

public class FavoriteFragment extends Fragment {

	private RecyclerView rvWallpapers;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View linearNoData,linearProgress,linearError;
	private LatestAdapter adapter;
	private ArrayList<ImageModel> listWallpaper;
	private SQLiteOperator<FavoriteWallpaper> favWpOperator;
	private LocalBroadcastManager localBroadcastManager;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_basic, container, false);
		swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listWallpaper.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}
		});
		linearNoData =  view.findViewById(R.id.linear_nodata);
		linearProgress =  view.findViewById(R.id.linear_progress);
		linearError = view.findViewById(R.id.linear_error);
		favWpOperator = SQLiteOperator.from(getActivity(),FavoriteWallpaper.class);
		listWallpaper = new ArrayList<ImageModel>();
		adapter = new LatestAdapter(getActivity(), listWallpaper);
		adapter.setActionClicked(new LatestAdapter.ActionLatestOnClicked() {
			@Override
			public void run(ImageModel imageModel, int position) {
				// The slideshow gets the whole favorites list and the tapped position. It also
				// gets a category model that carries only the tapped image's own category name.
				Bundle bundleParam = new Bundle();
				CategoryModel catSel = new CategoryModel();
				catSel.setName(imageModel.getCategoryName());
				bundleParam.putParcelable("cat_selected", catSel);
				bundleParam.putParcelable("key_wallapper", imageModel);
				bundleParam.putParcelableArrayList("list_wp", listWallpaper);
				bundleParam.putInt("key_position", position);
				bundleParam.putString("key_title", getString(R.string.tab_my_favorites));
				Intent intent = new Intent(getActivity(), SlideImageActivity.class);
				intent.putExtra("bundle", bundleParam);
				// Started directly by the fragment, unlike the latest and category screens, which
				// go through the activity's actionItemClicked.
				startActivity(intent);
			}
		});
		rvWallpapers = view.findViewById(R.id.rv_content);
		rvWallpapers.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
		rvWallpapers.addItemDecoration(new SpacesItemDecoration(spacing));
		rvWallpapers.setHasFixedSize(true);
		rvWallpapers.setAdapter(adapter);
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("fav_refresh");
		// The receiver stays registered until this view is destroyed. Any sender of
		// "fav_refresh" triggers a full reload on the main thread.
		localBroadcastManager.registerReceiver(mRefreshFavorites,intentFilter);
		loadData();
		return view;
	}


	/**
	 * Every caller runs on the main thread, and executeBlocking hands back the rows directly. The
	 * list is therefore complete before the adapter is notified.
	 */
	private void loadData(){
		linearNoData.setVisibility(View.GONE);
		linearError.setVisibility(View.GONE);
		linearProgress.setVisibility(View.VISIBLE);
		// Clearing first makes repeated calls replace the list rather than append to it. Only the
		// URL, category and file name of each row are copied; the row id is not.
		listWallpaper.clear();
		List<FavoriteWallpaper> result = favWpOperator.getList().executeBlocking();
		for(FavoriteWallpaper favoriteWallpaper : result) {
			final ImageModel imageModel = new ImageModel();
			imageModel.setUrlFile(favoriteWallpaper.urlFileName);
			imageModel.setCategoryName(favoriteWallpaper.categoryName);
			imageModel.setFileName(favoriteWallpaper.fileName);
			listWallpaper.add(imageModel);
		}
		linearProgress.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		swipeRefreshLayout.setRefreshing(false);
		// An empty result shows the no-data view. This method never shows the error view.
		if(listWallpaper.size() == 0){
			linearError.setVisibility(View.GONE);
			linearNoData.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		localBroadcastManager.unregisterReceiver(mRefreshFavorites);
	}

	/**
	 * Created with the fragment, so the same receiver instance is registered and unregistered
	 * across view recreations.
	 */
	private BroadcastReceiver mRefreshFavorites = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadData();
		}
	};


}
