package com.zalmevio.shangyantong.approve.jnj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.c.a.a.c_2;

public class JNJWaitApplicantModel implements Parcelable {

    @c_2(a = "user_name")
    public String userName;

    @c_2(a = "user_id")
    public String userId;

    @c_2(a = "amount")
    public String amount;

    @c_2(a="count")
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
