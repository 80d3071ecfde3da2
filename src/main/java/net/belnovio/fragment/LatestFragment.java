/*
 * Shows the latest wallpapers, downloaded as JSON, in a three-column grid and opens the slideshow
 * screen on a tap. onCreateView sets up the grid and the adapter around one list and starts the
 * first fetch; pull-to-refresh clears the list and fetches again. The download runs in an
 * AsyncTask. Its main-thread result either refills the list in place or shows the error view.
 */
package net.belnovio.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.belnovio.R;
import net.belnovio.activity.BaseActivity;
import net.belnovio.activity.SlideImageActivity;
import net.belnovio.adapter.LatestAdapter;
import net.belnovio.adapter.SpacesItemDecoration;
import net.belnovio.api.ListLatestResponse;
import net.belnovio.config.ContentConfig;
import net.belnovio.listener.ActionClickItem;
import net.belnovio.model.CategoryModel;
import net.belnovio.model.ImageModel;
import net.belnovio.utils.JsonUtils;

public class LatestFragment extends Fragment {

	private RecyclerView rvWallpapers;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View linearProgress,linearError;
	private LatestAdapter adapter;
	private ArrayList<ImageModel> listImages;
	private BaseActivity act;
	private ListLatestResponse listLatestResponse;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_basic, container, false);
		act = (BaseActivity) getActivity();
		swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
		linearProgress =  view.findViewById(R.id.linear_progress);
		linearError = view.findViewById(R.id.linear_error);
		rvWallpapers = view.findViewById(R.id.rv_content);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listImages.clear();
				adapter.notifyDataSetChanged();
				fetchData();
			}
		});
		rvWallpapers.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
		rvWallpapers.addItemDecoration(new SpacesItemDecoration(spacing));
		rvWallpapers.setHasFixedSize(true);
		// Must exist before setAdapterToListview gives this instance to the adapter. Later fetches
		// change its contents rather than replace it.
		listImages = new ArrayList<ImageModel>();
		setAdapterToListview();
		fetchData();
		return view;
	}

	private void setAdapterToListview() {
		adapter = new LatestAdapter(getActivity(), listImages);
		adapter.setActionClicked(new LatestAdapter.ActionLatestOnClicked() {
			@Override
			public void run(final ImageModel imageLatest, final int position) {

				// The activity decides when this runs. The slideshow then gets the full list, the
				// tapped position and a category named after the Latest tab, which is also the
				// title. It is started from the activity with request code 0.
				act.actionItemClicked(new ActionClickItem() {
					@Override
					public void runClick() {
						Bundle bundleParam = new Bundle();
						CategoryModel catSel = new CategoryModel();
						catSel.setName(getString(R.string.tab_latest));
						bundleParam.putParcelable("cat_selected", catSel);
						bundleParam.putParcelable("key_wallapper", imageLatest);
						bundleParam.putParcelableArrayList("list_wp", listImages);
						bundleParam.putInt("key_position", position);
						bundleParam.putString("key_title", catSel.getName());
						Intent intent = new Intent(getActivity(), SlideImageActivity.class);
						intent.putExtra("bundle", bundleParam);
						act.startActivityForResult(intent,0);
					}
				});
			}
		});
		rvWallpapers.setAdapter(adapter);
	}


	private void fetchData() {
		linearProgress.setVisibility(View.VISIBLE);
		linearError.setVisibility(View.GONE);
		new GetLatestTask().execute(ContentConfig.LINK_LATEST);
	}

	private class GetLatestTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground (String...params){
			return JsonUtils.getJSONString(getActivity(), params[0]);
		}

		@Override
		protected void onPostExecute (String json){
			super.onPostExecute(json);
			linearProgress.setVisibility(View.GONE);
			// A null or empty download shows the error view and keeps the current list.
			if (json == null || json.length() == 0) {
				linearError.setVisibility(View.VISIBLE);
			} else {
				try {
					Gson gson = new Gson();
					// A parse failure before the clear keeps the old images. A failure after it,
					// such as a null latest list, leaves the grid empty, and either way the error
					// view appears.
					listLatestResponse = gson.fromJson(json, ListLatestResponse.class);
					listImages.clear();
					listImages.addAll(listLatestResponse.getListLatest());
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					linearError.setVisibility(View.VISIBLE);
				}
			}
			// Stops the refresh spinner whatever the outcome.
			swipeRefreshLayout.setRefreshing(false);

		}
	}

}
