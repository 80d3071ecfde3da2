/*
 * Carries the wallpaper list of a server reply: Gson fills the list from the JSON key named in
 * @SerializedName. The Parcelable methods let the same object be written to a Parcel and rebuilt
 * from it, so it can be passed between Android components.
 */
package net.belnovio.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belnovio.model.WallpaperModel;

public class ListWallpaperResponse implements Parcelable {

    @Expose
    @SerializedName("wallpapers")
    private List<WallpaperModel> listWallpaper;

    public ListWallpaperResponse() {
    }

    /**
     * Reads with createTypedArrayList, the counterpart of writeTypedList in writeToParcel. A null
     * list is written as a length of -1 and comes back as null rather than as an empty list.
     */
    protected ListWallpaperResponse(Parcel in) {
        listWallpaper = in.createTypedArrayList(WallpaperModel.CREATOR);
    }

    public List<WallpaperModel> getListWallpaper() {
        return listWallpaper;
    }

    public void setListWallpaper(List<WallpaperModel> listWallpaper) {
        this.listWallpaper = listWallpaper;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        dest.writeTypedList(listWallpaper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListWallpaperResponse> CREATOR =
            new Creator<ListWallpaperResponse>() {
                @Override
                public ListWallpaperResponse createFromParcel(Parcel source) {
                    return new ListWallpaperResponse(source);
                }

                @Override
                public ListWallpaperResponse[] newArray(int size) {
                    return new ListWallpaperResponse[size];
                }
            };

}
