// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: told how rendering a page went.
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    /** errCode "wx_network_error" when the bundle could not be fetched, "wx_render_error" when it was empty. */
    void onException(WXSDKInstance instance, String errCode, String msg);
}
