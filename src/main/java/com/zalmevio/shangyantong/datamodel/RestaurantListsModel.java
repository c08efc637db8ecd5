/*
 * Holds RestaurantModel entries with a total count and category options parsed from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public class RestaurantListsModel {

    public int total;
    public List<ConditionModel> categoryList;
    public List<RestaurantModel> list;
}
