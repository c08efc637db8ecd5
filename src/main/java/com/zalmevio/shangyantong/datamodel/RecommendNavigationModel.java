/*
 * Holds one navigation item's text, link and image parts, with the thumb_url and thumb_postfix
 * keys mapped to camelCase fields.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 组团吃 今日推荐底部四个导航标志
 */
public class RecommendNavigationModel {

    public String title;
    @SerializedName("thumb_url")
    public String thumbUrl;
    public String info;
    public String url;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
}
