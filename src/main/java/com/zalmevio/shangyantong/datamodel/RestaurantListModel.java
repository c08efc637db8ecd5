/*
 * Holds a list of restaurant details with a total, category options and a tags string from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public class RestaurantListModel {

    public int total;
    public List<ConditionModel> categoryList;
    public List<RestaurantDetailModel> list;
    public String tags;

}
