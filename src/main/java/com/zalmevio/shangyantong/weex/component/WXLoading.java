/*
 * Weex component that wraps a WXLoadingView host view and lets page scripts switch it between
 * loading, empty, failure and network-error states through JS-callable methods. The host view is
 * created in initComponentHostView, already showing the loading state, with a click listener
 * attached. When the user taps the failed state, the component fires a "refresh" event back to the
 * page, but only if the page registered one. Each JS method does nothing until the host view
 * exists.
 */
package com.zalmevio.shangyantong.weex.component;

import android.content.Context;
import android.graphics.Color;

import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.weex.view.WXLoadingView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

public class WXLoading extends WXComponent<WXLoadingView> {

    public OnLoadingFailedClickListener onLoadingFailedClickListener = new OnLoadingFailedClickListener() {
        @Override
        public void OnLoadingFailedClick() {
            // The event is sent only when this component's DOM node lists a "refresh" handler;
            // otherwise the tap has no effect.
            if (getDomObject().getEvents().contains("refresh")) {
                fireEvent("refresh");
            }
        }
    };

    public WXLoading(WXSDKInstance instance, WXDomObject dom, WXVContainer container) {
        super(instance, dom, container);
    }

    public WXLoading(WXSDKInstance instance, WXDomObject dom, WXVContainer container, int type) {
        super(instance, dom, container, type);
    }

    @JSMethod
    public void dismissLoading() {
        if (getHostView() != null) {
            getHostView().dismiss();
        }
    }

    @Override
    protected WXLoadingView initComponentHostView(Context context) {
        WXLoadingView loadingView = new WXLoadingView(context);
        loadingView.setOnLoadingFailedClickListener(onLoadingFailedClickListener);
        // The view starts in the loading state before any script calls showLoading.
        loadingView.showLoadingView();
        return loadingView;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "backgroundColor":
                String backColor = WXUtils.getString(param, null);
                // A missing value or a host view that has not been built skips the colour change.
                // An unparseable string throws IllegalArgumentException from Color.parseColor, and
                // that exception is swallowed below.
                if (backColor != null && getHostView() != null) {
                    try {
                        getHostView().setBackgroundColor(Color.parseColor(backColor));
                    } catch (IllegalArgumentException e) {
                        // Leave the current background when the value cannot be parsed.
                    }
                }
                break;
        }
        // Every key, including backgroundColor, is still passed to the base class so its own
        // property handling also runs.
        return super.setProperty(key, param);
    }

    @JSMethod
    public void showLoading() {
        if (getHostView() != null) {
            getHostView().showLoadingView();
        }
    }

    @JSMethod
    public void showLoadingEmpty(String imageUrl, String content, String btnTitle) {
        if (getHostView() != null) {
            getHostView().showLoadingEmpty(imageUrl, content, btnTitle);
        }
    }

    @JSMethod
    public void showLoadingFailure() {
        if (getHostView() != null) {
            getHostView().showLoadingFailure();
        }
    }

    @JSMethod
    public void showLoadingNetError() {
        if (getHostView() != null) {
            getHostView().showLoadingNetError();
        }
    }


}
