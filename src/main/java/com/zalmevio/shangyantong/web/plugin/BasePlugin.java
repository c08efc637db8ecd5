/*
 * Shared base for the app's Cordova plugins, giving subclasses the hosting activity and a field
 * for a callback that is answered later.
 */
package com.zalmevio.shangyantong.web.plugin;

import com.zalmevio.shangyantong.web.CordovaWebActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class BasePlugin extends CordovaPlugin {

	protected CordovaWebActivity context;
	protected CallbackContext currentCallbackContext;
	
	public BasePlugin(){
		super();
	}
	
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		// The cast makes a CordovaWebActivity host a precondition; any other activity type throws
		// ClassCastException here.
		context = (CordovaWebActivity) cordova.getActivity();
	}
	
}
