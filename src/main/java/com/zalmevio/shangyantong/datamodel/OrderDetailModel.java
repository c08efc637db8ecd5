/*
 * Holds one meal order's detail, filled from JSON by Gson and passed between Android components as
 * a Parcelable. Gson maps each snake_case key named in @SerializedName onto a field. writeToParcel
 * flattens the fields into a Parcel, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly the same sequence, so the two methods form one ordered contract. That
 * sequence follows neither the declaration order nor the JSON. For example, address is written
 * right after isHall. Nested values travel with the order: rating and code as Parcelables,
 * receiptList as a string list, and location through writeValue.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;

import java.util.List;

/**
 * Declares only the Parcel constructor, so within this class CREATOR is the one way to build an
 * instance.
 */
public class OrderDetailModel implements Parcelable {

    // 订单详情和结果操作区
    @SerializedName("order_id")
    public String orderId;// 订单ID
    @SerializedName("restaurant_id")
    public int restaurantId;// 餐厅ID
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("order_num")
    public String orderNum;// 订餐人数
    @SerializedName("actual_people")
    public String actualPeople;// 实际消费人数
    @SerializedName("approval_code")
    public String approvalCode;// 审批code
    @SerializedName("people_num")
    public String peopleNum;// 实际订餐人数
    /**
     * company, department and contacts carry no annotation, so Gson matches them to JSON keys
     * spelled exactly as the field names.
     */
    public String company;
    public String department;
    public String contacts;
    @SerializedName("is_rooms")
    public int isRooms;// 1包房，2大厅
    @SerializedName("is_hall")
    public int isHall;// 1大厅，0不是
    @SerializedName("cook_style")
    public String cookStyle;// 菜系
    @SerializedName("predict_cost")
    public String predictCost;
    @SerializedName("pay_time")
    public String payTime;
    @SerializedName("yuyue_week")
    public String yuyueWeek;
    @SerializedName("yuyue_date")
    public String yuyueDate;
    @SerializedName("yuyue_clock")
    public String yuyueClock;
    /**
     * Parcelled with writeParcelable, so a null rating is written as a null marker and comes back
     * null.
     */
    public RestaurantScoreModel rating;
    public String reason;// 订单取消的原因
    public String consume;// 人均消费(晚餐)（费用区间）
    public String message;// 客人留言（订单留言)
    public String address;// 订单地址
    public LocationModel location;
    public String money;// 支付金额
    @SerializedName("order_type")
    public int orderType;// 餐饮订单的类型(1.waimai，0canying)
    @SerializedName("agent_message")
    public String agentMessage;

    public String userId;// 用户ID
    @SerializedName("consumption_type")
    public String consumptionType;// 消费类型

    /**
     * Written with writeStringList and rebuilt with createStringArrayList as an ArrayList; a null
     * list is stored as length -1 and comes back null.
     */
    @SerializedName("receipt_list")
    public List<String> receiptList;

    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    // 发票抬头
    @SerializedName("invoice_title")
    public String invoiceTitle;
    @SerializedName("is_appraise_timeout")
    public int isAppraiseTimeout;
    // 订单状态
    @SerializedName("order_state")
    public int status;
    // 订单状态提示
    @SerializedName("order_state_hint")
    public String stateHint;
    @SerializedName("approver_name")
    public String approverName; // 审批人
    @SerializedName("store_phone")
    public String storePhone; // 店铺电话
    @SerializedName("favorable_info")
    public String favorableInfo;  //优惠信息
    @SerializedName("confirm_type")
    public String confirmType; //折扣档
    @SerializedName("non_discount_reason")
    public String nonDiscountReason; // 不打折原因
    @SerializedName("discount_rate")
    public String discountRate;  // 折扣比例
    @SerializedName("non_discount_info")
    public String nonDiscountInfo; // 作废、切记打印

    @SerializedName("have_box")
    public int haveBox;
    public EddingpharmCodeModel code;


    /**
     * Reads every field in the order writeToParcel wrote it, and each read must match its write in
     * type, such as readInt for isRooms. If one read is missing or out of place, every value after
     * it is taken from the wrong position.
     */
    protected OrderDetailModel(Parcel in) {
        orderId = in.readString();
        restaurantId = in.readInt();
        storeName = in.readString();
        orderNum = in.readString();
        actualPeople = in.readString();
        approvalCode = in.readString();
        peopleNum = in.readString();
        company = in.readString();
        department = in.readString();
        contacts = in.readString();
        isRooms = in.readInt();
        isHall = in.readInt();
        address = in.readString();
        cookStyle = in.readString();
        consume = in.readString();
        reason = in.readString();
        predictCost = in.readString();
        message = in.readString();
        payTime = in.readString();
        yuyueWeek = in.readString();
        yuyueDate = in.readString();
        yuyueClock = in.readString();
        // Passes RestaurantScoreModel's class loader so the nested Parcelable's class can be
        // resolved when it is read back.
        rating = in.readParcelable(RestaurantScoreModel.class.getClassLoader());
        money = in.readString();
        orderType = in.readInt();
        agentMessage = in.readString();
        userId = in.readString();
        consumptionType = in.readString();
        receiptList = in.createStringArrayList();
        thumbPostfix = in.readString();
        invoiceTitle = in.readString();
        isAppraiseTimeout = in.readInt();
        status = in.readInt();
        stateHint = in.readString();
        approverName = in.readString();
        storePhone = in.readString();
        favorableInfo = in.readString();
        confirmType = in.readString();
        nonDiscountReason = in.readString();
        discountRate = in.readString();
        nonDiscountInfo = in.readString();
        haveBox = in.readInt();
        // Fields are appended at the end. New fields should go after the last one in both methods.
        code = in.readParcelable(EddingpharmCodeModel.class.getClassLoader());
        // readValue uses the type tag that writeValue stored, so this cast holds only while
        // location is written with writeValue and holds a LocationModel.
        location = (LocationModel) in.readValue(LocationModel.class.getClassLoader());
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same sequence the Parcel constructor reads them. A field added here but
     * not there, or at a different position, shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(restaurantId);
        dest.writeString(storeName);
        dest.writeString(orderNum);
        dest.writeString(actualPeople);
        dest.writeString(approvalCode);
        dest.writeString(peopleNum);
        dest.writeString(company);
        dest.writeString(department);
        dest.writeString(contacts);
        dest.writeInt(isRooms);
        dest.writeInt(isHall);
        dest.writeString(address);
        dest.writeString(cookStyle);
        dest.writeString(consume);
        dest.writeString(reason);
        dest.writeString(predictCost);
        dest.writeString(message);
        dest.writeString(payTime);
        dest.writeString(yuyueWeek);
        dest.writeString(yuyueDate);
        dest.writeString(yuyueClock);
        dest.writeParcelable(rating, 0);
        dest.writeString(money);
        dest.writeInt(orderType);
        dest.writeString(agentMessage);
        dest.writeString(userId);
        dest.writeString(consumptionType);
        dest.writeStringList(receiptList);
        dest.writeString(thumbPostfix);
        dest.writeString(invoiceTitle);
        dest.writeInt(isAppraiseTimeout);
        dest.writeInt(status);
        dest.writeString(stateHint);
        dest.writeString(approverName);
        dest.writeString(storePhone);
        dest.writeString(favorableInfo);
        dest.writeString(confirmType);
        dest.writeString(nonDiscountReason);
        dest.writeString(discountRate);
        dest.writeString(nonDiscountInfo);
        dest.writeInt(haveBox);
        // Anything appended here must also be read last in the constructor.
        dest.writeParcelable(code, 0);
        // writeValue stores the value's type before the value itself, which is what lets readValue
        // in the constructor rebuild it.
        dest.writeValue(location);
    }

    /**
     * Android calls createFromParcel to rebuild one order and newArray to allocate typed arrays.
     * The Parcelable contract requires this static field to be named CREATOR.
     */
    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel in) {
            return new OrderDetailModel(in);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };
}
