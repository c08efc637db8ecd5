/*
 * Describes one order record with store, ids, dining type, people count, money, time, reason and a
 * status code. Gson reads these from snake_case JSON keys, and the record is parceled between
 * Android components. The Parcel constructor and writeToParcel use one shared field order, writing
 * diningType and status as ints and the rest as strings, so both must change together or every
 * later field is misread.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JNJApproveModel implements Parcelable {
    //1：等待中
    public static final int STATUS_WAIT_APPROVE = 1;
    //2：审批同意
    public static final int STATUS_APPROVE_AGREE = 2;
    //3：审批拒绝
    public static final int STATUS_APPROVE_REJECT = 3;
    //4：下单取消
    public static final int STATUS_CANCEL = 4;
    //5：已消费
    public static final int STATUS_FINISH = 5;

    @SerializedName("store_name")
    public String storeName;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("order_num")
    public String orderNum;

    /**
     * Read and written as an int, but this class defines no constants for its values, unlike
     * status.
     */
    @SerializedName("dining_type")
    public int diningType;

    @SerializedName("people_num")
    public String peopleNum;

    public String money;

    @SerializedName("order_time")
    public String orderTime;

    @SerializedName("dining_reason")
    public String diningReason;

    /**
     * Expected to match one of the STATUS_ constants 1 to 5 above; any other value, including the
     * default 0 when the JSON key is absent, matches none of them.
     */
    public int status;

    /**
     * Field order here mirrors writeToParcel exactly; the two ints sit at the fourth and ninth
     * positions.
     */
    protected JNJApproveModel(Parcel in) {
        storeName = in.readString();
        orderId = in.readString();
        orderNum = in.readString();
        diningType = in.readInt();
        peopleNum = in.readString();
        money = in.readString();
        orderTime = in.readString();
        diningReason = in.readString();
        status = in.readInt();
    }

    public static final Creator<JNJApproveModel> CREATOR = new Creator<JNJApproveModel>() {
        @Override
        public JNJApproveModel createFromParcel(Parcel in) {
            return new JNJApproveModel(in);
        }

        @Override
        public JNJApproveModel[] newArray(int size) {
            return new JNJApproveModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeName);
        dest.writeString(orderId);
        dest.writeString(orderNum);
        dest.writeInt(diningType);
        dest.writeString(peopleNum);
        dest.writeString(money);
        dest.writeString(orderTime);
        dest.writeString(diningReason);
        dest.writeInt(status);
    }
}
