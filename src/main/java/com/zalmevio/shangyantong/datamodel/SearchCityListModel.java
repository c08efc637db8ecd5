package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

import java.util.List;

/**
 * 餐馆城市搜索上面显示的最近搜索城市，以及列表，实际上都是城市 的model类
 */
public class SearchCityListModel {

    /**
     * The JSON names differ from the field names: hot_list maps to recentCityList, and hot_total
     * to recentListTotal.
     */
    @c_2(a = "hot_list")
    public List<SearchCityModel> recentCityList;
    @c_2(a = "list")
    public List<SearchCityModel> cityList;
    @c_2(a = "all_list")
    public List<SearchCityModel> allCityList;
    @c_2(a = "all_total")
    public int allListTotal;
    @c_2(a = "hot_total")
    public int recentListTotal;
}
