package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * An offline restaurant entry. isRecommended and isBooking are 0 or 1.
 */
public class RemoveRestaurantModel {
    /**
     * 餐厅名称
     */
    @c_2(a = "store_name")
    public String storeName;

    /**
     * 下线原因
     */
    @c_2(a = "offline_reason")
    public String reason;

    /**
     * 下线时间
     */
    @c_2(a = "offline_time")
    public String offLineTime;
    /**
     * 餐馆id
     */
    public String rid;

    /**
     * 图片地址 如 Upload/201409/28/o_1b0eck7b0n281acij44gng1ho13.jpeg
     */
    @c_2(a = "thumb_postfix")
    public String thumbPostfix;

    /**
     *  0不是，1是
     */
    @c_2(a = "is_recommended")
    public int isRecommended;

    /**
     * 是否有指定包房：0没有，1有
     */
    @c_2(a = "is_booking")
    public int isBooking;

    /**
     * 是否户外餐馆
     */
    public String outdoor;
}
