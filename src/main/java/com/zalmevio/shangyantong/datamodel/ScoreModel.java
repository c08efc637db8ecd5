/*
 * Pairs a title with an integer score and parcels them as a string followed by an int.
 * RestaurantScoreModel parcels lists of these through writeTypedList and
 * createTypedArrayList(CREATOR), so this read and write order is also part of that parent's
 * layout.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 餐馆的评分model,分数有活动动画，需要进行转换
 */
public class ScoreModel implements Parcelable {

    public String title;
    public int score;

    public ScoreModel() {
    }

    protected ScoreModel(Parcel in) {
        title = in.readString();
        score = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(score);
    }

    public static final Creator<ScoreModel> CREATOR = new Creator<ScoreModel>() {
        @Override
        public ScoreModel createFromParcel(Parcel in) {
            return new ScoreModel(in);
        }

        @Override
        public ScoreModel[] newArray(int size) {
            return new ScoreModel[size];
        }
    };
}
