/*
 * Connects the base loading controller to the app's widgets. Load states (loading, empty, failure,
 * dismiss) are shown on an optional QCLoadingView, and refresh states on an optional
 * pull-to-refresh view. User actions come back through listener fields: a failure tap calls
 * reload, a pull-down calls dataLoader.refresh, and a do-nothing listener is swapped in while
 * refreshing is started from code. Every display method checks its widget for null first, so
 * either widget may be absent. The refresh view is set only by the PullToRefreshBase constructor.
 */
package com.zalmevio.shangyantong.app.request;

import android.content.Context;
import android.view.View;

import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;

public class LoadingController extends com.zalmevio.loader.core.BaseLoadingController {
    protected QCLoadingView loadingView;
    protected PullToRefreshBase<? extends View> refreshView;
    private View contentView;
    private String emptyTitle;
    private int emptyIcon;
    /**
     * Stays null until setEmptyInfo is called, so showEmpty may pass a null description; the
     * two-argument overload sets it to an empty string.
     */
    private String emptyDesc;
    private LoadingFailedClickListener loadingFailedListener = new LoadingFailedClickListener();
    /**
     * Kept as a single instance so startRefreshing can restore exactly the listener the
     * constructor installed.
     */
    private PullDownRefreshListener pullDownListener = new PullDownRefreshListener();
    private EmptyRefreshListener emptyRefreshListener = new EmptyRefreshListener();

    public LoadingController(Context context, QCLoadingView loadingView, View contentView) {
        super(context);
        this.contentView = contentView;
        // A null loading view is allowed; showLoading, dismissLoading, showEmpty and showFailure
        // then do nothing.
        if (loadingView != null) {
            this.loadingView = loadingView;
            this.loadingView.setOnLoadingFailedClickListener(loadingFailedListener);
        }

        // Default empty-state text and icon, used by showEmpty until setEmptyInfo or setEmptyView
        // replaces them.
        emptyTitle = "暂无数据";
        emptyIcon = R.drawable.arc_code_no_date_icon;
    }

    public LoadingController(Context context, QCLoadingView loadingView, PullToRefreshBase<? extends View> refreshView) {
        // Chains to the other constructor with the view inside the pull-to-refresh wrapper, so
        // getContentView returns that inner view, not the wrapper.
        this(context, loadingView, refreshView.getRefreshableView());
        this.refreshView = refreshView;
        this.refreshView.setOnRefreshListener(pullDownListener);
    }

    @Override
    public void showFailure(int errorCode) {
        if (loadingView != null) {
            loadingView.showLoadingFailure();
        }
    }

    public void setEmptyInfo(int icon, String title) {
        setEmptyInfo(icon, title, "");
    }

    public void setEmptyInfo(int icon, String title, String desc) {
        emptyIcon = icon;
        emptyTitle = title;
        emptyDesc = desc;
    }

    public void setEmptyView(int icon, String title) {
        setEmptyInfo(icon, title);
    }

    public void setEmptyView(int icon, String title, String desc) {
        setEmptyInfo(icon, title, desc);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        if (loadingView != null) {
            loadingView.showLoadingEmpty(emptyIcon, emptyTitle, emptyDesc);
        }
    }

    @Override
    public void startRefreshing() {
        // Skipped when there is no refresh view or its mode is DISABLED; refreshComplete uses the
        // same check.
        if (refreshView != null && refreshView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            // 临时换成空监听器，避免 setRefreshing 触发下拉刷新回调
            refreshView.setOnRefreshListener(emptyRefreshListener);
            refreshView.setRefreshing();
            // Putting the real listener back after setRefreshing keeps later user pulls calling
            // dataLoader.refresh.
            refreshView.setOnRefreshListener(pullDownListener);
        }
    }

    @Override
    public void refreshComplete() {
        if (refreshView != null && refreshView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            refreshView.onRefreshComplete();
        }
    }

    private class LoadingFailedClickListener implements OnLoadingFailedClickListener {
        @Override
        public void OnLoadingFailedClick() {
            // Tapping the failure view restarts loading through the inherited reload.
            reload();
        }
    }

    private class PullDownRefreshListener<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
            // dataLoader is inherited from the base controller; pull-up events are ignored by this
            // listener.
            dataLoader.refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
        }
    }

    /**
     * Both callbacks are empty; this listener is installed only for the duration of
     * startRefreshing.
     */
    private class EmptyRefreshListener<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
        }
    }
}
