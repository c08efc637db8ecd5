/*
 * Summary of one order parsed from JSON, with the keys store_name, order_state, yuyue_time and
 * people_num mapped to camelCase fields. Here orderState arrives as a String.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 订单详情之前，预订已选人订单详情信息（订单大致信息，用来判断究竟是等待完成，还是代付款，已成功，还是已失败，然后通过list信息 去单独获取这个订单的 详细信息
 */
public class OrderWaitModel {

    public String title;
    @SerializedName("store_name")
    public String storeName;
    public String id;
    @SerializedName("order_state")
    public String orderState;
    @SerializedName("yuyue_time")
    public String yuyueTime;
    @SerializedName("people_num")
    public String peopleNum;
    public String oid;
    public String url;
}
