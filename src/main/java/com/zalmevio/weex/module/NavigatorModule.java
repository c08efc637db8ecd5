/*
 * Lets Weex script drive the hosting BaseActivity's title bar and page navigation. The nav-bar
 * methods edit the bar returned by getTitleBar and wire clicks to JS callbacks that stay alive
 * across taps. push and present open a URL for result under SELECT_DATA and remember the callback.
 * When that page finishes with RESULT_OK, onActivityResult parses its "data" extra and hands it to
 * the callback. pop and dismiss work the other way: they store this page's result before
 * finishing. Back presses go to the left-item callback, or are swallowed after
 * removeNavBarLeftItem.
 */
package com.zalmevio.weex.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.titlebar.BaseActivity;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.weex.R;
import com.zalmevio.weex.WXBaseActivity;
import com.zalmevio.widget.util.DensityUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class NavigatorModule extends WXModule {

    /**
     * Request code that marks results from pages opened by push or present; onActivityResult
     * ignores every other request code.
     */
    public static final int SELECT_DATA = 2017;
    /**
     * Set by setNavBarLeftItem. Both the left-button click and the back press invoke it.
     */
    private JSCallback backCallback;
    /**
     * Set by push or present and read in onActivityResult. Because it is a single field, a later
     * push replaces it and only the latest opener's callback receives a result.
     */
    private JSCallback callback;
    /**
     * Set by removeNavBarLeftItem. It makes onActivityBack report the back press as handled even
     * when no backCallback exists.
     */
    private boolean isBack =false;

    @JSMethod(uiThread = true)
    public void addNavBarRightItem(String jsonObject, JSCallback callback){
        String identifier = null;
        String title = null;
        String image = null;
        try {
            JSONObject data = JSON.parseObject(jsonObject);
            identifier = data.getString("identifier");
            title = data.getString("title");
            image = data.getString("image");
        }catch (Exception e){

        }
        // An item needs an identifier plus a title or an image; when both are given, the title
        // wins and the image is ignored. A parse failure leaves all three null, so nothing is
        // added.
        if (!TextUtils.isEmpty(identifier) && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(image))) {
            if (getTitleBar() != null) {
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the callback parameter, not the field, and keeps it alive so every
                        // tap reaches the same JS function.
                        callback.invokeAndKeepAlive(null);
                    }
                };
                if (!TextUtils.isEmpty(title)){
                    getTitleBar().addRightText(identifier, title, click);
                }else {
                    Context context = mWXSDKInstance.getContext();
                    // Image items get a 44dp square view with a 10dp left margin. The image is
                    // loaded after the view is added to the bar.
                    ImageView right = new ImageView(context);
                    int marginleft = DensityUtil.dip2px(context, 10.0F);
                    int size = DensityUtil.dip2px(context, 44.0F);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.setMargins(marginleft, 0, 0 ,0);
                    right.setLayoutParams(layoutParams);
                    getTitleBar().addRightView(identifier, right, click);
                    ImageLoader.displayImage(mWXSDKInstance.getContext(), image, right);
                }
            }
        }
    }
    @JSMethod(uiThread = true)
    public void setNavBarTitle(String title){
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }
    @JSMethod(uiThread = true)
    public void removeNavBarRightItem(String identifier){
        if (getTitleBar() != null) {
            // An empty or null identifier clears every right item instead of removing one.
            if (TextUtils.isEmpty(identifier)) {
                getTitleBar().clearRightViews();
            }else {
                getTitleBar().removeRightView(identifier);
            }
        }
    }
    @JSMethod(uiThread = true)
    public void removeNavBarLeftItem(){
        // Set before the title-bar check, so back presses are consumed even on a page whose bar
        // getTitleBar rejects.
        isBack = true;
        if (getTitleBar() != null) {
            getTitleBar().setLeftButton(-1, null);
        }
    }
    @JSMethod(uiThread = true)
    public void setNavBarLeftItem(String jsonObject, JSCallback backCallback) {
        // Stored before parsing, so onActivityBack invokes it even when the JSON is bad or the
        // type is unrecognized. In those cases the bar itself is left unchanged.
        this.backCallback = backCallback;
        String identifier = "";
        try {
            JSONObject data = JSON.parseObject(jsonObject);
            identifier = data.getString("type");
        }catch (Exception e){

        }
        if (getTitleBar() != null) {
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a later setNavBarLeftItem call also
                    // redirects listeners that are already installed.
                    NavigatorModule.this.backCallback.invokeAndKeepAlive(null);
                }
            };
            // The type is matched ignoring case. "back" keeps the current left button and only
            // replaces its listener, while "close", "cancel" and "done" also change what the
            // button shows.
            if ("back".equalsIgnoreCase(identifier)) {
                getTitleBar().setLeftClickListener(click);
            }else if ("close".equalsIgnoreCase(identifier)) {
                getTitleBar().setLeftButton(R.drawable.close, click);
            }else if ("cancel".equalsIgnoreCase(identifier)) {
                View left = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.titlebar_left_text, null);
                ((TextView)left.findViewById(R.id.tv_title_left)).setText(R.string.cancel);
                getTitleBar().setLeftView(left, click);
            }else if ("done".equalsIgnoreCase(identifier)) {
                View left = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.titlebar_left_text, null);
                ((TextView)left.findViewById(R.id.tv_title_left)).setText(R.string.done);
                getTitleBar().setLeftView(left, click);
            }
        }
    }

    private TitleBar getTitleBar() {
        TitleBar titleBar = (mWXSDKInstance.getContext() instanceof BaseActivity) ? ((BaseActivity)mWXSDKInstance.getContext()).getTitleBar() : null;
        // A page without a nav bar (style 2) has no title-bar views to change.
        return titleBar != null && titleBar.getStyle() != 2 ? titleBar : null;
    }
    /**
     * Dismiss-style methods finish with code 4 and pop-style ones with code 3; these codes are
     * passed to BaseActivity.finish unchanged.
     */
    @JSMethod(uiThread = true)
    public void dismiss(String data){
        close(data, 4);
    }
    @JSMethod(uiThread = true)
    public void dismissAndPresent(String url, String data){
        // Passes null data, so close sets no result before finishing. The next page then opens in
        // mode 1, as present does.
        close(null, 4);
        openUrl(url, data, 1);
    }
    @JSMethod(uiThread = true)
    public void dismissAndPush(String data, String url, String other){
        close(data, 4);
        openUrl(url, other, 0);
    }
    @JSMethod(uiThread = true)
    public void pop(String data){
        close(data, 3);
    }
    @JSMethod(uiThread = true)
    public void popAndPresent(String url, String data){
        close(null, 3);
        openUrl(url, data, 1);
    }
    @JSMethod(uiThread = true)
    public void present(String url, String data, JSCallback callback){
        // Replaces any earlier callback before opening. present passes mode 1 and push passes mode
        // 0 to startActivityForResult.
        this.callback = callback;
        openUrl(url, data, 1);
    }
    @JSMethod(uiThread = true)
    public void push(String url, String params, JSCallback callback){
        this.callback = callback;
        openUrl(url, params, 0);
    }
    /**
     * Does nothing for an empty URL. Otherwise it starts the page through BaseActivity with
     * SELECT_DATA, so the page's result comes back to onActivityResult.
     */
    private void openUrl(String url, String data, int mode){
        if (!TextUtils.isEmpty(url)){
            ((BaseActivity)mWXSDKInstance.getContext()).startActivityForResult(url, data, SELECT_DATA, mode);
        }
    }
    private void close(String data, int finishCode){
        // Empty JSON containers count as no data, so "[]" or "{}" sets no result. This matches
        // onActivityResult, which drops empty arrays and objects.
        if (!TextUtils.isEmpty(data) && !"[]".equals(data) && !"{}".equals(data)){
            Intent intent = new Intent();
            intent.putExtra("data", data);
            ((BaseActivity)mWXSDKInstance.getContext()).setResult(BaseActivity.RESULT_OK, intent);
        }
        ((BaseActivity)mWXSDKInstance.getContext()).finish(finishCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from pages opened here under SELECT_DATA that finish with RESULT_OK can
        // reach the callback.
        if (requestCode == SELECT_DATA) {
            if (resultCode == BaseActivity.RESULT_OK) {
                Object result = null;
                if (callback != null) {
                    try {
                        String json = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(json)) {
                            // The first character picks the parse: "[1,2]" becomes a JSONArray,
                            // {"a":1} becomes a JSONObject, and ok is passed as the raw string.
                            // Empty containers, a missing extra or a parse failure leave result
                            // null, so the callback is skipped.
                            if (json.startsWith("[")) {
                                JSONArray jsonArray = JSON.parseArray(json);
                                if (!jsonArray.isEmpty()) {
                                    result = jsonArray;
                                }
                            } else if (json.startsWith("{")) {
                                JSONObject jsonObject = JSON.parseObject(json);
                                if (!jsonObject.isEmpty()) {
                                    result = jsonObject;
                                }
                            } else {
                                result = json;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (result != null) {
                        // Uses invoke rather than invokeAndKeepAlive, unlike the title-bar
                        // listeners, so each result is delivered as a one-time callback.
                        callback.invoke(result);
                    }
                }
            }
        }
    }

    @Override
    public boolean onActivityBack() {
        // Returning true reports the back press as handled. With a backCallback, script decides
        // what happens; otherwise isBack decides.
        if (backCallback != null){
            backCallback.invokeAndKeepAlive(null);
            return true;
        }
        return isBack;
    }
}
