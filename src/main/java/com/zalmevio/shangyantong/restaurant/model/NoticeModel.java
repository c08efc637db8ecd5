package com.zalmevio.shangyantong.restaurant.model;

import com.c.a.a.c_2;

/**
 * Notice row with title, icon URL, attached info and content, mapped from the same-named JSON
 * keys.
 */
public class NoticeModel {
    @c_2(a = "title")
    public String title;

    @c_2(a = "icon")
    public String iconUrl;

    @c_2(a = "attach_info")
    public String attachInfo;

    @c_2(a = "content")
    public String content;
}
