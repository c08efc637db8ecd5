/*
 * Image entry that Gson fills from JSON and Android passes between components as a Parcelable.
 * writeToParcel writes url, title and thumbPostfix as strings, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.zalmevio.shangyantong.restaurant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageBrowseModel implements Parcelable {

    public String url;

    public String title;

    @SerializedName("thumb_postfix")
    public String thumbPostfix;

    public static final Parcelable.Creator<ImageBrowseModel> CREATOR = new Creator<ImageBrowseModel>() {

        @Override
        public ImageBrowseModel[] newArray(int size) {
            return new ImageBrowseModel[size];
        }

        @Override
        public ImageBrowseModel createFromParcel(Parcel source) {
            return new ImageBrowseModel(source);
        }
    };

    public ImageBrowseModel(){
    }

    /**
     * The read order must match writeToParcel exactly; swapping two reads would put each string in
     * the wrong field.
     */
    protected ImageBrowseModel(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.thumbPostfix = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.thumbPostfix);
    }
}
