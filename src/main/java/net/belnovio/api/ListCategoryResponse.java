/*
 * Holds the category list that Gson parses. As a Parcelable, its parcel form is only that list,
 * written and read as typed CategoryModel entries.
 */
package net.belnovio.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belnovio.model.CategoryModel;

/**
 * Wraps the "category" array of a JSON response; a missing key leaves the list null.
 */
public class ListCategoryResponse implements Parcelable {

    @Expose
    @SerializedName("category")
    private List<CategoryModel> listCategory;

    public ListCategoryResponse() {
    }

    protected ListCategoryResponse(Parcel in) {
        // Uses CategoryModel.CREATOR to mirror writeTypedList. A null list written in comes back
        // as null.
        listCategory = in.createTypedArrayList(CategoryModel.CREATOR);
    }

    public List<CategoryModel> getListCategory() {
        return listCategory;
    }

    public void setListCategory(List<CategoryModel> listCategory) {
        this.listCategory = listCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        // The order must match the Parcel constructor; there is only one field here.
        dest.writeTypedList(listCategory);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are held.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the object from a Parcel.
     */
    public static final Creator<ListCategoryResponse> CREATOR =
            new Creator<ListCategoryResponse>() {
                @Override
                public ListCategoryResponse createFromParcel(Parcel source) {
                    return new ListCategoryResponse(source);
                }

                @Override
                public ListCategoryResponse[] newArray(int size) {
                    return new ListCategoryResponse[size];
                }
            };

}
