/*
 * Holds a landmark's title, location, detailed address and source id, and writes them to a Parcel
 * so it can be passed between Android components or nested in other Parcelables.
 */
package com.zalmevio.shangyantong.takeaway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevio.shangyantong.datamodel.LocationModel;

public class LandmarkModel implements Parcelable {

    public String title;//标题
    public LocationModel location;//地址位置
    public String address;//详细地址
    public String sourceId;

    public LandmarkModel() {
    }

    protected LandmarkModel(Parcel in) {
        title = in.readString();
        // The nested LocationModel is recreated with its own class loader; this read order must
        // match writeToParcel.
        location = in.readParcelable(LocationModel.class.getClassLoader());
        address = in.readString();
        sourceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // The flags are passed through to the nested location.
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeString(sourceId);
    }

    public static final Creator<LandmarkModel> CREATOR = new Creator<LandmarkModel>() {
        @Override
        public LandmarkModel createFromParcel(Parcel source) {
            return new LandmarkModel(source);
        }

        @Override
        public LandmarkModel[] newArray(int size) {
            return new LandmarkModel[size];
        }
    };
}
