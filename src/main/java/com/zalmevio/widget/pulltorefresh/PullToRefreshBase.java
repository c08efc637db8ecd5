/*
 * A vertical LinearLayout made of a header indicator, a scrollable view and a footer indicator,
 * which turns an overscroll drag into a refresh. onInterceptTouchEvent watches each gesture and
 * claims it once the drag passes touch slop in a direction the mode allows, with the subclass
 * reporting its view at that edge. onTouchEvent then updates the indicator text and, on a release
 * beyond the threshold, calls startRefreshing. The refreshing flag blocks all further drags until
 * onRefreshComplete clears it. Subclasses supply the view and the two edge tests.
 */
package com.zalmevio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉（上拉）刷新容器：包住一个可滚动视图（getRefreshableView），在其顶端下拉或底端上拉超过阈值后
 * 回调刷新监听，直到 onRefreshComplete。XML 中写在它里面的子视图加到可滚动视图里。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Sets which edges may start a refresh; DISABLED stops both touch handlers before they do any
     * work.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The threshold is in dp and is converted to pixels on each call in pullThreshold.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    private T refreshableView;
    private TextView headerView;
    private TextView footerView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    /**
     * The minimum movement in pixels before a move counts as a drag, taken from the device
     * configuration.
     */
    private final int touchSlop;
    /**
     * Drag state for one gesture: it is set on ACTION_DOWN and on the first qualifying move, and
     * cleared on release or cancel.
     */
    private float initialMotionY;
    private boolean beingDragged;
    private boolean pullingFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createIndicator(context);
        // Children are added through addViewInternal so they go into this layout and skip the
        // overridden addView. The order puts the header on top and the footer at the bottom.
        addViewInternal(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        T view = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the scrollable view all the height the two indicators
        // leave.
        addViewInternal(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        refreshableView = view;
        footerView = createIndicator(context);
        addViewInternal(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        // Adds 12dp of vertical padding, converted with the display density.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, padding, 0, padding);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(GONE);
        return indicator;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children added after construction, such as those inflated from XML, go into the
        // scrollable view when it is a ViewGroup. Otherwise they are added to this layout at the
        // given index.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener kind is kept; setting one clears the other.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Shows the refreshing header and calls the refresh listener as a pull down would.
     */
    public void setRefreshing() {
        startRefreshing(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    /**
     * Picks the header or footer by direction, shows it and calls the listener synchronously on
     * the current thread. With no listener set, only the indicator shows, and refreshing stays
     * true until onRefreshComplete.
     */
    private void startRefreshing(boolean fromStart) {
        // A second start while a refresh is running is ignored, so the listener fires once per
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        TextView indicator = fromStart ? headerView : footerView;
        indicator.setText("正在刷新...");
        indicator.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private float pullThreshold() {
        // For example, 60dp at density 3 is 180 pixels.
        return PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs, touches pass through, so the scrollable view keeps scrolling
        // normally.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the Y axis is read; a positive dy means the finger moved down, which is a
                // pull from the start.
                float dy = event.getY() - initialMotionY;
                // Once dragging starts it is not checked again until the next DOWN, so a reversal
                // mid-gesture keeps the first direction.
                if (!beingDragged && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        beingDragged = true;
                        pullingFromStart = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        beingDragged = true;
                        pullingFromStart = false;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the scrollable view. That view
        // receives a cancel, and the following events go to this layout's onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events not claimed by a drag are left unhandled, so the parent may process them.
        if (mode == Mode.DISABLED || refreshing || !beingDragged) {
            return false;
        }
        // Distance is measured from the DOWN point, including the slop already covered.
        float distance = Math.abs(event.getY() - initialMotionY);
        TextView indicator = pullingFromStart ? headerView : footerView;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                indicator.setVisibility(VISIBLE);
                // At density 2 the threshold is 120 pixels: at 100 the pull hint stays, and at 130
                // the text switches to the release prompt.
                if (distance >= pullThreshold()) {
                    indicator.setText("松开刷新");
                } else {
                    indicator.setText(pullingFromStart ? "下拉刷新" : "上拉加载");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // A cancel never refreshes, whatever the distance; a short release hides the
                // indicator again.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= pullThreshold()) {
                    startRefreshing(pullingFromStart);
                } else {
                    indicator.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
