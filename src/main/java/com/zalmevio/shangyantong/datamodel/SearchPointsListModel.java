/*
 * Pairs a list of SearchPointsModel entries with a total count.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * 百度地图搜索出的商家列表
 */
public class SearchPointsListModel {
    public int total;
    public List<SearchPointsModel> list;
}
