/*
 * Holds one meeting offer of a restaurant from JSON. The meeting_name, meeting_count and thumb_url
 * keys map to camelCase fields, and meetingCount is parsed as an int.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class RestaurantDetailMeetingModel {

    /**
     * 服务规格
     */
    public String specification;
    /**
     * 餐厅会议名称
     */
    @SerializedName("meeting_name")
    public String meetingName;
    /**
     * 最,大,规格价格
     */
    @SerializedName("meeting_count")
    public int meetingCount;

    @SerializedName("thumb_url")
    public String thumbUrl;
}
