/*
 * Shows a list of CategoryModel rows in a RecyclerView, each with a name and a center-cropped
 * image loaded through Glide, and reports a tapped card to an optional OnClickCategory callback.
 * onCreateViewHolder inflates one row layout into a CategoryHolder, and onBindViewHolder looks up
 * the model by position and hands it to bind, which fills the views and attaches the click
 * handler. The list is kept by reference, so whoever changes it must also notify the adapter.
 */
package net.belnovio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.belnovio.R;
import net.belnovio.model.CategoryModel;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity act;
    private List<CategoryModel> listCategory;
    /**
     * Read at click time, so a callback set after rows are bound still receives their taps; while
     * it is null, taps are ignored.
     */
    private OnClickCategory onClickCategory;

    public CategoryAdapter(Activity activity, List<CategoryModel> listCategory) {
        this.act = activity;
        this.listCategory = listCategory;
    }
    public void setOnClickCategory(OnClickCategory onClickCategory) {
        this.onClickCategory=onClickCategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_category,parent,false);
       return  new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryHolder, this
        // adapter having a single view type.
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        CategoryModel categoryModel = listCategory.get(position);
        categoryHolder.bind(categoryModel);
    }

    @Override
    public int getItemCount() {
        return listCategory.size();
    }

    public interface OnClickCategory{
        public void onClicked(CategoryModel category);
    }
    private class CategoryHolder extends RecyclerView.ViewHolder{
        private ImageView ivImage;
        private TextView tvName;
        private CardView cvItem;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            cvItem = itemView.findViewById(R.id.cv_item);

        }
        public void bind(CategoryModel data){
            tvName.setText(data.getName());
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide.with(act) ties the request to the activity's lifecycle, and loading into a
            // recycled ImageView replaces that view's earlier request.
            Glide.with(act).load(data.getUrlFile()).centerCrop().into(ivImage);
            cvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCategory!=null) {
                        onClickCategory.onClicked(data);
                    }
                }
            });
        }
    }
}
