/*
 * Drives two independent indicators. Touch events measure a downward drag from the top and fire
 * onRefresh on a release past a threshold, while scroll callbacks fire onLoadMore once the last
 * row shows. The refreshing and loadingMore flags block repeat calls, and only onRefreshComplete
 * clears them, so the listener must call it after either callback or that gesture stays blocked.
 */
package com.zalmevio.shangyantong.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.listener.RefreshListener;

/**
 * 下拉刷新、滚到底部自动加载更多的 ListView。回调后须调用 onRefreshComplete 结束状态。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Converted with the display density; at density 2 a drag must cover 120 px.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private final TextView headerText;
    private final TextView footerText;
    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means there is no drag origin; a value of 0 or more is the Y position at which the list
     * was at its top.
     */
    private float downY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = createIndicator(context);
        footerText = createIndicator(context);
        // Non-selectable wrappers at both ends. They count in getHeaderViewsCount and
        // getFooterViewsCount, which onScroll subtracts.
        addHeaderView(wrap(headerText), null, false);
        addFooterView(wrap(footerText), null, false);
        super.setOnScrollListener(this);
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, padding, 0, padding);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(GONE);
        return indicator;
    }

    private View wrap(View view) {
        FrameLayout container = new FrameLayout(getContext());
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return container;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Hiding the footer only drops the indicator; a load already in progress keeps loadingMore
        // set until onRefreshComplete.
        if (!enabled) {
            footerText.setVisibility(GONE);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        loadingMore = false;
        headerText.setVisibility(GONE);
        footerText.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: one header, one footer and 10 rows give a totalItemCount of 12 and a dataCount
        // of 10; an empty list gives 0 and never triggers loading.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Fires when the last adapter position, the footer, is on screen. onScroll runs many times
        // during a scroll, so loadingMore limits this to one call per load.
        if (loadMoreEnabled && !loadingMore && !refreshing && refreshListener != null && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footerText.setText("正在加载...");
            footerText.setVisibility(VISIBLE);
            refreshListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled && !refreshing && refreshListener != null) {
            float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A press away from the top leaves no origin, though the same gesture can
                    // still gain one later during MOVE.
                    downY = atTop() ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Picks up an origin when the list reaches its top partway through the
                    // gesture.
                    if (downY < 0 && atTop()) {
                        downY = event.getY();
                    }
                    if (downY >= 0 && event.getY() - downY > 0) {
                        headerText.setVisibility(VISIBLE);
                        // The text flips at the threshold: with 120 px, a 90 px drag shows the
                        // pull hint and a 130 px drag shows the release hint.
                        headerText.setText(event.getY() - downY >= threshold ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // CANCEL never refreshes; only an UP at least one threshold below the origin
                    // does, and the header then stays visible until onRefreshComplete.
                    if (downY >= 0 && event.getActionMasked() == MotionEvent.ACTION_UP
                            && event.getY() - downY >= threshold) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        headerText.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // Always handed to ListView, so the refresh logic never consumes an event and dragging
        // still scrolls the list.
        return super.onTouchEvent(event);
    }

    private boolean atTop() {
        // Position 0 is the header wrapper. The list counts as at its top when there are no
        // children, or when that wrapper's top is at or below the top padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
