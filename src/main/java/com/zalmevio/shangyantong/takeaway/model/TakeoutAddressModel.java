/*
 * Describes a takeaway delivery address: a landmark, the address text, its id and how its delivery
 * range was determined, with address_id and delivery_type mapped from JSON. It is Parcelable and
 * writes the landmark as a nested Parcelable.
 */
package com.zalmevio.shangyantong.takeaway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TakeoutAddressModel implements Parcelable{

    /**
     * Possible deliveryType values, from 0 for an unverified range to 3 for a merchant with no set
     * range.
     */
    public static final int DELIVERY_TYPE_NO_VERIFY = 0;//未验证配送范围
    public static final int DELIVERY_TYPE_CONFINE = 1;//门店地址范围内可配送
    public static final int DELIVERY_TYPE_OLD_ADDRESS = 2;//从老地址库匹配到可配送地址
    public static final int DELIVERY_TYPE_NO_CONFINE = 3;//商家设定的配送范围是不设定配送范围

    public LandmarkModel landmark;
    public String address;
    @SerializedName("address_id")
    public int addressId;//外卖地址ID
    @SerializedName("delivery_type")
    public int deliveryType;

    public TakeoutAddressModel() {
    }

    protected TakeoutAddressModel(Parcel in) {
        // The read order of landmark, address, addressId and deliveryType must stay identical to
        // writeToParcel.
        landmark = in.readParcelable(LandmarkModel.class.getClassLoader());
        address = in.readString();
        addressId = in.readInt();
        deliveryType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(landmark, flags);
        dest.writeString(address);
        dest.writeInt(addressId);
        dest.writeInt(deliveryType);
    }

    public static final Creator<TakeoutAddressModel> CREATOR = new Creator<TakeoutAddressModel>() {
        @Override
        public TakeoutAddressModel createFromParcel(Parcel source) {
            return new TakeoutAddressModel(source);
        }

        @Override
        public TakeoutAddressModel[] newArray(int size) {
            return new TakeoutAddressModel[size];
        }
    };
}
