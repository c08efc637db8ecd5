/*
 * Adds a load-more footer to a ListView-backed loading controller. On construction it creates a
 * LoadMoreFooterView, registers itself as the footer's listener and attaches the footer to the
 * list returned by getContentView. Footer requests come back through onLoadMore into the inherited
 * loadMore. The inherited load-more state callbacks are forwarded to the footer's display methods.
 * setAdapter also binds adapters that are ListAdapters to the list itself.
 */
package com.zalmevio.shangyantong.app.request;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.widget.LoadMoreFooterView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;

public class ListLoadingController extends LoadingController implements LoadMoreFooterView.OnLoadMoreListener {

    /**
     * Created once in setup; every load-more state method dereferences it, so both constructors
     * run setup before anything else can call them.
     */
    private LoadMoreFooterView loadMoreHelper;
    private boolean loadMoreEnabled = true;

    public ListLoadingController(Context context, QCLoadingView loadingView, ListView contentView) {
        super(context, loadingView, contentView);
        setup();
    }

    public ListLoadingController(Context context, QCLoadingView loadingView, PullToRefreshBase<? extends View> refreshView) {
        super(context, loadingView, refreshView);
        setup();
    }

    private void setup() {
        // The cast assumes the content view is a ListView; with the PullToRefreshBase constructor
        // that is whatever getRefreshableView returned, so any other refreshable view type throws
        // ClassCastException here.
        ListView listView = (ListView) getContentView();
        loadMoreHelper = new LoadMoreFooterView(context);
        loadMoreHelper.setOnLoadMoreListener(this);
        loadMoreHelper.attachToList(listView);
    }

    /**
     * Also shows the adapter in the list when it is a ListAdapter.
     */
    @Override
    public void setAdapter(DataCallback adapter) {
        super.setAdapter(adapter);
        // Adapters that are not ListAdapters are still registered with the base controller but
        // leave the list's own adapter unchanged.
        if (adapter instanceof ListAdapter) {
            ((ListView) getContentView()).setAdapter((ListAdapter) adapter);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        ((ListView) getContentView()).setOnItemClickListener(itemClickListener);
    }

    @Override
    public void startLoadMore() {
        loadMoreHelper.hide();
    }

    @Override
    public void finishLoadMore() {
        loadMoreHelper.showLoading();
    }

    @Override
    public void showLoadMoreFailed() {
        loadMoreHelper.showError();
    }

    @Override
    public void showNoMoreData() {
        loadMoreHelper.collapse();
    }

    @Override
    public void onLoadMore() {
        // Called by the footer when it asks for more data; delegates to the loading logic
        // inherited from the base controller.
        loadMore();
    }
}
