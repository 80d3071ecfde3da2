package net.belnovio.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A wallpaper that also knows its file name (the file_name key), as the latest list and the
 * favorites give it; the viewer pages through it like any WallpaperModel.
 */
public class ImageModel extends WallpaperModel {

    @SerializedName("file_name")
    @Expose
    private String fileName;

    public ImageModel() {}

    /**
     * Reads WallpaperModel's fields first, then fileName, as writeToParcel writes them.
     */
    protected ImageModel(Parcel in) {
        // The superclass reads its fields first. This order must mirror writeToParcel.
        super(in);
        fileName = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, then fileName.
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
    }

    /**
     * Its own CREATOR makes a parcelled ImageModel come back as ImageModel with its fileName, not
     * as a plain WallpaperModel.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
