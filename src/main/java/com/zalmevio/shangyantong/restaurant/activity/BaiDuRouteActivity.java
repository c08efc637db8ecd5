/*
 * Shows a destination on a Baidu map with a marker and an info window, and offers routes to it
 * through the Baidu Map app or a Baidu web geocoder page. onCreate reads the destination either
 * from a JSON "data" extra or from separate extras and binds the map. It then calls showMarker and
 * showNavigationDialog in that order, and both read the fields it filled. The title bar item opens
 * a bottom dialog whose options go through onClick, which takes the current position from
 * LocationHelper. Pause, resume and destroy are forwarded to the map view.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtils;

import java.io.File;
import java.util.Map;

public class BaiDuRouteActivity extends BaseActivity implements View.OnClickListener {

    private MyLocationConfiguration.LocationMode locationMode;

    MapView mapView;
    BaiduMap baiduMap;

    private Dialog dialog;
    /**
     * Destination point built from latitude and longitude in showMarker; it is also the anchor for
     * the first info window.
     */
    private LatLng latLng;

    /**
     * Destination coordinates; they stay 0 when the extra or JSON value is missing or empty.
     */
    private double latitude, longitude;

    private String name;
    private String address;
    private String consume;
    private int type;

    /**
     * Starts true because showMarker opens the info window right away, so the first marker click
     * hides it and the next one shows it again.
     */
    private boolean markerInfoShown = true;

    StringBuilder addressBuilder;

    /**
     * Needs latitude, longitude, name and address set and baiduMap bound beforehand. The marker
     * icon is drawn from an inflated layout with its text label hidden, so only the image shows.
     * The map then animates to zoom 17, centred on the destination.
     */
    public void showMarker() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.map_marker_mean, null);
        ImageView normalPosture = (ImageView) view.findViewById(R.id.img_map_mean_background);
        normalPosture.setImageDrawable(getResources().getDrawable(R.drawable.add_address_empty));
        TextView meanName = (TextView) view.findViewById(R.id.tv_map_mean);
        meanName.setVisibility(View.GONE);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);

        latLng = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions()
                .position(latLng).icon(descriptor).zIndex(9).draggable(true);
        baiduMap.addOverlay(options);

        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng).zoom(17).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(mapStatusUpdate);

        // Declared final so the click listener below can reuse this same popup view when it
        // reopens the window.
        final LinearLayout popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_window_baidu, null);
        ((TextView) popupView.findViewById(R.id.popup_window_name_text)).setText(name);
        ImageView imageView = ((ImageView) popupView.findViewById(R.id.iv_icon));
        imageView.setVisibility(View.GONE);
        ((TextView) popupView.findViewById(R.id.popup_window_distance_text)).setText(address);
        // The negative y offset of 48 dp, converted to pixels by DensityUtils, moves the window up
        // from the marker point so it does not sit over the icon.
        InfoWindow window = new InfoWindow(popupView, latLng, -DensityUtils.dip2px(
                getApplicationContext(), 48));
        baiduMap.showInfoWindow(window);

        // Clicking the marker toggles its info window
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // The listener belongs to the whole map, so a click on any marker flips the one
                // shared flag. Reopening anchors the window at the clicked marker's current
                // position rather than at the original latLng.
                if (markerInfoShown) {
                    baiduMap.hideInfoWindow();
                    markerInfoShown = false;
                } else {
                    LatLng latLng = marker.getPosition();
                    InfoWindow window2 = new InfoWindow(popupView, latLng,
                            -DensityUtils.dip2px(getApplicationContext(), 48));
                    baiduMap.showInfoWindow(window2);
                    markerInfoShown = true;
                }
                // Returning true reports the click as handled.
                return true;
            }
        });
    }

    /**
     * Adds the route text item to the title bar and wires the dialog's three options to this
     * activity's onClick. dialogView is inflated once here, so the options are bound before the
     * dialog exists. The dialog itself is created on the first tap and reused afterwards.
     */
    public void showNavigationDialog() {
        final View dialogView = LayoutInflater.from(BaiDuRouteActivity.this).inflate(R.layout.dialog_map, null);
        getTitleBar().addRightText("item", "查看路线", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing needs the current position from LocationHelper, so any status other than
                // 2 shows a message and returns before the dialog opens.
                if (LocationHelper.getInstance().getLocateStatus() != 2) {
                    showMessage("定位失败");
                    return;
                }

                if (dialog == null) {
                    dialog = new Dialog(BaiDuRouteActivity.this, R.style.dialog_background);

                    // A window feature has to be requested before content is set on the dialog's
                    // window.
                    dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setContentView(dialogView);
                    dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Full width and content height, pinned to the bottom of the screen.
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                dialog.show();
            }
        });

        TextView baiduMap = (TextView) dialogView.findViewById(R.id.dialog_map_baidu);
        TextView webMap = (TextView) dialogView.findViewById(R.id.dialog_map_web);
        TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_map_cancel);

        // Only offer the Baidu Map app option when the app is installed
        File dir = new File("/data/data/com.baidu.BaiduMap");
        if (!dir.exists()) {
            baiduMap.setVisibility(View.GONE);
        } else {
            baiduMap.setOnClickListener(this);
        }
        webMap.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Reads LocationHelper's location on every call; showNavigationDialog only opens the dialog
     * after status 2. Both route options take the destination from the address text, not from
     * latitude and longitude. Exceptions thrown while building or starting an intent are caught
     * and dropped, and the dialog, if one was created, is dismissed afterwards.
     */
    @Override
    public void onClick(View view) {
        BDLocation location = LocationHelper.getInstance().getLocation();

        addressBuilder = new StringBuilder();
        addressBuilder.append(location.getDistrict()).append(location.getStreet()).append(location.getStreetNumber());

        LatLng originLatLng = new LatLng(LocationHelper.getInstance().getLocation().getLatitude(), LocationHelper.getInstance()
                .getLocation().getLongitude());

        try {
            Intent baiduIntent = null;
            switch (view.getId()) {
                case R.id.dialog_map_baidu:
                    setLoading(false);

                    String mode = "driving";

                    // For a position of 39.9, 116.4 this gives origin=latlng:39.9,116.4 followed
                    // by a fixed name label. Uri.encode keeps spaces or an ampersand in the
                    // address from breaking the query.
                    String origin = "origin=latlng:" + originLatLng.latitude + "," + originLatLng.longitude
                            + "|name:我的位置";
                    String destination = "&destination=" + Uri.encode(address)
                            + "&mode=" + mode + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

                    // The text after #Intent carries the scheme and the package, so
                    // Intent.getIntent parses the whole string into an intent aimed at the Baidu
                    // Map app's driving directions.
                    startActivity(Intent.getIntent("intent://map/direction?" + origin + destination));
                    break;
                case R.id.dialog_map_web:
                    // Opens Baidu's geocoder page in a browser; it looks up the encoded address
                    // and renders the result as HTML.
                    Uri uri = Uri.parse("http://api.map.baidu.com/geocoder?address=" + Uri.encode(address) + "&output=html");
                    baiduIntent = new Intent(Intent.ACTION_VIEW, uri);
                    baiduIntent.setData(uri);
                    break;
                default:
                    break;
            }
            startActivity(baiduIntent);
        } catch (Exception e) {
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baidu_route_activity);

        getTitleBar().setTitle("地图位置");

        Intent intent = getIntent();
        String destinationData = intent.getStringExtra("data");
        if (TextUtils.isEmpty(destinationData)) {
            latitude = intent.getDoubleExtra("lat", 0);
            longitude = intent.getDoubleExtra("lng", 0);
            address = intent.getStringExtra("address");
            consume = intent.getStringExtra("consume");
            name = intent.getStringExtra("name");
            type = intent.getIntExtra("type", 0);
        } else {
            // JSON values are read as strings. An empty or missing latitude or longitude falls
            // back to "0", and a non-numeric one throws NumberFormatException. A null parse result
            // shows a message and returns before the marker and dialog are set up.
            Map map = (Map) JSON.parse(destinationData);
            if (map == null) {
                showMessage("地址信息有误");
                // The map is still bound on this early return, so onPause, onResume and onDestroy,
                // which all use mapView, have a view to work with.
                mapView = (MapView) findViewById(R.id.bmapView);
                baiduMap = mapView.getMap();
                return;
            }
            name = (String) map.get("name");
            latitude = Double
                    .parseDouble(TextUtils.isEmpty((CharSequence) map
                            .get("latitude")) ? "0" : (String) map
                            .get("latitude"));
            longitude = Double
                    .parseDouble(TextUtils.isEmpty((CharSequence) map
                            .get("longitude")) ? "0" : (String) map
                            .get("longitude"));
            consume = (String) map.get("consume");
            address = (String) map.get("address");
        }
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        showMarker();
        showNavigationDialog();
    }

    @Override
    protected void onDestroy() {
        // Turns off the my-location layer before the map view is destroyed, then drops the
        // reference to the view.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView has to receive the activity's pause so the map can stop its work along with the
        // activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        clearInput();
    }

    @Override
    protected void onResume() {
        // The matching resume restarts the map view after onPause.
        mapView.onResume();
        super.onResume();
    }


}
