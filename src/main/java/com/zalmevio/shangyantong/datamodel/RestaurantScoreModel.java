/*
 * Holds one rating entry: a list of per-item ScoreModel scores plus type name, rating text, reply
 * and time. OrderDetailModel parcels its rating through this class, so the field order used here
 * is part of that parent's parcel layout.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 餐馆的评分model,分数有活动动画，需要进行转换
 */
public class RestaurantScoreModel implements Parcelable {

    public List<ScoreModel> list;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("rating_content")
    public String ratingContent;
    @SerializedName("reply_content")
    public String replyContent;
    @SerializedName("rating_time")
    public String ratingTime;

    /**
     * Builds an empty instance without a Parcel, for Gson or for filling in by hand.
     */
    public RestaurantScoreModel() {
    }

    protected RestaurantScoreModel(Parcel in) {
        // Reads the score list first because writeToParcel writes it first. ScoreModel.CREATOR
        // rebuilds each element, and a null list comes back null.
        list = in.createTypedArrayList(ScoreModel.CREATOR);
        typeName = in.readString();
        ratingContent = in.readString();
        replyContent = in.readString();
        ratingTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count, then each ScoreModel through its own writeToParcel.
        dest.writeTypedList(list);
        dest.writeString(typeName);
        dest.writeString(ratingContent);
        dest.writeString(replyContent);
        dest.writeString(ratingTime);
    }

    public static final Creator<RestaurantScoreModel> CREATOR = new Creator<RestaurantScoreModel>() {
        @Override
        public RestaurantScoreModel createFromParcel(Parcel in) {
            return new RestaurantScoreModel(in);
        }

        @Override
        public RestaurantScoreModel[] newArray(int size) {
            return new RestaurantScoreModel[size];
        }
    };
}
