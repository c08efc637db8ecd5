/*
 * Shows the signed-in user's saved restaurants as a paged list; a tap opens the store detail, and
 * a long press removes the item after confirmation. loadPage fetches pages through the API
 * service. When the adapter's loading footer comes into view it calls onLoadingShown, which asks
 * for the next page. handleRequestFinish tells the list reply from the delete reply by comparing
 * against listRequest and deleteRequest, while the page counter and the collections list together
 * track how far the list has loaded. Every return to the screen and every successful delete
 * reloads from page 0.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.adapter.RestaurantListAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.datamodel.MyCollectionListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements RequestListener, LoadingFooterAdapter.OnLoadingShownListener {

    private ListView listView;
    private QCLoadingView loadingView;
    private RestaurantListAdapter adapter;

    /**
     * Each field holds the request in flight and is set back to null once its reply is handled, so
     * a later reply for an old request no longer matches.
     */
    private ApiRequest listRequest, deleteRequest;

    /**
     * Holds every row loaded since the last page-0 reload and is handed to the adapter whole; the
     * long-press handler reads the rid from it by list position.
     */
    public List<RestaurantDetailModel> collections = new ArrayList<RestaurantDetailModel>();
    /**
     * Next page to request: set by loadPage and increased by one after each reply with status 0.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection);
        setupTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list each time the screen comes back to the front,
        // for example after returning from the store detail.
        loadPage(0);
        loadingView.showLoadingView();
    }

    private void setupTitle() {
        getTitleBar().setTitle("我的收藏");
    }

    @Override
    public void onLoadingShown() {
        // Asks for the page stored in the field, which the last successful reply has already
        // advanced. Example: after page 0 arrives, page becomes 1, so the footer requests page 1.
        loadPage(page);
    }

    public void loadPage(int page) {
        this.page = page;
        listRequest = new ApiRequest("/my/collection", "POST");
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("p", String.valueOf(page));
        listRequest.setParams(params);
        getApiService().sendRequest(listRequest, this);
    }

    public void handleRequestStart(BaseApiRequest request) {
    }

    public void handleRequestProgress(BaseApiRequest request, int contentLength, int loadedLength) {

    }

    public void handleRequestFinish(BaseApiRequest request, ApiResponse response) {
        ResultModel result = response.getResultModel();
        if (request == listRequest) {
            loadingView.dismiss();
            if (result.status == 0) {
                MyCollectionListModel sModel = JsonHelper.parseElement(result.data,
                        MyCollectionListModel.class);
                // An empty page on a later load only stops adding rows, while on page 0 it shows
                // the empty-state view; the counter still advances below.
                if (sModel.list == null || sModel.list.size() == 0) {
                    if (page == 0) {
                        loadingView.showDefaultView();
                    }
                } else {
                    // Page 0 replaces the whole list, so a reload after a delete or resume drops
                    // old rows; later pages append.
                    if (page == 0) {
                        collections.clear();
                        collections.addAll(sModel.list);
                    } else {
                        collections.addAll(sModel.list);
                    }
                    // The adapter gets the accumulated rows together with the server's total.
                    adapter.setRestaurants(sModel.total, collections);
                }
                page++;
                adapter.notifyDataSetChanged();
            } else {
                // A failing status on the first page replaces the list with the failure view; on a
                // later page the footer is set to its end state instead.
                if (page == 0) {
                    loadingView.showLoadingFailure();
                } else {
                    adapter.setState(LoadingFooterAdapter.STATE_END);
                }
            }
            listRequest = null;
        }
        if (request == deleteRequest) {
            try {
                if (result.status == 0) {
                    showMessage("取消收藏成功");
                    // A successful delete reloads from page 0, so the removed item disappears and
                    // paging starts over.
                    loadPage(0);
                } else {
                    showMessage(result.message);
                }
            } catch (Exception e) {
            }
            deleteRequest = null;
        }
    }

    /**
     * Any transport failure, for either the list or the delete, switches to the failure view; the
     * request fields are not cleared here.
     */
    public void handleRequestFailure(BaseApiRequest request, ApiResponse response) {
        loadingView.showLoadingFailure();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int contentLength, int loadedLength) {
        handleRequestProgress((BaseApiRequest) request, contentLength, loadedLength);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((BaseApiRequest) request);
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.my_collection_list);
        adapter = new RestaurantListAdapter(this, 0);
        // The adapter reports footer visibility to this activity through onLoadingShown, which
        // drives paging.
        adapter.setLoadingShownListener(this);
        listView.setAdapter(adapter);
        loadingView = (QCLoadingView) findViewById(R.id.my_collection_loading);
        loadingView.showLoadingView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter rather than from collections, and a null item is
                // ignored.
                RestaurantDetailModel restaurantModel = (RestaurantDetailModel) parent.getAdapter().getItem(position);

                if (restaurantModel != null) {
                    Intent intent = new Intent(MyCollectionActivity.this, StoreDetailActivity.class);
                    intent.putExtra("store_model", restaurantModel);
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Holds the dialog so the confirm button's listener can dismiss it.
            private AlertDialog dialog;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                this.dialog = showConfirmDialog("确认取消该收藏", "是", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteRequest = new ApiRequest("/my/deleteCollection", "POST");
                        HashMap<String, String> params = new HashMap<String, String>();

                        // The position captured at the long press indexes collections to find the
                        // rid to delete.
                        params.put("rid", collections.get(position).rid);

                        deleteRequest.setParams(params);
                        getApiService().sendRequest(deleteRequest, MyCollectionActivity.this);
                    }
                }, "否", null);
                // Returning true consumes the long press, so it does not also fire the item click.
                return true;
            }
        });
    }

}
