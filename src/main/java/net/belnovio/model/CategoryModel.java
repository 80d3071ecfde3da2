package net.belnovio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category read from JSON by the category_name and url_file keys; it travels to
 * CategoryDetailActivity as the "cat_selected" Parcelable.
 */
public class CategoryModel implements Parcelable {

    /**
     * CategoryDetailActivity filters wallpapers by equality with this name.
     */
    @SerializedName("category_name")
    @Expose
    private String name;

    @SerializedName("url_file")
    @Expose
    private String urlFile;

    /**
     * No-arg constructor for Gson and for direct building.
     */
    public CategoryModel() {}

    /**
     * Fields are read in the same order writeToParcel writes them: name, then urlFile.
     */
    protected CategoryModel(Parcel in) {
        name = in.readString();
        urlFile = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public void setUrlFile(String urlFile) {
        this.urlFile = urlFile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: name, then urlFile.
        dest.writeString(name);
        dest.writeString(urlFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
