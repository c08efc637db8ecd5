/*
 * One home-page navigation item mapped by Gson. The keys mobclick_id and only_icon map to
 * camelCase fields, and onlyIcon stays a string.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class IndexModel {

     /**
     * 元素的图标url
     */
    public String icon;
    public String color;
    public String title;
    public String url;
    /**
    * 图标点击跳转的日志id
    */
    @SerializedName("mobclick_id")
    public String mobclickId;
    /**
     * 首页大导航是否只使用图标
     */
    @SerializedName("only_icon")
    public String onlyIcon;
      /**
     * 首页元素的排序顺序
     */
    public int sort;

    /**
     * 是否显示更新提示
     */
    public BadgeModel badge;
}
