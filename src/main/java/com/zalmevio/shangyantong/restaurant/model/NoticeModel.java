/*
 * Gson-mapped notice holding a title, an icon URL, attach_info text and content, all kept as
 * strings.
 */
package com.zalmevio.shangyantong.restaurant.model;

import com.google.gson.annotations.SerializedName;

public class NoticeModel {
    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String iconUrl;

    @SerializedName("attach_info")
    public String attachInfo;

    @SerializedName("content")
    public String content;
}
