/*
 * Holds one recommended entry, a package name and an image URL, filled by Gson from the
 * "package_name" and "url_image" keys and able to travel in a Parcel through CREATOR.
 */
package net.belnovio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedModel implements Parcelable {

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("url_image")
    @Expose
    private String urlImage;

    public RecommendedModel() {}

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other would swap the two values.
     */
    protected RecommendedModel(Parcel in) {
        packageName = in.readString();
        urlImage = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(urlImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<RecommendedModel> CREATOR = new Creator<RecommendedModel>() {
        @Override
        public RecommendedModel createFromParcel(Parcel in) {
            return new RecommendedModel(in);
        }

        @Override
        public RecommendedModel[] newArray(int size) {
            return new RecommendedModel[size];
        }
    };
}
