/*
 * Represents a city that Gson parses and Android passes as a Parcelable. Equality and hashing are
 * keyed on name, so cities with the same name collapse in sets and maps.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityModel implements Parcelable{
	public String name;
	public String initial;
	@SerializedName("region_id")
	public String regionId;

	/**
	 * No-arg constructor for Gson and for code that builds a city by hand.
	 */
	public CityModel() {
	}

	/**
	 * Reads name, initial and regionId in the same order writeToParcel writes them.
	 */
	protected CityModel(Parcel in) {
		name = in.readString();
		initial = in.readString();
		regionId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(initial);
		dest.writeString(regionId);
	}

	public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
		@Override
		public CityModel createFromParcel(Parcel parcel) {
			return new CityModel(parcel);
		}

		@Override
		public CityModel[] newArray(int size) {
			return new CityModel[size];
		}
	};

	/**
	 * Two cities are equal when their names match; regionId and initial are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		CityModel model = (CityModel) o;
		if(model == null) return false;
		return this.name.equals(model.name);
	}

	/**
	 * This hashes by name, so two cities that are equal by name hash alike in
	 * hash-based collections.
	 */
	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
