/*
 * Describes one restaurant taken offline, parsed from JSON. Some keys differ from the field names:
 * offline_reason fills reason and offline_time fills offLineTime. isRecommended and isBooking are
 * ints, while outdoor stays a String.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class RemoveRestaurantModel {
    /**
     * 餐厅名称
     */
    @SerializedName("store_name")
    public String storeName;

    /**
     * 下线原因
     */
    @SerializedName("offline_reason")
    public String reason;

    /**
     * 下线时间
     */
    @SerializedName("offline_time")
    public String offLineTime;
    /**
     * 餐馆id
     */
    public String rid;

    /**
     * 图片地址 如 Upload/201409/28/o_1b0eck7b0n281acij44gng1ho13.jpeg
     */
    @SerializedName("thumb_postfix")
    public String thumbPostfix;

    /**
     *  0不是，1是
     */
    @SerializedName("is_recommended")
    public int isRecommended;

    /**
     * 是否有指定包房：0没有，1有
     */
    @SerializedName("is_booking")
    public int isBooking;

    /**
     * 是否户外餐馆
     */
    public String outdoor;
}
