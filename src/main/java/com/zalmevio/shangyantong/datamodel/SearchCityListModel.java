/*
 * Groups three city lists and two counts from JSON. hot_list fills recentCityList, list fills
 * cityList, all_list fills allCityList and hot_total fills recentListTotal.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 餐馆城市搜索上面显示的最近搜索城市，以及列表，实际上都是城市 的model类
 */
public class SearchCityListModel {

    @SerializedName("hot_list")
    public List<SearchCityModel> recentCityList;
    @SerializedName("list")
    public List<SearchCityModel> cityList;
    @SerializedName("all_list")
    public List<SearchCityModel> allCityList;
    @SerializedName("all_total")
    public int allListTotal;
    @SerializedName("hot_total")
    public int recentListTotal;
}
