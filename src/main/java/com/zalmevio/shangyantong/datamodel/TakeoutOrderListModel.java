package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

import java.util.List;

/**
 * A page of takeout orders; total is the overall count, which can differ from list.size().
 */
public class TakeoutOrderListModel {
    public int total;
    public List<TakeoutOrderModel> list;

    /**
     * Declared as an inner, non-static class, so each instance needs an enclosing
     * TakeoutOrderListModel.
     */
    public class TakeoutOrderModel {
        @c_2(a = "order_title")
        public String orderTitle;
        @c_2(a = "order_state")
        public int orderState;
        @c_2(a = "store_name")
        public String storeName;
        @c_2(a = "store_phone")
        public String storePhone;
        @c_2(a = "delivery_date")
        public String deliveryDate;
        @c_2(a = "delivery_clock")
        public String deliveryClock;
        @c_2(a = "order_type")
        public int orderType;
        public String oid, money;
    }
}
