// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no positioning here: the
// fix is read, when it is delivered, from the System properties
//   baidu.location.lat, baidu.location.lng   (decimal degrees; without both every fix fails)
//   baidu.location.city, baidu.location.district, baidu.location.street, baidu.location.streetNumber, baidu.location.addr
// which a test (System.setProperty) or the start command (-D...) sets. The address fields come only with
// setIsNeedAddress(true); a failed fix has no address. Fixes reach the listeners on the main thread: one after start(),
// one after each requestLocation() while started, and then every scan span (when >= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY_PREFIX = "baidu.location.";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context goes unused here, unlike Baidu's client, which locates through it.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /** Asks for a fix now; ignored unless started. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty(PROPERTY_PREFIX + "lat");
        String lng = System.getProperty(PROPERTY_PREFIX + "lng");
        if (lat == null || lng == null) {
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        if (option.needAddress) {
            location.setCity(System.getProperty(PROPERTY_PREFIX + "city"));
            location.setDistrict(System.getProperty(PROPERTY_PREFIX + "district"));
            location.setStreet(System.getProperty(PROPERTY_PREFIX + "street"));
            location.setStreetNumber(System.getProperty(PROPERTY_PREFIX + "streetNumber"));
            location.setAddrStr(System.getProperty(PROPERTY_PREFIX + "addr"));
        }
        return location;
    }
}
