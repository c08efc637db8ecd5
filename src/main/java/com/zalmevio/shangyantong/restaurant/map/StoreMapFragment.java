/*
 * Places restaurants on a Baidu map as price-labelled markers and lets the user select one to see
 * an info window that opens its detail screen. showStoreMarkers clears the map, adds one marker
 * per store that has a usable location, and records that store under the marker's title in
 * markerModels. onMarkerClick looks the store up by that title, swaps icons between the normal and
 * highlighted versions built by the presenter's createMarker, and tracks the choice in
 * selectedMarker and selectedModel. onCreateView sets up the map and context, and the fragment's
 * lifecycle calls are forwarded to the MapView.
 */
package com.zalmevio.shangyantong.restaurant.map;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.app.BaseFragment2;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.databinding.StoreMapFragmentBinding;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.contract.MarkerIconProvider;
import com.zalmevio.shangyantong.restaurant.detail.RestaurantMarkerPresenter;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreMapFragment extends BaseFragment2 implements View.OnClickListener, BaiduMap.OnMarkerClickListener, MarkerIconProvider {

    private StoreMapFragmentBinding binding;

    private BaiduMap baiduMap;
    /**
     * The last position placed on the map, either by addCenterMarker or by the last store added in
     * showStoreMarkers. zoomToCenter targets it.
     */
    private LatLng currentLatLng;
    /**
     * Maps a marker title ("oo" plus the store's index in the list given to showStoreMarkers) to
     * its store. An entry from an earlier list is overwritten when a later list uses the same
     * index.
     */
    private HashMap<String, RestaurantDetailModel> markerModels = new HashMap<>();
    /**
     * The marker currently highlighted, or null when nothing is selected. selectedModel is set on
     * every tap on a known marker, even when that tap deselects it.
     */
    private Marker selectedMarker;
    private RestaurantDetailModel selectedModel;

    private Context context;

    /**
     * Needs binding, so it runs from onCreateView after inflation. The click listener sends every
     * marker tap to onMarkerClick.
     */
    private void initMap() {

        baiduMap = binding.mapView.getMap();
        binding.mapView.showZoomControls(false);

        baiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public BitmapDescriptor createMarkerIcon(RestaurantDetailModel store, int markerRes) {
        View customView = LayoutInflater.from(context).inflate(R.layout.map_marker_mean, null);
        ImageView markerBg = (ImageView) customView.findViewById(R.id.img_map_mean_background);
        TextView markerTitle = (TextView) customView.findViewById(R.id.tv_map_mean);

        //设置图标
        markerBg.setImageResource(markerRes);
        markerTitle.setText("\u00A5" + store.consume);
        //构造BitmapDescripotr
        return BitmapDescriptorFactory.fromView(customView);
    }

    /**
     * The centre marker is an ordinary overlay, so a later showStoreMarkers call removes it
     * through baiduMap.clear(). This method also moves currentLatLng here.
     */
    public void addCenterMarker(int res, double lat, double lng) {
        currentLatLng = new LatLng(lat, lng);
        View customView = LayoutInflater.from(context).inflate(R.layout.map_marker_centre, null);
        ImageView marker = (ImageView) customView.findViewById(R.id.map_center_icon);
        marker.setImageResource(res);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(customView);
        MarkerOptions centerOption = new MarkerOptions().position(currentLatLng).icon(bd).zIndex(9).draggable(false);
        baiduMap.addOverlay(centerOption);
    }

    public void showStoreMarkers(List<RestaurantDetailModel> storeList) {
        // Does nothing until initMap has run. A null or empty list still clears the map.
        if (baiduMap != null) {
            baiduMap.clear();
            if (storeList == null || storeList.size() == 0)
                return;
            for (int i = 0; i < storeList.size(); i++) {
                RestaurantDetailModel store = storeList.get(i);
                // Stores with no location, or with an empty latitude or longitude, are skipped but
                // still use up their index, so titles can have gaps such as oo0 followed by oo2.
                if (store != null && store.location != null && !TextUtils.isEmpty(store.location.lat) && !TextUtils.isEmpty(store.location.lng)) {
                    double lng = Double.parseDouble(store.location.lng);
                    double lat = Double.parseDouble(store.location.lat);
                    BitmapDescriptor bd = null;
                    //阿加拉餐厅
                    if (store.isAglaia == 1) {
                        bd = ((RestaurantMarkerPresenter) presenter).createMarker(store, R.drawable.add_address_te);
                    } else {
                        bd = ((RestaurantMarkerPresenter) presenter).createMarker(store, R.drawable.icon_map_address);
                    }
                    currentLatLng = new LatLng(lat, lng);
                    MarkerOptions centerOption = new MarkerOptions().position(currentLatLng).icon(bd).zIndex(9).draggable(false).title("oo" + i);
                    Marker marker = (Marker) baiduMap.addOverlay(centerOption);
                    markerModels.put(marker.getTitle(), store);

                }
            }
        }
    }

    @Override
    public RestaurantMarkerPresenter newPresenter() {
        return new RestaurantMarkerPresenter();
    }

    /**
     * Needs currentLatLng to be set first by addCenterMarker or showStoreMarkers. It animates the
     * map to zoom level 16 there.
     */
    public void zoomToCenter() {
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLatLng).zoom(16).build());
        baiduMap.animateMapStatus(mapStatus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_zoom_in: {
                Analytics.onEvent(getActivity(), "btn_rese_map_toolbar_big");
                // Zooming in is allowed while zoom is at most 18 and zooming out while it is above
                // 4, so at 18 one more step in is still taken.
                if (baiduMap.getMapStatus().zoom <= 18) {
                    MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomIn();
                    baiduMap.animateMapStatus(mapStatus);
                }
            }
            break;
            case R.id.iv_map_zoom_out: {
                Analytics.onEvent(getActivity(), "btn_rese_map_toolbar_small");
                if (baiduMap.getMapStatus().zoom > 4) {
                    MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomOut();
                    baiduMap.animateMapStatus(mapStatus);
                }
            }
            break;

        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_map, container, false);
        binding.setClickListener(this);
        // initMap uses both the binding and this context, so both are set before it runs.
        context = getActivity();
        initMap();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        //在fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (binding.mapView != null) {
            binding.mapView.onDestroy();
        }
        super.onDestroy();

    }

    /**
     * Always returns true, so the map takes no further action on the tap. A marker that is not in
     * markerModels, such as the centre marker, is ignored. Tapping the selected marker again
     * restores its icon, hides the info window and clears the selection. Tapping another marker
     * restores the old icon, shows the new store's info window, highlights its icon and recentres
     * the map on it without animation.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedModel = markerModels.get(marker.getTitle());
        if (selectedModel == null)
            return true;

        if (selectedMarker != null) {
            //原选中点图标恢复
            RestaurantDetailModel previousModel = markerModels.get(selectedMarker.getTitle());
            if (previousModel != null) {
                BitmapDescriptor bd = null;
                //阿加拉餐厅
                if (previousModel.isAglaia == 1) {
                    bd = ((RestaurantMarkerPresenter) presenter).createMarker(previousModel, R.drawable.add_address_te);
                } else {
                    bd = ((RestaurantMarkerPresenter) presenter).createMarker(previousModel, R.drawable.icon_map_address);
                }
                selectedMarker.setIcon(bd);
            }

            // The old icon is restored before this check, so a second tap on the same marker
            // leaves it with its normal icon and nothing selected.
            if (selectedMarker == marker) {
                selectedMarker = null;
                baiduMap.hideInfoWindow();
                return true;
            }
        }
        selectedMarker = marker;

        LatLng pt = marker.getPosition();

        LinearLayout infoWindow = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.popup_window_baidu, null);

        TextView popupNameText = (TextView) infoWindow.findViewById(R.id.popup_window_name_text);
        popupNameText.setText(selectedModel.title);

        TextView tvDistance = (TextView) infoWindow.findViewById(R.id.popup_window_distance_text);
        // Shows the address when distance is empty or isAglaia is anything other than 0. Otherwise
        // it shows cookStyle and the distance, in km from 1000 m up: "1530" gives 1.53, formatted
        // as "1.5km", while "850" shows unchanged as "850m".
        if (TextUtils.isEmpty(selectedModel.distance) || selectedModel.isAglaia != 0) {
            tvDistance.setText(selectedModel.address);
        } else {
            double distanceMeter = Double.parseDouble(selectedModel.distance);
            if (distanceMeter >= 1000) {
                Format format = new DecimalFormat("#.#");
                tvDistance.setText(selectedModel.cookStyle + "  距离" + format.format(distanceMeter / 1000) + "km");
            } else {
                tvDistance.setText(selectedModel.cookStyle + "  距离" + selectedModel.distance + "m");
            }
        }
        // Reads selectedModel at tap time rather than when the window is built, so it opens
        // whichever store is selected at that moment.
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //阿加拉餐厅
                if (selectedModel.isAglaia == 1) {
                    // With isAglaia 1 this opens a Weex page, passing the store's rid as sourceId
                    // inside JSON. Other stores open StoreDetailActivity with the whole model as
                    // the extra.
                    Intent intent = new Intent(context, WeexActivity.class);
                    Map<String, String> data = new HashMap<>();
                    data.put("sourceId", selectedModel.rid);
                    intent.putExtra("data", JsonHelper.toJson(data));
                    intent.putExtra("url", "aglaia/aglaiaDetails.weex.js");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("store_model", selectedModel);
                    startActivity(intent);
                }
            }
        });
        InfoWindow infoWindow1 = new InfoWindow(infoWindow, pt, -DensityUtil.dpToPx(context, 48));
        baiduMap.showInfoWindow(infoWindow1);

        BitmapDescriptor bd = null;
        //阿加拉餐厅
        if (selectedModel.isAglaia == 1) {
            bd = ((RestaurantMarkerPresenter) presenter).createMarker(selectedModel, R.drawable.add_address_te_pitch);
        } else {
            bd = ((RestaurantMarkerPresenter) presenter).createMarker(selectedModel, R.drawable.icon_map_address_pitch);
        }
        marker.setIcon(bd);
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(pt);
        baiduMap.setMapStatus(u2);
        return true;
    }

    @Override
    public void onPause() {
        // The MapView must follow the fragment's lifecycle; onResume and onDestroy forward their
        // calls the same way.
        if (binding.mapView != null) {
            binding.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (binding.mapView != null) {
            binding.mapView.onResume();
        }
        super.onResume();
    }
}
