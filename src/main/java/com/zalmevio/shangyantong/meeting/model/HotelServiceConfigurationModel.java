/*
 * Gson shape of one service group; service_title and img_url map to camelCase fields, and service
 * is the array of service names.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

/**
 * One group of a hotel's services (e.g. 会议设施) and the services it lists.
 */
public class HotelServiceConfigurationModel {

    @SerializedName("service_title")
    public String serviceTitle;
    @SerializedName("img_url")
    public String imgUrl;
    public String[] service;
}
