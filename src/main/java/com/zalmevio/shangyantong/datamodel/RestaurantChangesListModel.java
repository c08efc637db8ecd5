/*
 * Pairs a list of RestaurantDetailModel entries with a total count from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class RestaurantChangesListModel {

    public List<RestaurantDetailModel> list;
    public int total;
}
