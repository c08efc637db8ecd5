/*
 * Parcelable wrapper that lets a String-to-Object map travel through Android Parcels.
 * writeToParcel stores the map with Parcel.writeMap, and CREATOR builds a new instance by reading
 * it back with readHashMap, so every value must be a type a Parcel can write.
 */
package com.zalmevio.shangyantong.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelableMap implements Parcelable {

    public static final Parcelable.Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {

        @Override
        public ParcelableMap createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return newArrayOf(size);
        }

        public ParcelableMap parseFromParcel(Parcel source) {
            ParcelableMap parcelableMap = new ParcelableMap();
            // readHashMap replaces the default empty map. The loader that loaded HashMap is used
            // to resolve the values inside.
            parcelableMap.map = source.readHashMap(HashMap.class.getClassLoader());
            return parcelableMap;
        }

        public ParcelableMap[] newArrayOf(int size) {
            return new ParcelableMap[size];
        }
    };

    public Map<String, Object> map = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
    }
}
