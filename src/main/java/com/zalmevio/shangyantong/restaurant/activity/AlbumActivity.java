/*
 * Shows a grid of restaurant images in one of two modes chosen by the launching intent. Mode 0
 * fetches the images page by page from "/search/indoor" for a store id, and mode 1 shows a list
 * passed in the intent without any request. Each page's results are appended to images and handed
 * to the adapter with the server's total, and the adapter's loading footer calls back into
 * loadPage. Network callbacks arrive through the RequestListener methods, which cast the request
 * and response and forward them to the handle methods.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.SearchIndoorModel;
import com.zalmevio.shangyantong.restaurant.adapter.ImageAlbumAdapter;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumActivity extends BaseActivity implements RequestListener {
    @InjectView(R.id.album_grid_view)
    GridView gridView;
    @InjectView(R.id.album_loading_view)
    QCLoadingView loadingView;

    /**
     * Holds every image loaded so far, and each successful page appends to it. In mode 1 onCreate
     * replaces it with the intent's list.
     */
    public List<ImageBrowseModel> images = new ArrayList<>();

    private ImageAlbumAdapter adapter;
    /**
     * The latest request sent. Responses to any other request are ignored, and the field is
     * cleared once its response has been handled.
     */
    private com.zalmevio.shangyantong.app.ApiRequest request;

    private String storeId;
    private int type;
    /**
     * Index of the next page to ask for. loadPage sets it and a successful response advances it:
     * loadPage(0) followed by a success leaves 1, so the footer asks for page 1 next.
     */
    private int page = 0;
    private int totalCount = 0;

    private void updateTitle() {
        if (type == 0) {
            getTitleBar().setTitle("餐厅环境");
        } else if (type == 1) {
            getTitleBar().setTitle("餐厅证照");
        }
    }

    /**
     * Dereferences the injected views and branches on type, so it must run after
     * ButterKnife.inject and after onCreate has read the intent.
     */
    private void setupViews() {
        adapter = new ImageAlbumAdapter(this);
        adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
                // Uses the field page, which after a success already points at the next unfetched
                // page.
                loadPage(page);
            }
        });
        gridView.setAdapter(adapter);
        loadingView.showLoadingView();

        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                // Retry requests the page that failed; images already held are kept.
                loadPage(page);
            }
        });

        if (type == 0) {
            loadPage(0);
        } else if (type == 1) {
            // Mode 1 sends no request, so the loading view is dismissed at once and the passed
            // list is shown with totalCount still 0.
            loadingView.dismiss();
            adapter.setImages(images, totalCount);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overwrites the stored request reference, so a response still pending for an earlier request
     * no longer matches in handleRequestFinish.
     */
    public void loadPage(int page) {
        this.page = page;
        request = new com.zalmevio.shangyantong.app.ApiRequest("/search/indoor", "POST");
        HashMap<String, String> map = new HashMap();
        map.put("id", storeId);
        map.put("p", String.valueOf(page));
        request.setParams(map);
        getApiService().sendRequest(request, this);
    }

    public void handleRequestStart(com.zalmevio.network.request.ApiRequest request) {
    }

    public void handleRequestProgress(com.zalmevio.network.request.ApiRequest request, int bytesWritten,
                                      int totalSize) {
    }

    public void handleRequestFinish(com.zalmevio.network.request.ApiRequest request,
                                    com.zalmevio.network.response.ApiResponse jsonResponse) {

        ResultModel resultModel = jsonResponse.getResult();
        // The identity check against the latest request drops stale responses, such as one that
        // arrives after a retry has already sent a new request.
        if (request == this.request) {
            loadingView.dismiss();
            if (resultModel.status == 0) {

                // Advanced only when status is 0, so a page whose response fails keeps its index
                // for the retry.
                page++;
                SearchIndoorModel model = JsonHelper.parseElement(resultModel.data, SearchIndoorModel.class);
                if (model != null) {
                    totalCount = model.total;
                }
                if (model != null && model.list != null) {
                    for (String url : model.list) {
                        ImageBrowseModel temp = new ImageBrowseModel();
                        temp.url = url;
                        temp.thumbPostfix = model.thumb_postfix;
                        images.add(temp);
                    }
                }
                adapter.setImages(images, totalCount);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    loadingView.destroyDrawingCache();
                }
            } else {
                loadingView.showLoadingFailure();
            }
            this.request = null;
        }
    }

    public void handleRequestFailed(com.zalmevio.network.request.ApiRequest request,
                                    com.zalmevio.network.response.ApiResponse jsonResponse) {
        loadingView.showLoadingFailure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        // Must come before setupViews, which uses gridView and loadingView. type and storeId are
        // read next because setupViews branches on type and may call loadPage(0) with storeId.
        ButterKnife.inject(this);
        Intent starter = getIntent();
        // type 0：按门店id分页加载图片；type 1：直接展示传入的图片
        type = starter.getIntExtra("type", 0);
        if (type == 0) {
            storeId = starter.getStringExtra("id");
        } else if (type == 1) {
            images = starter.getParcelableArrayListExtra("images");
        }
        updateTitle();
        setupViews();

    }

    /**
     * Cancels only a request still in flight, because handled requests leave the field null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            getApiService().cancelRequest(request, this, true);
        }
    }

    /**
     * These four bridge methods cast the generic network types to ApiRequest and ApiResponse and
     * forward them to the matching handle method.
     */
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request,
                (ApiResponse) response);
    }

    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request,
                (ApiResponse) response);
    }

    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        handleRequestProgress((ApiRequest) request, bytesWritten,
                totalSize);
    }

    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics view event on every resume, including the first time the screen is
        // shown.
        AnalysisLogger.logEvent("餐厅详情", "页面展示", "餐厅环境", "查看环境图片", null);
    }
}
