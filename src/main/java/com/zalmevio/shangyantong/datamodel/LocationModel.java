/*
 * Latitude and longitude kept as strings and passed between Android components as a Parcelable.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel implements Parcelable {

	public String lat;
	public String lng;

	public LocationModel() {
	}

	/**
	 * Reads lat then lng, matching the order writeToParcel writes them.
	 */
	protected LocationModel(Parcel in) {
		lat = in.readString();
		lng = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lat);
		dest.writeString(lng);
		
	}

	/**
	 * Lets Android rebuild single instances and arrays from a parcel.
	 */
	public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
		@Override
		public LocationModel createFromParcel(Parcel parcel) {
			return new LocationModel(parcel);
		}

		@Override
		public LocationModel[] newArray(int size) {
			return new LocationModel[size];
		}
	};
}
