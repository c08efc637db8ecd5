/*
 * Summary of one restaurant parsed from JSON. consume, shippingFee and shippingFeeMin all arrive
 * as strings, so a caller must parse them before any arithmetic.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class RestaurantModel {

    public String thumb;
    /**
     * 由后台返回，用于拼接在ImageUrl后面拼成full地址  如 Upload/201409/28/o_1b0eck7b0n281acij44gng1ho13.jpeg
     */
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    public String rid;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("cook_style")
    public String cookStyle;
    /**
     * 人均消费
     */
    public String consume;
    public String category;
    public String address;
    public String distance;
    /**
     * 配送费（单位元）
     */
    @SerializedName("shipping_fee")
    public String shippingFee;
    /**
     * 起送价 (单位元
     */
    @SerializedName("shipping_fee_min")
    public String shippingFeeMin;
}
