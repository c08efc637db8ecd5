/*
 * Carries one applicant's name, id, amount and count as strings, read from JSON by Gson and
 * parceled between Android components. Both parcel methods use the order name, id, amount, count,
 * and changing one side alone shifts every later field.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JNJWaitApplicantModel implements Parcelable {

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_id")
    public String userId;

    /**
     * The JSON key here matches the field name, so the annotation only keeps the key fixed if the
     * field is renamed.
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("count")
    public String count;

    protected JNJWaitApplicantModel(Parcel in) {
        userName = in.readString();
        userId = in.readString();
        amount = in.readString();
        count = in.readString();
    }

    public static final Creator<JNJWaitApplicantModel> CREATOR = new Creator<JNJWaitApplicantModel>() {
        @Override
        public JNJWaitApplicantModel createFromParcel(Parcel in) {
            return new JNJWaitApplicantModel(in);
        }

        @Override
        public JNJWaitApplicantModel[] newArray(int size) {
            return new JNJWaitApplicantModel[size];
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
        dest.writeString(amount);
        dest.writeString(count);
    }
}
