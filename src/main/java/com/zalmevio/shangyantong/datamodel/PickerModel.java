/*
 * Represents a tree of picker options: each node has a title, two ids and child items of the same
 * type. writeToParcel and the Parcel constructor handle title, titleId, pid and then items, in
 * that order. Because items goes through writeTypedList and createTypedArrayList(CREATOR), each
 * child and its own children are written and rebuilt recursively.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickerModel implements Parcelable {

    // 商旅，已选人列表
    public String title;
    @SerializedName("title_id")
    public String titleId;
    public String pid;
    public List<PickerModel> items;

    protected PickerModel(Parcel in) {
        title = in.readString();
        titleId = in.readString();
        pid = in.readString();
        // A null items list is written as length -1 and read back as null, while an empty list
        // comes back empty.
        items = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(titleId);
        dest.writeString(pid);
        dest.writeTypedList(items);
    }

    public static final Creator<PickerModel> CREATOR = new Creator<PickerModel>() {
        @Override
        public PickerModel createFromParcel(Parcel in) {
            return new PickerModel(in);
        }

        @Override
        public PickerModel[] newArray(int size) {
            return new PickerModel[size];
        }
    };
}
