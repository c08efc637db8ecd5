/*
 * Pairs a list of RestaurantScoreModel entries with a total count from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * 餐馆的评分model,分数有活动动画，需要进行转换
 */
public class RestaurantScoreListModel {

    public List<RestaurantScoreModel> list;
    public int total;
}
