/*
 * User id, name and email, which Gson reads from the JSON keys uid, username and email. The object
 * can travel between Android components inside a Parcel.
 */
package com.zalmevio.shangyantong.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserModel implements Parcelable {

    @SerializedName("uid")
    public String userId;

    @SerializedName("username")
    public String userName;

    @SerializedName("email")
    public String email;

    /**
     * Reads userId, userName and email in that order, which must match the order writeToParcel
     * writes them.
     */
    protected UserModel(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        email = in.readString();
    }

    /**
     * Android calls this to rebuild instances from a Parcel; newArray returns a null-filled array
     * of the requested size.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(email);
    }
}
