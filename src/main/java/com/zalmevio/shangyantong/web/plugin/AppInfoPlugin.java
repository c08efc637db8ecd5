/*
 * Answers two script calls with one string each: the version name that AppInfoHelper reads for the
 * host activity, and the url held by ApiUrls.apiDomain. execute picks a handler by action name,
 * and each handler sends a single OK result and returns true.
 */
package com.zalmevio.shangyantong.web.plugin;

import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.utils.AppInfoHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class AppInfoPlugin extends BasePlugin {

	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {
		
		if ("getAppVersion".equals(action)) {
			return getAppVersion(args,callbackContext);
		}
		else if ("getCurrentDomain".equals(action)) {
			return getCurrentDomain(args,callbackContext);
		}
		// Returning false tells Cordova the action is unknown, so the script's error callback runs
		// instead.
		return false;
	}
	
	/**
	 * 获取app版本信息
	 */
	private boolean getAppVersion(JSONArray args,CallbackContext callbackContext) {
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, AppInfoHelper.getVersionName(context));
		callbackContext.sendPluginResult(pluginResult);
		return true;
	}
	
	/**
	 * 获取当前域名
	 */
	private boolean getCurrentDomain(JSONArray args,CallbackContext callbackContext) {
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, ApiUrls.apiDomain.url);
		callbackContext.sendPluginResult(pluginResult);
		return true;
	}

}
