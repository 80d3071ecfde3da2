/*
 * Shows the category list downloaded as JSON and opens a category's detail screen when one is
 * tapped. onCreateView builds the views and the adapter around one list, then starts the first
 * fetch; a pull-to-refresh clears the list and fetches again. Each fetch downloads on an AsyncTask
 * background thread. Back on the main thread it either refills the list in place or shows the
 * error view.
 */
package net.belnovio.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.belnovio.R;
import net.belnovio.activity.BaseActivity;
import net.belnovio.activity.CategoryDetailActivity;
import net.belnovio.adapter.CategoryAdapter;
import net.belnovio.api.ListCategoryResponse;
import net.belnovio.config.ContentConfig;
import net.belnovio.listener.ActionClickItem;
import net.belnovio.model.CategoryModel;
import net.belnovio.utils.JsonUtils;

public class CategoryFragment extends Fragment  {

	private RecyclerView rvWallpapers;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View linearProgress,linearError;
	private CategoryAdapter adapter;
	/**
	 * The adapter holds this list instance, so the list is only cleared and refilled, never
	 * reassigned.
	 */
	private ArrayList<CategoryModel> listCategory;
	private BaseActivity act;
	private ListCategoryResponse listCategoryResponse;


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
				listCategory.clear();
				adapter.notifyDataSetChanged();
				fetchData();
			}
		});
		// Must be created before setAdapterToListview hands it to the adapter. The refresh
		// listener above reads it only when a refresh fires later.
		listCategory = new ArrayList<CategoryModel>();
		rvWallpapers.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvWallpapers.setHasFixedSize(true);
		setAdapterToListview();
		fetchData();
		return view;
	}

	private void setAdapterToListview() {
		adapter = new CategoryAdapter(getActivity(), listCategory);
		adapter.setOnClickCategory(new CategoryAdapter.OnClickCategory() {
			@Override
			public void onClicked(final CategoryModel categoryModel) {

				// The activity decides when the click action runs. When it does, the detail screen
				// is started from the activity with request code 0, so the result goes to the
				// activity rather than this fragment.
				act.actionItemClicked(new ActionClickItem() {
					@Override
					public void runClick() {
						Intent intent = new Intent(act,CategoryDetailActivity.class);
						intent.putExtra("cat_selected",categoryModel);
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
		new GetCategoryTask().execute(ContentConfig.LINK_CATEGORY);
	}

	private class GetCategoryTask extends AsyncTask<String, Void, String> {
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
			// A null or empty download counts as a failure: the error view shows and the list
			// keeps its current contents.
			if (json == null || json.length() == 0) {
				linearError.setVisibility(View.VISIBLE);
			} else {
				try {
					Gson gson = new Gson();
					// If parsing throws, the list has not been cleared yet and keeps its old rows.
					// A failure after the clear, such as a null category list, leaves it empty.
					listCategoryResponse = gson.fromJson(json, ListCategoryResponse.class);
					listCategory.clear();
					listCategory.addAll(listCategoryResponse.getListCategory());
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					linearError.setVisibility(View.VISIBLE);
				}
			}
			// Reached on every outcome, so the pull-to-refresh spinner always stops.
			swipeRefreshLayout.setRefreshing(false);

		}
	}

}
