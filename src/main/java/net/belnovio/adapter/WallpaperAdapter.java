/*
 * Shows WallpaperModel items as center-cropped thumbnails and passes a tapped item, with its
 * adapter position at tap time, to an optional ActionWallpaperOnClicked callback.
 * onCreateViewHolder inflates the shared wallpaper item layout, onBindViewHolder fetches the model
 * by position, and bind loads the image through Glide and sets the row's click handler.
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
import net.belnovio.model.WallpaperModel;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WallpaperModel> listWallpaper;
    private Activity act;
    /**
     * Null until setActionWallpaperOnClicked is called; the click handler checks it on each tap,
     * so taps before then do nothing.
     */
    private ActionWallpaperOnClicked actionClicked;

    public WallpaperAdapter(Activity activity, List<WallpaperModel> listWallpaper) {
        this.act = activity;
        this.listWallpaper = listWallpaper;
    }

    public void setActionWallpaperOnClicked(ActionWallpaperOnClicked actionClicked) {
        this.actionClicked = actionClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_wallpaper, parent, false);
        return new WallpaperHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter has a single holder type, so this cast holds.
        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        WallpaperModel wallpaperModel = listWallpaper.get(position);
        wallpaperHolder.bind(wallpaperModel);
    }

    @Override
    public int getItemCount() {
        return listWallpaper.size();
    }

    public interface ActionWallpaperOnClicked {
        public void run(WallpaperModel data, int position);
    }


    private class WallpaperHolder extends RecyclerView.ViewHolder {
        private ImageView ivWallpaper;

        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            ivWallpaper = itemView.findViewById(R.id.iv_wallpaper);
        }

        public void bind(WallpaperModel data) {
            ivWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Skipping Glide's memory cache means each bind, including a rebind after scrolling
            // back, reloads the image from the disk cache or the network.
            Glide.with(act).load(data.getUrlFile()).centerCrop().skipMemoryCache(true).into(ivWallpaper);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionClicked != null) {
                        // getAdapterPosition() is evaluated at tap time, so it reflects any moves
                        // since bind and is -1 (NO_POSITION) if the row was removed.
                        actionClicked.run(data, getAdapterPosition());
                    }
                }
            });
        }
    }
}
