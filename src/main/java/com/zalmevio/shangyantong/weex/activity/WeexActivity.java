/*
 * Hosts one Weex page: initData picks the page URL and its JSON data from the launching intent,
 * rewrites a few root page names to module paths, and onCreate hands both to renderPageByURL. The
 * url and jsonStringData fields it fills are kept so the retry after a load failure renders the
 * same page with the same data. Render exceptions are reported to Analytics and the log and switch
 * the loading view to a network-error or failure state, while a successful render dismisses it. A
 * lazily built ModalUIAdapter routes the page's toast, progress, loading and dialog requests back
 * into this activity's helpers.
 */
package com.zalmevio.shangyantong.weex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.log.AppLogger;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.weex.adapter.ModalUIAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.weex.WXBaseActivity;
import com.zalmevio.weex.interfaces.IModalUIAdapter;
import com.zalmevio.weex.utils.MD5Utils;
import com.taobao.weex.WXSDKInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WeexActivity extends WXBaseActivity implements OnLoadingFailedClickListener {

    /**
     * Page to render, taken from the "url" query parameter of the intent's data URI or else the
     * "url" extra; after initData it holds the rewritten module path.
     */
    private String url;
    /**
     * After initData this is always a JSON object string, "{}" when no data was found, and is
     * passed as render data on every render and retry.
     */
    private String jsonStringData;
    private ModalUIAdapter modalUIAdapter;
    public QCLoadingView loadingView;

    @Override
    protected TitleBar initTitleBar() {
        // A "data" extra whose "hiddenNavigationBar" reads "1" gets a style-2 title bar; values
        // are read as Object and compared via toString because the parsed map can hold
        // non-strings, so {"hiddenNavigationBar":1} also matches.
        String jsonData = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(jsonData)) {
            Map<String, String> dataMap = JSON.parseObject(jsonData, Map.class);
            Object navigationObj = dataMap.get("hiddenNavigationBar");
            if (navigationObj != null && !TextUtils.isEmpty(navigationObj.toString()) &&
                    navigationObj.toString().equals("1")) {
                return new TitleBar(this, 2);
            }
        }
        return super.initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is the bar initTitleBar returns for a hidden navigation bar; only other styles
        // get the background and empty title.
        if (getTitleBar().getStyle() != 2) {
            getTitleBar().setBackgroundRes(R.color.custom_title_background);
            getTitleBar().setTitle("");
        }
        setContentView(R.layout.activity_weex);
        // The container and loading view are looked up only after setContentView, since
        // findViewById needs the inflated layout.
        setContainer((FrameLayout) findViewById(R.id.container));
        initLoadingView(R.id.loading_view, this);
        setTitleBar();
        // initData has to run before the check because it is what fills url; with no url the
        // activity finishes instead of rendering.
        initData();
        if (!TextUtils.isEmpty(url)) {
            renderPageByURL(url, jsonStringData);
        } else {
            finish(2);
        }
    }

    private void setTitleBar() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // A data URI takes precedence over the "url" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.getQueryParameter("url");
            // The parameters come from the page URL's own query string, e.g. "a.weex.js?id=5&t="
            // gives {"id":"5","t":""}; when it has none the data stays null here.
            if (getParameters(url).size() != 0) {
                jsonStringData = JsonHelper.toJson(getParameters(url));
            } else {
                jsonStringData = null;
            }
        } else {
            url = getIntent().getStringExtra("url");
        }
        //get jsonStringData from Intent
        if (TextUtils.isEmpty(jsonStringData)) {
            jsonStringData = getIntent().getStringExtra("data");
        }
        // map root page names to their module paths
        if (url != null) {
            if (url.startsWith("rootEdit.weex.js")) {
                url = url.replace("rootEdit.weex.js", "common/editRender.weex.js");
            } else if (url.startsWith("rootSubmitSuccessPage.weex.js")) {
                url = url.replace("rootSubmitSuccessPage.weex.js", "afternoonTea/submitSuccessPage.weex.js");
            } else if (url.startsWith("rootDinningPlanSuccessPage.weex.js")) {
                url = url.replace("rootDinningPlanSuccessPage.weex.js", "aglaia/dinningPlanSuccess.weex.js");
            } else if (url.startsWith("rootConsumeConfirmSuccessPage.weex.js")) {
                url = url.replace("rootConsumeConfirmSuccessPage.weex.js", "aglaia/consumeConfirmSuccess.weex.js");
            } else if (url.startsWith("rootMsdConsumeConfirmSuccessPage.weex.js")) {
                url = url.replace("rootMsdConsumeConfirmSuccessPage.weex.js", "aglaia/msdConsumeConfirmSuccess.weex.js");
            } else if (url.startsWith("rootApplicationSuccessPage.weex.js")) {
                url = url.replace("rootApplicationSuccessPage.weex.js", "aglaia/applicationSuccess.weex.js");
            } else if (url.startsWith("rootMyAglaiaList.weex.js")) {
                url = url.replace("rootMyAglaiaList.weex.js", "aglaia/myAglaiaList.weex.js");
            } else if (url.startsWith("rootMsdDinningPlanSuccessPage.weex.js")) {
                url = url.replace("rootMsdDinningPlanSuccessPage.weex.js", "aglaia/msdDinningPlanSuccess.weex.js");
            } else if (url.startsWith("rootAfternoonTeaList.weex.js")) {
                url = url.replace("rootAfternoonTeaList.weex.js", "afternoonTea/afternoonTeaList.weex.js");
            } else if (url.startsWith("rootMsdBusinessListPage.weex.js")) {
                url = url.replace("rootMsdBusinessListPage.weex.js", "aglaia/msdBusinessList.weex.js");
            } else if (url.startsWith("rootCompanyInvoiceList.weex.js")) {
                url = url.replace("rootCompanyInvoiceList.weex.js", "userCenter/companyInvoiceList.weex.js");
            }
        }

        // Re-serialising through a map normalises the data: empty input or a null parse result
        // yields "{}".
        Map<String, String> jsonMap = new HashMap();
        if (!TextUtils.isEmpty(jsonStringData)) {
            Map<String, String> dataMap = JSON.parseObject(jsonStringData, Map.class);
            if (dataMap != null) {
                jsonMap.putAll(dataMap);
            }
        }

        jsonStringData = JSON.toJSONString(jsonMap);
    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog shown through the modal adapter before the activity goes
        // away.
        closeProgressDialog();
        super.onDestroy();
    }

    /**
     * Decodes the whole URL first, so encoded '?', '&' and '=' inside values act as separators.
     * Returns an empty map for a null or blank URL, no '?', more than one '?', or a blank query.
     * Pairs without '=' are skipped, "k=" maps k to "", "a=b=c" and "=x" are dropped, and a
     * repeated key keeps its last value. If decoding throws, the undecoded URL is parsed.
     */
    public Map<String, String> getParameters(String url) {
        Map<String, String> params = new HashMap<String, String>();

        if (url == null || "".equals(url.trim())) {
            return params;
        }

        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String[] str = url.split("[?]");
        if (str.length != 2 || "".equals(str[1].trim())) {
            return params;
        }

        String[] param = str[1].split("&");
        if (param == null || param.length == 0) {
            return params;
        }

        for (int i = 0; i < param.length; i++) {
            if (param[i] == null || !param[i].trim().contains("=")) {
                continue;
            }

            String[] keyvalue = param[i].split("=");
            if (keyvalue.length == 1) {
                params.put(keyvalue[0], "");
            } else if (keyvalue.length == 2 && !"".equals(keyvalue[0].trim())) {
                params.put(keyvalue[0], keyvalue[1]);
            }
        }

        return params;
    }

    @Override
    public IModalUIAdapter getModalUIAdapter() {
        // Built once and reused, so every modal call from the page shares the same adapter bound
        // to this activity.
        if (modalUIAdapter == null) {
            modalUIAdapter = new ModalUIAdapter(this);
        }
        return modalUIAdapter;
    }

    @Override
    public void OnLoadingFailedClick() {
        // The retry needs a new Weex instance before rendering again with the url and data kept
        // from the first attempt.
        createWeexInstance();
        renderPageByURL(url, jsonStringData);
    }

    public void showProgressDialog(boolean cancelable) {
        DialogUtils.showProgressDialog(this, cancelable, "加载中...");
    }

    public void closeProgressDialog() {
        DialogUtils.dismissProgressDialog();
    }

    /**
     * onCreate passes the activity itself, so the loading view's failure tap lands in
     * OnLoadingFailedClick.
     */
    public void initLoadingView(int id, OnLoadingFailedClickListener onLoadingFailedClickListener) {
        loadingView = (QCLoadingView) findViewById(id);
        loadingView.setOnLoadingFailedClickListener(onLoadingFailedClickListener);
    }

    public void showLoadingFailure() {
        if (loadingView != null) {
            loadingView.showLoadingFailure();
        }
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public void showLoadingEmpty(String title, String content, String btnContent) {
        if (loadingView != null) {
            loadingView.showLoadingEmpty(title, content, btnContent);
        }
    }

    public void showLoadingEmpty(int drawableId, String title, String content) {
        if (loadingView != null) {
            loadingView.showLoadingEmpty(drawableId, title, content);
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
        // The user id is hashed with MD5Utils and only the hash goes into the report, prefixed to
        // the message with a literal backslash separator.
        String uid = MD5Utils.MD5(UserAccountManager.getInstance().getUid());
        Map<String, String> errorMap = new HashMap<>();
        errorMap.put("errUrl", url);
        errorMap.put("errType", "weex");
        errorMap.put("errCode", errCode);
        errorMap.put("errMsg", uid + " \\ " + msg);
        Analytics.reportError(this, JsonHelper.toJson(errorMap));
        AppLogger.e(JsonHelper.toJson(errorMap));
        // Only the "wx_network_error" code gets the network-error state; every other code gets the
        // generic failure view.
        if ("wx_network_error".equals(errCode)) {
            loadingView.showLoadingNetError();
        } else {
            showLoadingFailure();
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // Hides the loading view once the page has drawn.
        dismissLoading();
    }

}
