/*
 * Shows a set of home-screen entry tiles built from a list of IndexModel items, and reloads that
 * list from the server. The constructor inflates the frame and at once renders a single default
 * booking entry. requestModules posts the current city to the index endpoint. A successful reply
 * goes through setModuleList into refreshModules, which inflates the layout that matches the tile
 * count and binds each tile. modulesRequest is the identity token that callbacks are matched
 * against, and dataLoaded decides whether the listener hears success or failure.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.datamodel.IndexListModel;
import com.zalmevio.shangyantong.datamodel.IndexModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeModulesView extends RelativeLayout implements RequestListener {

    /**
     * Source of the tiles; after any refreshModules it is neither null nor empty, because a
     * default entry is added when needed.
     */
    private List<IndexModel> models;
    private LinearLayout modulesContainer;
    private BaseActivity hostActivity;
    private AppApiRequest modulesRequest;
    private boolean dataLoaded = false;
    private TextView hintText;
    /**
     * Layouts for 1 to 9 tiles: index n-1 holds the layout for n tiles, so this array and entryIds
     * must keep nine entries in step.
     */
    private int[] entryLayouts = new int[]{R.layout.widget_home_modules_entry1,
            R.layout.widget_home_modules_entry2, R.layout.widget_home_modules_entry3,
            R.layout.widget_home_modules_entry4, R.layout.widget_home_modules_entry5,
            R.layout.widget_home_modules_entry6, R.layout.widget_home_modules_entry7,
            R.layout.widget_home_modules_entry8,R.layout.widget_home_modules_entry9};
    /**
     * Tile view ids; entryIds[i] must exist in every layout used for more than i tiles, since
     * bindModule looks it up inside the inflated entry.
     */
    private int[] entryIds = new int[]{R.id.mv_home_modules1, R.id.mv_home_modules2,
            R.id.mv_home_modules3, R.id.mv_home_modules4, R.id.mv_home_modules5,
            R.id.mv_home_modules6, R.id.mv_home_modules7, R.id.mv_home_modules8,R.id.mv_home_modules9};

    /**
     * The entry layout inflated by the latest refreshModules; bindModule searches only inside it.
     */
    private View currentEntry = null;
    private ModulesLoadListener onRequestFinish;

    public interface ModulesLoadListener {
        void onModulesLoaded();

        void onModulesLoadFailed();
    }

    public HomeModulesView(Context context) {
        this(context, null);
    }

    public HomeModulesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeModulesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be a BaseActivity, because it is used to start activities and to reach
        // the API service; any other context throws ClassCastException here.
        hostActivity = (BaseActivity) context;
        LayoutInflater.from(getContext()).inflate(
                R.layout.widget_module_layout_view, this, true);

        hintText = (TextView) findViewById(R.id.tv_user_name);
        modulesContainer = (LinearLayout) findViewById(R.id.ll_module);

        findViewById(R.id.iv_home_banner).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent(getContext(), "btn_home_banner");
                    }
                });

        // Renders the default entry right away, so the view has a tile before the first response.
        refreshModules();
    }

    /**
     * Binds models[index] into the tile with id entryIds[index]; index must be below the tile
     * count chosen in refreshModules. A tap logs the title and opens the model url as an
     * ACTION_VIEW intent, and does nothing when the url is empty.
     */
    private void bindModule(int index) {
        final IndexModel indexModel = models.get(index);
        ModuleView mv = (ModuleView) currentEntry.findViewById(entryIds[index]);
        mv.setBadgeModel(indexModel.badge);
        mv.setTitle(indexModel.title);
        mv.setColor(indexModel.color);
        mv.setImg(indexModel.icon);
        mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(indexModel.url)) {
                    com.zalmevio.log.analysis.AnalysisLogger.track("首页", "点击事件", "首页", indexModel.title, null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(indexModel.url));
                    hostActivity.startActivity(intent);
                }
            }
        });
    }

    private void refreshModules() {
        // Clears the previous entry so repeated refreshes do not stack layouts.
        modulesContainer.removeAllViews();
        if (models == null) {
            models = new ArrayList<IndexModel>();
        }

        // An empty list, including one passed to setModuleList, gets a default booking entry whose
        // url uses the client channel as its scheme; the entry is added to that same list object.
        if (0 == models.size()) {
            IndexModel indexModel = new IndexModel();
            indexModel.title = "预订";
            indexModel.url = ClientChannel.getInstance().getChannel() + "://restaurantlist";
            models.add(indexModel);
        }
        int modulesNum = models.size();

        // 只有一个模块时使用单独的入口布局,显示该模块的 onlyIcon
        if (1 == modulesNum) {
            currentEntry = LayoutInflater.from(getContext()).inflate(
                    entryLayouts[0], null);
            final NetworkImageView niv = (NetworkImageView) currentEntry.findViewById(R.id.module_img);
            final IndexModel firstModel = models.get(0);
            if (TextUtils.isEmpty(firstModel.onlyIcon)) {
                niv.setImageResource(R.drawable.icon_home_book);
            } else {
                niv.setImageUrl(firstModel.onlyIcon);
            }
            TextView textView = (TextView) currentEntry.findViewById(R.id.module_txt);
            textView.setText(firstModel.title);
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.zalmevio.log.analysis.AnalysisLogger.track("首页", "点击事件", "首页", firstModel.title, null);
                    Analytics.onEvent(getContext(), firstModel.mobclickId);
                    // As in the multi-module path, a tap does nothing when the url is missing;
                    // it is set whenever the default entry is used.
                    if (!TextUtils.isEmpty(firstModel.url)) {
                        hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(firstModel.url)));
                    }
                }
            });

        } else {
            // More than nine models are cut to nine. With 12 models, layout entry9 is inflated and
            // models 0 to 8 are bound; with 3 models, entry3 is inflated and models 0 to 2 are
            // bound.
            int modulesCount = modulesNum >= 9 ? 9 : modulesNum;
            currentEntry = LayoutInflater.from(getContext()).inflate(
                    entryLayouts[modulesCount - 1], null);
            for (int i = 0; i < modulesCount; i++) {
                bindModule(i);

            }
        }
        modulesContainer.addView(currentEntry);
    }

    /**
     * 请求首页模块
     */
    public void requestModules() {
        HashMap params = new HashMap<>();
        params.put("city", CityManager.getInstance().getCityName());
        // Each call makes a new request object, so replies to earlier calls no longer match
        // modulesRequest and are ignored.
        modulesRequest = new AppApiRequest("/Server/index", "POST", 5);
        modulesRequest.setParams(params);
        // Reset so that a failure arriving before any reply to this request is reported as a
        // failure.
        dataLoaded = false;
        hostActivity.getApiService().exec(modulesRequest, this);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int responseBytesWritten,
                                      int responseBytesTotal) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // Identity check: only callbacks for the current modulesRequest are handled.
        if (request == modulesRequest) {
            // A non-zero status keeps the current tiles, but the reply still counts as loaded
            // below.
            if (resultModel.status == 0) {
                setModuleList(JsonHelper
                        .parseElement(resultModel.data, IndexListModel.class).list);

            }

            dataLoaded = true;
            // A cached reply keeps modulesRequest set so the network reply that follows still
            // matches; only a fresh reply retires it.
            if (!response.isCache()) {
                modulesRequest = null;
            }
            if (onRequestFinish != null) {
                onRequestFinish.onModulesLoaded();
            }
        }
    }

    /**
     * Dropping the reference makes any callbacks still pending for the request fail the identity
     * check, so they are ignored.
     */
    public void clearRequest() {
        if (modulesRequest != null) {
            modulesRequest = null;
        }
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {

        if (request == modulesRequest) {
            if (onRequestFinish != null) {
                // Reports success when a reply has already loaded data, for example a cached reply
                // followed by a network failure. Because the constructor always fills in a default
                // entry, dataLoaded is what decides this in practice.
                if (models == null || models.size() == 0 || !dataLoaded) {
                    onRequestFinish.onModulesLoadFailed();
                } else {
                    onRequestFinish.onModulesLoaded();
                }
            }
            // Unlike a cached finish, a failure always retires the request.
            modulesRequest = null;
        }
    }

    public ModulesLoadListener getOnRequestFinish() {
        return onRequestFinish;
    }

    /**
     * The RequestListener callbacks only cast to the API types and forward to the handle methods;
     * any other request or response type would throw ClassCastException.
     */
    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int responseBytesWritten,
                                  int responseBytesTotal) {
        handleRequestProgress((ApiRequest) request, responseBytesWritten,
                responseBytesTotal);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    public void setHintText(String name) {
        hintText.setText(name);
    }

    /**
     * Replaces the list and redraws at once; null is accepted and yields the default entry.
     */
    public void setModuleList(List<IndexModel> models) {
        this.models = models;
        refreshModules();
    }

    public void setOnRequestFinish(ModulesLoadListener onRequestFinish) {
        this.onRequestFinish = onRequestFinish;
    }
}
