/*
 * Carries a message id, message type and scheme. Gson reads the first two from message_id and
 * message_type, and all three can be passed between Android components in a Parcel.
 */
package com.zalmevio.shangyantong.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParameterModel implements Parcelable {

	@SerializedName("message_id")
    public String messageId;
	@SerializedName("message_type")
	public String messageType;
	
	public String scheme;
	
	
	/**
	 * Reads the fields in the same order writeToParcel writes them. If one order changes without
	 * the other, the values end up in the wrong fields.
	 */
	protected ParameterModel(Parcel in) {
        messageId = in.readString();
		messageType = in.readString();
		scheme = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array of the given
     * size with every slot null.
     */
    public static final Creator<ParameterModel> CREATOR = new Creator<ParameterModel>() {
        @Override
        public ParameterModel createFromParcel(Parcel in) {
            return new ParameterModel(in);
        }

        @Override
        public ParameterModel[] newArray(int size) {
            return new ParameterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
		dest.writeString(messageType);
		dest.writeString(scheme);
    }

}
