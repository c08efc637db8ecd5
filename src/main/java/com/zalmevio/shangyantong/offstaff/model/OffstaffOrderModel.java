/*
 * Order record that Gson fills from JSON using the snake_case keys given by @SerializedName, and
 * that can be sent between Android components as a Parcelable. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together. A reordered,
 * added or removed field on only one side shifts every later value.
 */
package com.zalmevio.shangyantong.offstaff.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OffstaffOrderModel implements Parcelable {
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("approval_code")
    public String approvalCode;
    @SerializedName("order_time")
    public String orderTime;
    @SerializedName("store_name")
    public String storeName;
    public String address;
    @SerializedName("again_address")
    public String againAddress;
    @SerializedName("order_title")
    public String orderTitle;
    public String cityName;
    public String cityId;
    public String area;
    public int status;
    @SerializedName("people_num")
    public String peopleNum;
    /**
     * Boxed Double: writeToParcel unboxes it with writeDouble, writing a null money as 0
     * when the model is parcelled.
     */
    public Double money;
    public String company;
    public String department;
    public String contacts;
    @SerializedName("dining_type")
    public String diningType;
    @SerializedName("dining_reason")
    public String diningReason;
    @SerializedName("superior_email")
    public String superiorEmail;
    @SerializedName("need_recommend")
    public int needRecommend;
    public double predictCost;

    public OffstaffOrderModel() {
    }

    /**
     * Rebuilds a model from a Parcel in the same field order that writeToParcel uses. money is
     * read back through autoboxing, so a model parcelled with a null money comes back with money
     * equal to 0.0, not null.
     */
    protected OffstaffOrderModel(Parcel in) {
        orderNum = in.readString();
        approvalCode = in.readString();
        orderTime = in.readString();
        storeName = in.readString();
        address = in.readString();
        againAddress = in.readString();
        orderTitle = in.readString();
        cityName = in.readString();
        cityId = in.readString();
        area = in.readString();
        status = in.readInt();
        peopleNum = in.readString();
        money = in.readDouble();
        company = in.readString();
        department = in.readString();
        contacts = in.readString();
        diningType = in.readString();
        diningReason = in.readString();
        superiorEmail = in.readString();
        needRecommend = in.readInt();
        predictCost = in.readDouble();
    }

    /**
     * Factory the Android Parcelable mechanism uses to recreate single models and typed arrays
     * from a Parcel.
     */
    public static final Creator<OffstaffOrderModel> CREATOR = new Creator<OffstaffOrderModel>() {
        @Override
        public OffstaffOrderModel createFromParcel(Parcel in) {
            return new OffstaffOrderModel(in);
        }

        @Override
        public OffstaffOrderModel[] newArray(int size) {
            return new OffstaffOrderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that must mirror the Parcel constructor. A null String
     * is written as a null entry and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNum);
        dest.writeString(approvalCode);
        dest.writeString(orderTime);
        dest.writeString(storeName);
        dest.writeString(address);
        dest.writeString(againAddress);
        dest.writeString(orderTitle);
        dest.writeString(cityName);
        dest.writeString(cityId);
        dest.writeString(area);
        dest.writeInt(status);
        dest.writeString(peopleNum);
        // The null check avoids the NullPointerException that unboxing a null Double would throw.
        dest.writeDouble(money != null ? money : 0d);
        dest.writeString(company);
        dest.writeString(department);
        dest.writeString(contacts);
        dest.writeString(diningType);
        dest.writeString(diningReason);
        dest.writeString(superiorEmail);
        dest.writeInt(needRecommend);
        dest.writeDouble(predictCost);
    }
}
