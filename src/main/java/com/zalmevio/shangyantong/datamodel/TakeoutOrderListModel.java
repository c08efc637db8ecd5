/*
 * Holds a page of takeout orders: a total plus one summary entry per order. Each summary has only
 * a title, state, store, delivery slot, type, id and money, fewer fields than the detail model.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeoutOrderListModel {
    public int total;
    public List<TakeoutOrderModel> list;

    /**
     * A non-static inner class, so each instance is tied to an enclosing list object.
     */
    public class TakeoutOrderModel {
        @SerializedName("order_title")
        public String orderTitle;
        @SerializedName("order_state")
        public int orderState;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("store_phone")
        public String storePhone;
        @SerializedName("delivery_date")
        public String deliveryDate;
        @SerializedName("delivery_clock")
        public String deliveryClock;
        @SerializedName("order_type")
        public int orderType;
        public String oid, money;
    }
}
