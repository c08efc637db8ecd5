/*
 * Gives page script a location lookup that is answered later. getLocateInfo stores the script's
 * callback in currentCallbackContext, starts LocationHelper and sends a kept NO_RESULT so the
 * callback stays open. When the location-changed broadcast arrives, the receiver registered in
 * initialize reads LocationHelper's state and answers the stored callback with either the location
 * or an error. onDestroy unregisters the receiver.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalmevio.shangyantong.common.LocationHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPlugin extends BasePlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

		if ("getLocateInfo".equals(action)) {
			return getLocateInfo(callbackContext);
		}
		return false;
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalmevio.action.ACTION_LOCATION_CHANGED");
		// Registration happens once per plugin instance, after super.initialize has set context.
		context.registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset make a second onDestroy call skip unregisterReceiver.
		if (broadcastReceiver != null) {
			context.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zalmevio.action.ACTION_LOCATION_CHANGED".equals(intent.getAction())) {
                PluginResult pluginResult = null;
				// Status 2 is the only value treated as success; any other status sends an error
				// result.
				if (LocationHelper.getInstance().getLocateStatus() == 2) {
                    // All four values are strings, so coordinates arrive in the JSON as text, e.g.
                    // a longitude of 121.5 is sent as "121.5".
                    Map<String, String> mapInfo = new HashMap<String, String>();
					mapInfo.put("city", LocationHelper.getInstance().getLocation().getCity());
					mapInfo.put("address", LocationHelper.getInstance().getLocation().getAddrStr());
					mapInfo.put("lng", String.valueOf(LocationHelper.getInstance().getLocation().getLongitude()));
					mapInfo.put("lat", String.valueOf(LocationHelper.getInstance().getLocation().getLatitude()));
					// 定位成功
                    pluginResult = new PluginResult(PluginResult.Status.OK, new JSONObject(mapInfo).toString());
				} else {
					// 定位失败
                    pluginResult = new PluginResult(PluginResult.Status.ERROR, "Location Failed");
				}
                // With keepCallback false, this result closes the script callback.
                pluginResult.setKeepCallback(false);
                // A broadcast that arrives before any getLocateInfo call finds no callback and is
                // dropped.
                if (currentCallbackContext != null) {
                    currentCallbackContext.sendPluginResult(pluginResult);
                }
			}
		}
	};

	/**
	 * 获取地位信息
	 * 
	 * @throws JSONException
	 */
	private boolean getLocateInfo(CallbackContext callbackContext) throws JSONException {
        currentCallbackContext = callbackContext;
        // NO_RESULT with keepCallback true keeps the script callback open until the broadcast
        // answers it.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
		LocationHelper.getInstance().startLocating();
        callbackContext.sendPluginResult(pluginResult);
		return true;
	}

}
