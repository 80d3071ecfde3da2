/*
 * Wraps the recommended-app list from a server reply, which Gson maps from the JSON key given in
 * @SerializedName. It is also Parcelable, so the list can be passed between Android components.
 */
package net.belnovio.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belnovio.model.RecommendedModel;

public class RecommendedResponse implements Parcelable {

    @Expose
    @SerializedName("otherapp")
    private List<RecommendedModel> listRecommended;

    public RecommendedResponse() {
    }

    /**
     * Rebuilds the list through RecommendedModel.CREATOR. If a field is ever added, it must be
     * read here in the same order that writeToParcel writes it.
     */
    protected RecommendedResponse(Parcel in) {
        listRecommended = in.createTypedArrayList(RecommendedModel.CREATOR);

    }

    public void setListRecommended(List<RecommendedModel> listRecommended) {
        this.listRecommended = listRecommended;
    }

    public List<RecommendedModel> getListRecommended() {
        return listRecommended;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(listRecommended);

    }

    public static final Parcelable.Creator<RecommendedResponse> CREATOR =
            new Parcelable.Creator<RecommendedResponse>() {
                @Override
                public RecommendedResponse createFromParcel(Parcel source) {
                    return new RecommendedResponse(source);
                }

                @Override
                public RecommendedResponse[] newArray(int size) {
                    return new RecommendedResponse[size];
                }
            };

}
