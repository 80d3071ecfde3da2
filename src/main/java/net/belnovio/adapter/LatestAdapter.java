/*
 * Binds ImageModel items to wallpaper thumbnails in a RecyclerView and forwards taps to an
 * optional ActionLatestOnClicked callback, passing the item and its current adapter position. Each
 * row inflates the wallpaper item layout, and bind loads the image with Glide and sets the row's
 * click handler.
 */
package net.belnovio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.belnovio.R;
import net.belnovio.model.ImageModel;

public class LatestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ImageModel> listImages;
    private Activity act;
    private ActionLatestOnClicked actionClicked;

    public LatestAdapter(Activity activity, List<ImageModel> listImages) {
        this.act = activity;
        this.listImages = listImages;
    }

    public void setActionClicked(ActionLatestOnClicked actionClicked) {
        this.actionClicked = actionClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_wallpaper, parent, false);
        return new WallpaperHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // WallpaperHolder is the only holder type created here, so this cast cannot fail.
        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        ImageModel imageModel = listImages.get(position);
        wallpaperHolder.bind(imageModel, position);
    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }

    public interface ActionLatestOnClicked {
        public void run(ImageModel data, int position);
    }


    private class WallpaperHolder extends RecyclerView.ViewHolder {
        private ImageView ivWallpaper;

        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            ivWallpaper = itemView.findViewById(R.id.iv_wallpaper);
        }

        /**
         * The click handler reports getAdapterPosition(), which is read at tap time, so the value
         * follows items that moved after binding; it is RecyclerView.NO_POSITION (-1) when the row
         * is no longer in the adapter.
         */
        public void bind(ImageModel data, int position) {
            ivWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // skipMemoryCache(true) keeps these images out of Glide's memory cache, so a rebind
            // fetches them again from the disk cache or the network.
            Glide.with(act).load(data.getUrlFile()).centerCrop().skipMemoryCache(true).into(ivWallpaper);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionClicked != null) {
                        actionClicked.run(data, getAdapterPosition());
                    }
                }
            });
        }
    }
}
