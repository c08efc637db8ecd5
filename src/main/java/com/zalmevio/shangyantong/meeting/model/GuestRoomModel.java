/*
 * Gson shape of one guest room type of a hotel; snake_case JSON keys map onto the camelCase
 * fields.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

public class GuestRoomModel {

    public String title;
    public String area;
    @SerializedName("room_num")
    public String roomNum;
    @SerializedName("have_breakfast")
    public int haveBreakfast;
    @SerializedName("have_broadband")
    public int haveBroadband;
    public double money;
}
