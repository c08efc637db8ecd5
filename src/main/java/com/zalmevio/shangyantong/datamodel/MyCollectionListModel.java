/*
 * Gson-mapped collection list: a total count and restaurant detail entries.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * 我的收藏列表
 */
public class MyCollectionListModel {

    public int total;

    public List<RestaurantDetailModel> list;
}
