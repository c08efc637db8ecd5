/*
 * Supplies map marker icons for restaurants by handing the restaurant model and marker resource to
 * the attached view, which builds the BitmapDescriptor.
 */
package com.zalmevio.shangyantong.restaurant.detail;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.contract.MarkerIconProvider;

public class RestaurantMarkerPresenter extends BasePresenter<MarkerIconProvider> {

    /**
     * The marker background drawable is passed through to the view.
     */
    public BitmapDescriptor createMarker(RestaurantDetailModel model, int markerRes){
        return getView().createMarkerIcon(model, markerRes);
    }

}
