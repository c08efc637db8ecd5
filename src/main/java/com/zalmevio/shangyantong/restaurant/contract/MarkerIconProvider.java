package com.zalmevio.shangyantong.restaurant.contract;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;

/**
 * Supplies the map marker icon for a restaurant.
 */
public interface MarkerIconProvider {
    /**
     * markerRes is the drawable resource drawn as the marker's background.
     */
    BitmapDescriptor createMarkerIcon(RestaurantDetailModel restaurantDetailModel, int markerRes);
}
