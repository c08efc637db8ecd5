/*
 * Carries one applicant's name, id and the pass and deny amounts and counts, all as strings. Gson
 * maps them from snake_case JSON keys, and Android components pass them around as a Parcelable.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, so a new
 * field goes at the same position in both.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JNJAlreadyApplicantModel implements Parcelable {

    /**
     * Filled from apply_username, unlike JNJWaitApplicantModel, which reads user_name.
     */
    @SerializedName("apply_username")
    public String userName;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("pass_amount")
    public String passAmount;

    @SerializedName("pass_count")
    public String passCount;

    @SerializedName("deny_amount")
    public String denyAmount;

    @SerializedName("deny_count")
    public String denyCount;

    /**
     * Reads the six strings in writeToParcel's order; null fields round-trip, because writeString
     * and readString both allow null.
     */
    protected JNJAlreadyApplicantModel(Parcel in) {
        userName = in.readString();
        userId = in.readString();
        passAmount = in.readString();
        passCount = in.readString();
        denyAmount = in.readString();
        denyCount = in.readString();
    }

    public static final Creator<JNJAlreadyApplicantModel> CREATOR = new Creator<JNJAlreadyApplicantModel>() {
        @Override
        public JNJAlreadyApplicantModel createFromParcel(Parcel in) {
            return new JNJAlreadyApplicantModel(in);
        }

        @Override
        public JNJAlreadyApplicantModel[] newArray(int size) {
            return new JNJAlreadyApplicantModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(passAmount);
        dest.writeString(passCount);
        dest.writeString(denyAmount);
        dest.writeString(denyCount);
    }
}
