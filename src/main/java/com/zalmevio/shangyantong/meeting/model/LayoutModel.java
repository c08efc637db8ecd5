/*
 * Gson shape of a seating layout; img_url and people_num map to imgUrl and peopleNum, both kept as
 * strings.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

/**
 * One seating layout of a meeting hall and how many people it holds.
 */
public class LayoutModel {

    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("people_num")
    public String peopleNum;
}
