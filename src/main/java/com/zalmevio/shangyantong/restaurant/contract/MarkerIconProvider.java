package com.zalmevio.shangyantong.restaurant.contract;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;

/**
 * Supplies the map marker icon for a restaurant.
 */
public interface MarkerIconProvider {
    /**
     * The selected flag is an int, so any state beyond on and off must be agreed between caller
     * and implementation.
     */
    BitmapDescriptor createMarkerIcon(RestaurantDetailModel restaurantDetailModel, int selected);
}
