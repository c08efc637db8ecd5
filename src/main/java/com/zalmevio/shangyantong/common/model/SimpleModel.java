/*
 * A title and its id, with Gson reading the id from title_id. It can be built directly or passed
 * through an Android Parcel.
 */
package com.zalmevio.shangyantong.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimpleModel implements Parcelable {

    @SerializedName("title_id")
    public String titleId;

    public String title;

    /**
     * Reads titleId and then title, which is the order writeToParcel writes them; the two orders
     * must match.
     */
    public SimpleModel(Parcel in) {
        titleId = in.readString();
        title = in.readString();
    }

    public SimpleModel(String titleId, String title) {
        this.titleId = titleId;
        this.title = title;
    }

    /**
     * Rebuilds instances from a Parcel for Android; newArray only allocates an array of nulls.
     */
    public static final Creator<SimpleModel> CREATOR = new Creator<SimpleModel>() {
        @Override
        public SimpleModel createFromParcel(Parcel in) {
            return new SimpleModel(in);
        }

        @Override
        public SimpleModel[] newArray(int size) {
            return new SimpleModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleId);
        dest.writeString(title);
    }
}
