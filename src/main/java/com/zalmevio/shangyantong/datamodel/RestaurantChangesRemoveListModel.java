/*
 * Pairs a list of RemoveRestaurantModel entries with a total count from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class RestaurantChangesRemoveListModel {

    public List<RemoveRestaurantModel> list;
    public int total;
}
