/*
 * Hands the logged-in user's token or profile to page script. execute dispatches on the action
 * name. Each handler reads UserAccountManager once and sends exactly one result: an error with the
 * text user no login when nothing is available, and OK otherwise.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class UserInfoPlugin extends BasePlugin {

	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {

		if ("getToken".equals(action)) {
			return getToken(args,callbackContext);
		} else if ("getUserInfo".equals(action)) {
			return getUserInfo(args,callbackContext);
		}
		// Unknown actions return false so Cordova treats them as invalid.
		return false;
	}
	
	/**
	 * 获取用户信息
	 */
	private boolean getUserInfo(JSONArray args,CallbackContext callbackContext) {
        UserProfileModel userProfile = UserAccountManager.getInstance().getUserProfile();
        PluginResult pluginResult = null;
        // A null profile counts as not logged in.
        if(userProfile == null){
            pluginResult = new PluginResult(PluginResult.Status.ERROR, "user no login");
        }else{
            // The profile is serialized with Gson and sent as a string result.
            pluginResult = new PluginResult(PluginResult.Status.OK, new Gson().toJson(userProfile));
        }
        callbackContext.sendPluginResult(pluginResult);
		return true;
	}
	
	/**
	 * 获取Token
	 */
	private boolean getToken(JSONArray args,CallbackContext callbackContext) {
        String token =  UserAccountManager.getInstance().getToken();
        PluginResult pluginResult = null;
        // TextUtils.isEmpty treats both null and an empty token as not logged in, so "" yields the
        // error result rather than an empty OK.
        if(TextUtils.isEmpty(token)){
            pluginResult = new PluginResult(PluginResult.Status.ERROR, "user no login");
        }else{
            pluginResult = new PluginResult(PluginResult.Status.OK, token);
        }
		callbackContext.sendPluginResult(pluginResult);
		return true;
	}

}
