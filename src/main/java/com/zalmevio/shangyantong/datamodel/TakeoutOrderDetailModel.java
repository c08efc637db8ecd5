/*
 * Holds the full detail of one takeout order as Gson maps it from JSON. Most values, including
 * amounts, counts and dates, are kept as strings. orderState, orderType and isAppraiseTimeout are
 * ints, rating is a nested score object, and list holds the ordered dishes.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeoutOrderDetailModel {
    /**
     * These fields carry no annotation, so their JSON keys are the field names themselves.
     */
    public String address, message,
            money, count, refundment, oid;
    @SerializedName("agent_message")
    public String agentMessage;
    @SerializedName("approval_code")
    public String approvalCode;
    @SerializedName("approver_name")
    public String approverName;
    @SerializedName("people_num")
    public String peopleNum;
    @SerializedName("invoice_title")
    public String invoiceTitle;
    @SerializedName("meal_description")
    public String mealDescription;
    @SerializedName("shipping_fee")
    public String shippingFee;
    @SerializedName("delivery_date")
    public String deliveryDate;
    @SerializedName("delivery_clock")
    public String deliveryClock;
    @SerializedName("order_state")
    public int orderState;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("store_phone")
    public String storePhone;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    @SerializedName("consumption_type")
    public String consumptionType;
    @SerializedName("order_type")
    public int orderType;
    /**
     * The Java name drops the order_ prefix of its key, so search by the key when matching JSON.
     */
    @SerializedName("order_state_hint")
    public String stateHint;
    @SerializedName("receipt_list")
    public List<String> receiptList;
    @SerializedName("linkman_phone")
    public String linkmanPhone;
    @SerializedName("linkman_name")
    public String linkmanName;
    @SerializedName("biz_type")
    public String bizType;
    @SerializedName("is_receiving")
    public String isReceiving;
    @SerializedName("predict_cost")
    public String predictCost;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("restaurant_id")
    public String restaurantId;
    @SerializedName("restaurant_invoice_title")
    public String restaurantInvoiceTitle;
    @SerializedName("order_num")
    public String orderNum;
    /**
     * Read as an int rather than a boolean, so the JSON value must be numeric.
     */
    @SerializedName("is_appraise_timeout")
    public int isAppraiseTimeout;
    public RestaurantScoreModel rating;
    /**
     * Each element is one menu line with a name, a price and a count.
     */
    public List<TakeoutOrderMenuListModel> list;
    @SerializedName("scheme")
    public String scheme;

}
