/*
 * Gson shape of a meeting hall. money is a number, while area and maxPeople stay strings, and
 * image_url is an array of photo addresses.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A meeting hall of a hotel.
 */
public class MeetingModel {

    public String title;
    public String area;
    @SerializedName("max_people")
    public String maxPeople;
    public double money;
    @SerializedName("image_url")
    public String[] imageUrl;
    public List<LayoutModel> layout;
}
