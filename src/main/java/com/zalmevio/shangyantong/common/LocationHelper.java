/*
 * Runs Baidu location lookups and publishes each result as a broadcast. startLocating starts the
 * LocationClient configured in initClient. For each fix, the listener stores it, sets locateStatus
 * and calls broadcastLocation, which sends the fix to ACTION_LOCATION_CHANGED receivers and stops
 * the client. Callers can also poll getLocation and getLocateStatus, which hold the most recent
 * outcome.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalmevio.titlebar.AppContext2;

public class LocationHelper {
    private static LocationHelper instance;
    private LocationClient locationClient;
    private LocationClientOption.LocationMode locationMode =
            LocationClientOption.LocationMode.Hight_Accuracy;
    private BaiduLocationListener locationListener;
    private BDLocation location;

    // 0: idle, 1: locating, 2: located, -1: failed
    private int locateStatus;

    public static LocationHelper getInstance() {
        if (null == instance) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
        initClient();
        locateStatus = 0;
    }

    /**
     * Runs once, from the private constructor; the null check keeps a later call from registering
     * a second listener. The options request bd09ll coordinates, a 5000 ms scan span and address
     * lookup, which the listener relies on to judge success.
     */
    private void initClient() {
        if (null == locationClient) {
            locationClient = new LocationClient(AppContext2.getInstance());

            locationListener = new BaiduLocationListener();
            locationClient.registerLocationListener(locationListener);

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(locationMode);
            option.setCoorType("bd09ll");
            option.setScanSpan(5000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
        }
    }

    public void startLocating() {
        locationClient.requestLocation();
        locationClient.start();
        // Status becomes 1 after start; the listener later moves it to 2 or -1.
        locateStatus = 1;
    }

    /**
     * broadcast location change
     */
    public void broadcastLocation() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("baidu", location);
        intent.putExtra("bundle", bundle);
        intent.setAction("com.zalmevio.action.ACTION_LOCATION_CHANGED");
        AppContext2.getInstance().sendBroadcast(intent);

        // Stopping after each broadcast means a startLocating call ends with the first result
        // delivered, rather than scanning on.
        locationClient.stop();
    }

    public BDLocation getLocation() {
        return location;
    }


    public int getLocateStatus() {
        return locateStatus;
    }

    private class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix without an address string counts as a failure: location becomes null, status
            // -1, and the broadcast then carries a null parcelable.
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                locateStatus = 2;
                location = bdLocation;
            } else {
                location = null;
                locateStatus = -1;
            }
            broadcastLocation();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
