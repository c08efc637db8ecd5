package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * meetingCount is an int, while the other fields are strings.
 */
public class RestaurantDetailMeetingModel {

    /**
     * 服务规格
     */
    public String specification;
    /**
     * 餐厅会议名称
     */
    @c_2(a = "meeting_name")
    public String meetingName;
    /**
     * 最,大,规格价格
     */
    @c_2(a = "meeting_count")
    public int meetingCount;

    @c_2(a = "thumb_url")
    public String thumbUrl;
}
