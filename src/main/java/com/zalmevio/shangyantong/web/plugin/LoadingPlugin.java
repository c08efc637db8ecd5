/*
 * Lets page script show and hide the host activity's loading indicator and circular progress
 * dialog, and show a toast. The show and dismiss handlers post their work with runOnUiThread and
 * return at once, so execute returns before the view changes. No handler sends a result to the
 * callback; returning true only marks the action as handled.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.view.View;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPlugin extends BasePlugin {


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("showLoading".equals(action)) {
            return showLoading(args, callbackContext);
        } else if ("dismissLoading".equals(action)) {
            return dismissLoading(args, callbackContext);
        } else if ("showToast".equals(action)) {
            return showToast(args, callbackContext);
        } else if ("showProgress".equals(action)) {
            return showProgress(args, callbackContext);
        } else if ("dismissProgress".equals(action)) {
            return dismissProgress(args, callbackContext);
        }
        // Unrecognised actions return false so Cordova reports them as invalid.
        return false;
    }

    /**
     * 显示Loading
     */
    private boolean showLoading(JSONArray args, CallbackContext callbackContext) {

        // Cordova calls execute on a thread other than the UI thread, so view changes are posted
        // to it.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                context.showLoading();
            }
        });

        return true;
    }

    /**
     * 隐藏Loading
     */
    private boolean dismissLoading(JSONArray args, CallbackContext callbackContext) {

        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                context.dismissLoading();
            }
        });

        return true;
    }

    /**
     * 显示toast提示语
     *
     * @throws JSONException
     */
    private boolean showToast(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Only the first argument is used, as the toast text; null or empty args skip the toast,
        // but the action still counts as handled.
        if (args != null && args.length() != 0) {
            context.showToast(args.getString(0));
        }
        return true;
    }

    /**
     * 显示圆形进度框
     */
    private boolean showProgress(JSONArray args, CallbackContext callbackContext) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.showProgress(true);
            }
        });
        return true;
    }

    /**
     * 隐藏圆形进度框
     */
    private boolean dismissProgress(JSONArray args, CallbackContext callbackContext) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.dismissProgress();
            }
        });
        return true;
    }

    /**
     * 导航栏按钮回调
     */
    private View.OnClickListener navItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view's tag is quoted with JSONObject.quote so it arrives as a valid script
            // string literal, and a null tag becomes the text "null"; for a tag of save the script
            // run is nativeCallback('didNavigationItemClick',"save").
            String json = "nativeCallback('didNavigationItemClick'," + JSONObject.quote(String.valueOf(v.getTag())) + ")";
            webView.sendJavascript(json);
        }
    };
}
