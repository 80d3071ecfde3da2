/*
 * Holds the latest list that Gson parses, typed as ImageModel so each entry keeps its file_name.
 * The parcel form is only that list, written and read through ImageModel's parcel code.
 */
package net.belnovio.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belnovio.model.ImageModel;

/**
 * Wraps the "wallpapers" array of the latest response as ImageModels; a missing key leaves the
 * list null.
 */
public class ListLatestResponse implements Parcelable {

    @Expose
    @SerializedName("wallpapers")
    private List<ImageModel> listLatest;

    public ListLatestResponse() {
    }

    protected ListLatestResponse(Parcel in) {
        // Uses ImageModel.CREATOR to mirror writeTypedList. A null list written in comes back as
        // null.
        listLatest = in.createTypedArrayList(ImageModel.CREATOR);
    }

    public List<ImageModel> getListLatest() {
        return listLatest;
    }

    public void setListLatest(List<ImageModel> listLatest) {
        this.listLatest = listLatest;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        // Each entry writes WallpaperModel's fields and then its fileName.
        dest.writeTypedList(listLatest);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are held.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the object from a Parcel.
     */
    public static final Creator<ListLatestResponse> CREATOR =
            new Creator<ListLatestResponse>() {
                @Override
                public ListLatestResponse createFromParcel(Parcel source) {
                    return new ListLatestResponse(source);
                }

                @Override
                public ListLatestResponse[] newArray(int size) {
                    return new ListLatestResponse[size];
                }
            };

}
