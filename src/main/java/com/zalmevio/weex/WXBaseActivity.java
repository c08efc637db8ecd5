/*
 * An activity that hosts one Weex page. onCreate makes a WXSDKInstance with this activity as its
 * render listener. renderPageByURL loads a bundle, and onViewCreated places the rendered view into
 * the container set beforehand. Activity results and the back key go to the instance first, and
 * onDestroy releases it before the base class closes its dialogs.
 */
package com.zalmevio.weex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.zalmevio.titlebar.BaseActivity;
import com.zalmevio.weex.interfaces.IModalUIAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex 页面容器：创建 WXSDKInstance，按 URL 渲染页面到容器中，并把页面结果、返回键和销毁转给 Weex 模块
 */
public class WXBaseActivity extends BaseActivity implements IWXRenderListener {

    protected WXSDKInstance mWXSDKInstance;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is made after super.onCreate, so the title bar already exists.
        createWeexInstance();
    }

    /**
     * Must be called before rendering. Without a container, the rendered view is dropped.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    /**
     * 新建 Weex 实例，替换并销毁已有的实例
     */
    public void createWeexInstance() {
        // The old instance is released first so that its callbacks stop before the new one starts.
        destroyWeexInstance();
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (mWXSDKInstance != null) {
            // The listener is removed so that late callbacks from the old instance cannot touch
            // the container.
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.onActivityDestroy();
            mWXSDKInstance = null;
        }
    }

    public void renderPageByURL(String url, String jsonInitData) {
        // An instance released earlier is made again, so rendering never works on null.
        if (mWXSDKInstance == null) {
            createWeexInstance();
        }
        // This has an effect only if initLoadingView was called.
        showLoadingView();
        Map<String, Object> options = new HashMap<>();
        // The bundle URL is also passed in the options map under "bundleUrl".
        options.put("bundleUrl", url);
        mWXSDKInstance.renderByUrl(getPageName(), url, options, jsonInitData);
    }

    public IModalUIAdapter getModalUIAdapter() {
        return null;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (container != null) {
            // Earlier views are removed so that a new render replaces the page instead of stacking
            // on it.
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Weex gets the first chance at the back key. If it returns true, the key was handled and
        // the activity stays.
        if (mWXSDKInstance != null && mWXSDKInstance.onActivityBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The instance is released before super.onDestroy, which closes the dialogs.
        destroyWeexInstance();
        super.onDestroy();
    }
}
