/*
 * Footer row for a ListView that shows a loading state, an error state or nothing, and asks a
 * listener for the next page. attachToList adds it as a footer and installs its own scroll
 * listener, replacing any the list had. When scrolling stops, or when showLoading runs,
 * checkLoadMore notifies the listener if the end of the list is in view. In the error state the
 * whole footer can be tapped, and a tap requests the page again.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

public class LoadMoreFooterView extends LinearLayout {

    /**
     * Set only by attachToList, which must run before showLoading or any scroll callback, since
     * checkLoadMore reads it.
     */
    private ListView listView;
    private LinearLayout container;
    private ProgressBar progressBar;
    private ImageView failedIcon;
    private TextView loadMoreText;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Requests more data when the last visible item is at (or next to) the end of the list.
     */
    private void checkLoadMore() {
        // getCount includes the footer. Example: 10 rows plus the footer give a count of 11; last
        // visible position 9 gives 10 >= 10 and requests more, while position 8 gives 9 >= 10 and
        // does not.
        if ((listView.getLastVisiblePosition() + 1 >= listView.getCount() - 1) && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_listview_footer_loading, this, true);

        setOrientation(LinearLayout.VERTICAL);

        container = (LinearLayout) findViewById(R.id.ll_container);
        progressBar = (ProgressBar) findViewById(com.zalmevio.weex.R.id.pb_loading);
        failedIcon = (ImageView) findViewById(R.id.iv_failed);
        loadMoreText = (TextView) findViewById(com.zalmevio.weex.R.id.tv_load_more);
    }

    public void attachToList(ListView listView) {
        listView.addFooterView(this);
        // Replaces any scroll listener the list already had.
        listView.setOnScrollListener(new ScrollLoadListener());
        this.listView = listView;
    }

    public void hide() {
        container.setVisibility(View.GONE);
        // Only the error state keeps a click listener; the other states clear it so a tap on the
        // footer does nothing.
        setOnClickListener(null);
    }


    public void showLoading() {
        container.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        failedIcon.setVisibility(View.GONE);
        loadMoreText.setText("加载中...");
        setOnClickListener(null);
        // Checks at once, so a short list whose end is already visible asks for the next page
        // without any scrolling.
        checkLoadMore();
    }


    public void showError() {
        container.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        failedIcon.setVisibility(View.VISIBLE);
        loadMoreText.setText("加载失败，请点击刷新");
        // A tap on the footer in this state calls onLoadMore again.
        setOnClickListener(retryClickListener);
    }

    public void collapse() {
        container.setVisibility(View.GONE);
        setOnClickListener(null);
    }



    protected View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    };

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private class ScrollLoadListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                // The check runs only when scrolling settles, not on every scroll frame, so a
                // fling leads to one check when it stops.
                checkLoadMore();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstItem, int visibleCount, int totalCount) {

        }
    }

}
