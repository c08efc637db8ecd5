package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * thumbPostfix is a relative path to be joined after an image base URL.
 */
public class RestaurantModel {

    public String thumb;
    /**
     * 由后台返回，用于拼接在ImageUrl后面拼成full地址  如 Upload/201409/28/o_1b0eck7b0n281acij44gng1ho13.jpeg
     */
    @c_2(a = "thumb_postfix")
    public String thumbPostfix;
    public String rid;
    @c_2(a = "store_name")
    public String storeName;
    @c_2(a = "cook_style")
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
    @c_2(a = "shipping_fee")
    public String shippingFee;
    /**
     * 起送价 (单位元
     */
    @c_2(a = "shipping_fee_min")
    public String shippingFeeMin;
}
