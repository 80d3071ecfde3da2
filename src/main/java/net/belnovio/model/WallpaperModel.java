/*
 * Holds one wallpaper entry, a file URL and a category name, filled by Gson from the "url_file"
 * and "category_name" keys and able to travel in a Parcel through CREATOR.
 */
package net.belnovio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WallpaperModel implements Parcelable {

    @SerializedName("url_file")
    @Expose
    private String urlFile;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public WallpaperModel() {}

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other would swap the two values.
     */
    protected WallpaperModel(Parcel in) {
        urlFile = in.readString();
        categoryName = in.readString();
    }

    public String getUrlFile() {
        return urlFile;
    }

    public void setUrlFile(String urlFile) {
        this.urlFile = urlFile;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlFile);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
        @Override
        public WallpaperModel createFromParcel(Parcel in) {
            return new WallpaperModel(in);
        }

        @Override
        public WallpaperModel[] newArray(int size) {
            return new WallpaperModel[size];
        }
    };
}
