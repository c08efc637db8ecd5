/*
 * Carries one approval-code entry that Gson fills from JSON keys and that Android passes between
 * components as a Parcelable. The parcel constructor reads fields in the same order writeToParcel
 * writes them, so the two must change together.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApproveArcCodeModel implements Parcelable {

	@SerializedName("approval_code")
	public String approvalCode;

	@SerializedName("city")
	public String cityName;

	@SerializedName("activity_name")
	public String activityName;

	@SerializedName("start_time")
	public String startTime;

	@SerializedName("optional_start_time")
	public String optionalStartTime;

	@SerializedName("end_time")
	public String endTime;

	@SerializedName("optional_end_time")
	public String optionalEndTime;

	/**
	 * This field has no SerializedName, so Gson fills it from a JSON key named list. It travels
	 * through the parcel as a typed list of SwitchModel.
	 */
	public List<SwitchModel> list;

	/**
	 * Reads the seven strings and then the list in the sequence writeToParcel uses. Reordering
	 * either side shifts every later field.
	 */
	protected ApproveArcCodeModel(Parcel in) {
		approvalCode = in.readString();
		cityName = in.readString();
		activityName = in.readString();
		startTime = in.readString();
		optionalStartTime = in.readString();
		endTime = in.readString();
		optionalEndTime = in.readString();
		list = in.createTypedArrayList(SwitchModel.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(approvalCode);
		dest.writeString(cityName);
		dest.writeString(activityName);
		dest.writeString(startTime);
		dest.writeString(optionalStartTime);
		dest.writeString(endTime);
		dest.writeString(optionalEndTime);
		dest.writeTypedList(list);
	}

	/**
	 * Parcelable requires this so Android can rebuild single instances and arrays from a parcel.
	 */
	public static final Creator<ApproveArcCodeModel> CREATOR = new Creator<ApproveArcCodeModel>() {
		@Override
		public ApproveArcCodeModel createFromParcel(Parcel parcel) {
			return new ApproveArcCodeModel(parcel);
		}

		@Override
		public ApproveArcCodeModel[] newArray(int size) {
			return new ApproveArcCodeModel[size];
		}
	};
}
