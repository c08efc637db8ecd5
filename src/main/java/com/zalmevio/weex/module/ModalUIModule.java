/*
 * Exposes native modal UI to Weex script. Each JS method parses its arguments, looks up the
 * IModalUIAdapter of the hosting WXBaseActivity, and forwards the call on the UI thread. When any
 * other context hosts the page, the lookup yields null and the call does nothing. Parse errors are
 * logged rather than thrown: showAlert and showLoadingEmpty then forward null strings, while
 * showSheet gives up. The adapter is also told to destroy itself when the activity goes away.
 */
package com.zalmevio.weex.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.weex.WXBaseActivity;
import com.zalmevio.weex.interfaces.IModalUIAdapter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

public class ModalUIModule  extends WXModule {
    /**
     * These are the JSON keys read from the script's argument objects.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String IMAGE = "image";
    public static final String LEFT_TITLE = "left_title";
    public static final String RIGHT_TITLE = "right_title";
    public static final String CANCEL_TITLE = "cancel_title";

    /**
     * Returns null instead of throwing when the context is not a WXBaseActivity, which is why
     * every caller checks for null.
     */
    private IModalUIAdapter getModalUIAdapter(WXSDKInstance instance) {
        return (instance.getContext() instanceof WXBaseActivity) ? ((WXBaseActivity)instance.getContext()).getModalUIAdapter() : null;
    }

    @JSMethod(uiThread = true)
    public void dismissLoading() {
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.dismissLoading();
        }
    }

    @JSMethod(uiThread = true)
    public void dismissProgress() {
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.dismissProgress();
        }
    }

    /**
     * Runs the base handling first, then lets the adapter release what it holds once the hosting
     * activity is destroyed.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.destroy();
        }
    }

    @JSMethod(uiThread = true)
    public void showAlert(String parameter, JSCallback objectJSCallback) {
        String title = null;
        String content = null;
        String title_left = null;
        String title_right = null;
        try {
            // The alert argument arrives as URL-encoded JSON; for example,
            // %7B%22title%22%3A%22Hi%22%7D decodes to {"title":"Hi"}. A decode or parse failure
            // leaves all four strings null, yet the alert is still passed to the adapter.
            parameter = URLDecoder.decode(parameter, "utf-8");
            JSONObject data = JSON.parseObject(parameter);
            title = data.getString(TITLE);
            content = data.getString(CONTENT);
            title_left = data.getString(LEFT_TITLE);
            title_right = data.getString(RIGHT_TITLE);
        } catch (Exception e) {
            WXLogUtils.e("[WXModalUIModule] alert param parse error ",e);
        }
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showAlert(title, content, title_left, title_right, objectJSCallback);
        }
    }

    @JSMethod(uiThread = true)
    public void showLoading() {
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showLoading();
        }
    }

    @JSMethod(uiThread = true)
    public void showLoadingEmpty(String jsonObject) {
        String title = null;
        String image = null;
        try {
            // Unlike showAlert, this argument is parsed as plain JSON with no URL decoding.
            JSONObject data = JSON.parseObject(jsonObject);
            title = data.getString(TITLE);
            image = data.getString(IMAGE);

        } catch (Exception e) {
            WXLogUtils.e("[WXModalUIModule] showLoadingEmpty param parse error ",e);
        }
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showLoadingEmpty(title, image);
        }
    }
    @JSMethod(uiThread = true)
    public void showLoadingFailure() {
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showLoadingFailure();
        }
    }
    @JSMethod(uiThread = true)
    public void showProgress() {
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showProgress();
        }
    }

    @JSMethod(uiThread = true)
    public void showSheet(String parameter, JSCallback callback, JSCallback cancelCallback) {
        String[] titles = null;
        String cancel_title = null;
        try {
            JSONObject data = JSON.parseObject(parameter);
            // Expects a "buttons" array whose items become the button titles. A missing key throws
            // here, and the exception is logged by the catch below.
            titles = data.getJSONArray("buttons").toArray(new String[0]);
            cancel_title = data.getString(CANCEL_TITLE);
        } catch (Exception e) {
            WXLogUtils.e("[WXModalUIModule] showSheet param parse error ",e);
        }

        // An empty or unparsable button list shows nothing, so neither callback is ever called.
        if (titles == null || titles.length < 1) {
            return;
        }
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showSheet(titles, cancel_title, callback, cancelCallback);
        }
    }

    @JSMethod(uiThread = true)
    public void showToast(String msg) {
        IModalUIAdapter modalUIAdapter = getModalUIAdapter(this.mWXSDKInstance);
        if (modalUIAdapter != null) {
            modalUIAdapter.showToast(msg);
        }
    }
}
