/*
 * Pairs a total count with a list of restaurant records.
 */
package com.zalmevio.shangyantong.lillyrestaurant.model;

import java.util.List;

public class RestaurantListModel {

    public int total;
    public List<RestaurantModel> list;
}
