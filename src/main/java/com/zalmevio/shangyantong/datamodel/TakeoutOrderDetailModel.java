package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

import java.util.List;

/**
 * Full takeout order detail. Most values, including money and counts, are strings; orderState,
 * orderType and isAppraiseTimeout are ints.
 */
public class TakeoutOrderDetailModel {
    public String address, message,
            money, count, refundment, oid;
    @c_2(a = "agent_message")
    public String agentMessage;
    @c_2(a = "approval_code")
    public String approvalCode;
    @c_2(a = "approver_name")
    public String approverName;
    @c_2(a = "people_num")
    public String peopleNum;
    @c_2(a = "invoice_title")
    public String invoiceTitle;
    @c_2(a = "meal_description")
    public String mealDescription;
    @c_2(a = "shipping_fee")
    public String shippingFee;
    @c_2(a = "delivery_date")
    public String deliveryDate;
    @c_2(a = "delivery_clock")
    public String deliveryClock;
    @c_2(a = "order_state")
    public int orderState;
    @c_2(a = "store_name")
    public String storeName;
    @c_2(a = "store_phone")
    public String storePhone;
    @c_2(a = "thumb_postfix")
    public String thumbPostfix;
    @c_2(a = "consumption_type")
    public String consumptionType;
    @c_2(a = "order_type")
    public int orderType;
    @c_2(a = "order_state_hint")
    public String stateHint;
    @c_2(a = "receipt_list")
    public List<String> receiptList;
    @c_2(a = "linkman_phone")
    public String linkmanPhone;
    @c_2(a = "linkman_name")
    public String linkmanName;
    @c_2(a = "biz_type")
    public String bizType;
    @c_2(a = "is_receiving")
    public String isReceiving;
    @c_2(a = "predict_cost")
    public String predictCost;
    @c_2(a = "city_id")
    public String cityId;
    @c_2(a = "user_id")
    public String userId;
    @c_2(a = "restaurant_id")
    public String restaurantId;
    @c_2(a = "restaurant_invoice_title")
    public String restaurantInvoiceTitle;
    @c_2(a = "order_num")
    public String orderNum;
    /**
     * Read as an int flag rather than a boolean.
     */
    @c_2(a = "is_appraise_timeout")
    public int isAppraiseTimeout;
    public RestaurantScoreModel rating;
    /**
     * Menu lines of the order, one TakeoutOrderMenuListModel per dish.
     */
    public List<TakeoutOrderMenuListModel> list;
    @c_2(a = "scheme")
    public String scheme;

}
