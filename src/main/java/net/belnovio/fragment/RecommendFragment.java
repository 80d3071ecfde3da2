/*
 * Shows a scrolling list of recommended entries, with a progress view, an error view and
 * pull-to-refresh. onCreateView builds the list, adapter and views, then calls fetchData, which
 * checks connectivity and starts FetchDataTask with ContentConfig.RECOMMENDED_APP. The task reads
 * the text through PermakHelper off the main thread, then on the main thread parses it with Gson
 * and passes it to bindData. The adapter holds the same list instance as listRecommended, so every
 * update changes that list in place and then notifies the adapter.
 */
package net.belnovio.fragment;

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
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.belnovio.R;
import net.belnovio.adapter.RecommendedAdapter;
import net.belnovio.adapter.SpacesItemDecoration;
import net.belnovio.api.RecommendedResponse;
import net.belnovio.config.ContentConfig;
import net.belnovio.model.RecommendedModel;
import net.belnovio.utils.JsonUtils;
import net.belnovio.utils.PermakHelper;

public class RecommendFragment extends Fragment {

    private RecyclerView rvRecommended;
    /**
     * Shared with the adapter. Reassigning this field would leave the adapter showing the old
     * list, so it is only cleared and refilled.
     */
    private List<RecommendedModel> listRecommended;
    private RecommendedAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View linearProgress;
    private View linearError;

    public RecommendFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_basic, container, false);
        listRecommended = new ArrayList<>();
        adapter = new RecommendedAdapter(getActivity(), listRecommended);

        linearProgress = v.findViewById(R.id.linear_progress);
        linearError = v.findViewById(R.id.linear_error);
        rvRecommended = v.findViewById(R.id.rv_content);
        rvRecommended.setLayoutManager(new LinearLayoutManager(getActivity()));

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        rvRecommended.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // Content changes here never resize the RecyclerView itself, so it can skip re-measuring
        // on each notify.
        rvRecommended.setHasFixedSize(true);
        rvRecommended.setAdapter(adapter);

        swipeRefreshLayout = v.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the fetch, so if the refetch fails the user sees an
                // empty list under the error view rather than stale entries.
                listRecommended.clear();
                adapter.notifyDataSetChanged();
                fetchData();
            }
        });

        fetchData();

        return v;
    }


    /**
     * Resets both status views first so a retry after an error shows only the progress view. With
     * no network, no task starts, the error view replaces the progress view and the refresh
     * spinner stops.
     */
    private void fetchData() {
        linearError.setVisibility(View.GONE);
        linearProgress.setVisibility(View.VISIBLE);
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new FetchDataTask().execute(ContentConfig.RECOMMENDED_APP);
        } else {
            linearProgress.setVisibility(View.GONE);
            linearError.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Replaces the list contents with the parsed entries. A null response, which Gson returns for
     * an empty body, leaves the current list and views untouched.
     */
    private void bindData(RecommendedResponse response) {
        if (response != null) {
            listRecommended.clear();
            listRecommended.addAll(response.getListRecommended());
            adapter.notifyDataSetChanged();
        }
    }

    private class FetchDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The single argument is what fetchData passed: an asset name or an https URL, which
            // PermakHelper tells apart by prefix.
            return PermakHelper.loadJSONFIle(getActivity(), strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress view and the refresh spinner are both stopped on every outcome, success,
            // null body or a body that is not a RecommendedResponse (shown as the error view).
            linearProgress.setVisibility(View.GONE);
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    RecommendedResponse response = gson.fromJson(s, RecommendedResponse.class);
                    bindData(response);
                } catch (JsonSyntaxException e) {
                    linearError.setVisibility(View.VISIBLE);
                }
            } else {
                linearError.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
