/*
 * City entry with id, name and initial letter, built from JSON, from the three-argument
 * constructor or from a Parcel through CREATOR.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索_圈子
 * 城市model
 */
public class SearchCityModel implements Parcelable {

    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;
    public String initial;

    /**
     * Leaves cityId at 0 and both strings null.
     */
    public SearchCityModel() {
    }

    /**
     * Stores the three values as given, without checks, so null names or initials are kept.
     */
    public SearchCityModel(int cityId, String cityName, String initial) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.initial = initial;
    }

    /**
     * Private, so CREATOR is the only route from a Parcel. It reads cityId, cityName and initial
     * in the order writeToParcel writes them.
     */
    private SearchCityModel(Parcel parcel) {
        cityId = parcel.readInt();
        cityName = parcel.readString();
        initial = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(initial);
    }

    public static final Creator<SearchCityModel> CREATOR = new Creator<SearchCityModel>() {
        public SearchCityModel createFromParcel(Parcel in) {
            return new SearchCityModel(in);
        }

        @Override
        public SearchCityModel[] newArray(int size) {
            return new SearchCityModel[size];
        }
    };
}
