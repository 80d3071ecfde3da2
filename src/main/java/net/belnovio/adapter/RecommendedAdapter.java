/*
 * Lists recommended apps as image cards, and tapping a card opens that app's store listing. Each
 * bind first shows a progress view and hides the image, then a Glide listener swaps them back once
 * the load succeeds or fails, so the spinner is cleared on both outcomes. The click handler tries
 * the store app's market scheme first and falls back to the web listing in a browser when no
 * activity can handle it.
 */
package net.belnovio.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import net.belnovio.R;
import net.belnovio.model.RecommendedModel;

public class RecommendedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendedModel> listRecommended;
    private Activity act;


    public RecommendedAdapter(Activity activity, List<RecommendedModel> listRecommended) {
        this.act = activity;
        this.listRecommended = listRecommended;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_recomended, parent, false);
        return new RecommendedHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RecommendedHolder is ever created, so this cast holds.
        RecommendedHolder recommendedHolder = (RecommendedHolder) holder;
        RecommendedModel recommended = listRecommended.get(position);
        recommendedHolder.bind(recommended);
    }

    @Override
    public int getItemCount() {
        return listRecommended.size();
    }

    private class RecommendedHolder extends RecyclerView.ViewHolder {
        private ImageView ivRecommended;
        private LinearLayout linearProgress;

        public RecommendedHolder(@NonNull View itemView) {
            super(itemView);
            ivRecommended = itemView.findViewById(R.id.iv_recommended);
            linearProgress = itemView.findViewById(R.id.linearProgress);
        }

        /**
         * preLoad and postLoad are the two halves of one toggle: at any time exactly one of the
         * progress layout and the image is visible.
         */
        private void preLoad() {
            linearProgress.setVisibility(View.VISIBLE);
            ivRecommended.setVisibility(View.GONE);
        }

        private void postLoad() {
            linearProgress.setVisibility(View.GONE);
            ivRecommended.setVisibility(View.VISIBLE);
        }

        public void bind(RecommendedModel data) {
            // Calling preLoad on every bind matters for recycled holders, which may still show the
            // image from an earlier row.
            preLoad();

            Glide.with(act).load(data.getUrlImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    postLoad();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    postLoad();
                    return false;
                }
            }).skipMemoryCache(true).into(ivRecommended);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String packageName = data.getPackageName();
                    Log.e("package:", packageName);
                    try {
                        // Opens the store app's details page for packageName. If no installed
                        // activity handles the market scheme, startActivity throws
                        // ActivityNotFoundException and the catch opens the same page over HTTP
                        // instead.
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            });
        }
    }
}
