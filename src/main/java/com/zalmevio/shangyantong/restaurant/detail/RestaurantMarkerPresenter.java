package com.zalmevio.shangyantong.restaurant.detail;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.contract.MarkerIconProvider;

/**
 * Builds map marker icons by delegating to the view.
 */
public class RestaurantMarkerPresenter extends BasePresenter<MarkerIconProvider> {

    /**
     * The index is passed through so that the view can number each marker.
     */
    public BitmapDescriptor createMarker(RestaurantDetailModel model, int index){
        return getView().createMarkerIcon(model, index);
    }

}
