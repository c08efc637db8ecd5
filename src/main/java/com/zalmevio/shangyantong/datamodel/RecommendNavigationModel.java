package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * 组团吃 今日推荐底部四个导航标志
 */
public class RecommendNavigationModel {

    /**
     * Navigation entry with a thumbnail, given both as a URL and as a postfix.
     */
    public String title;
    @c_2(a = "thumb_url")
    public String thumbUrl;
    public String info;
    public String url;
    @c_2(a = "thumb_postfix")
    public String thumbPostfix;
}
