/*
 * Wraps a WXRecyclerView in the pull-to-refresh base and serves it to Weex list components, along
 * with sticky header handling. Two stacks track sticky cells and their views: notifyStickyShow
 * pushes a cell and showSticky moves its view out of the list onto this container, while
 * notifyStickyRemove puts it back when the top cell matches. View moves run through posted
 * runnables, but the stacks change at once, and clearSticky undoes every pair synchronously. Touch
 * events go to both the pull-to-refresh logic and any Weex gesture listener.
 */
package com.zalmevio.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.weex.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.taobao.weex.common.WXThread;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.list.ListComponentView;
import com.taobao.weex.ui.component.list.WXCell;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

import java.util.Stack;

/***
 * ListComponentView with RefreshListView， it provides custom pull-to-refresh
 * UI
 */
public class RefreshListComponentView extends PullToRefreshBase<WXRecyclerView> implements ListComponentView, WXGestureObservable {

    private RecyclerViewBaseAdapter adapter = null;
    private WXGesture mGesture;

    /**
     * Views moved out of the list by showSticky, pushed in step with the cells below.
     */
    private Stack<View> headerViewStack = new Stack<>();
    /**
     * Sticky cells, newest on top; removeSticky and notifyStickyShow compare only against the top
     * entry by ref.
     */
    private Stack<WXCell> headComponentStack = new Stack<>();

    /**
     * Pops the top cell and, unless its ref matches the component, pushes it back and stops, so
     * only the newest sticky header can be removed. On a match the view is popped at once but
     * detached and restored to the list later on the UI queue.
     */
    private void removeSticky(WXComponent component) {
        WXCell cell = headComponentStack.pop();
        if (!component.getRef().equals(cell.getRef())) {
            headComponentStack.push(cell);
            return;
        }
        View view = headerViewStack.pop();
        post(WXThread.secure(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                cell.recoverySticky();
            }
        }));
    }

    /**
     * Peeks the top cell; when it has a real view, that view leaves the list and is added to this
     * container with its current translation kept, so it appears to stay in place.
     */
    private void showSticky() {
        WXCell cell = headComponentStack.pop();
        headComponentStack.push(cell);
        final View view = cell.getRealView();
        if (view == null) {
            return;
        }
        headerViewStack.push(view);
        final float translateX = view.getTranslationX();
        final float translateY = view.getTranslationY();
        cell.removeSticky();
        post(WXThread.secure(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                addView(view);
                view.setTranslationX(translateX);
                view.setTranslationY(translateY);
            }
        }));
    }

    /**
     * Pops cell and view pairs only while both stacks are the same size, restoring each cell to
     * the list immediately rather than by a posted runnable.
     */
    public void clearSticky() {
        int size = headComponentStack.size();
        while (size > 0 && headerViewStack.size() == size) {
            WXCell cell = headComponentStack.pop();
            View view = headerViewStack.pop();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            cell.recoverySticky();
            size = headComponentStack.size();
        }
    }

    public RefreshListComponentView(Context context) {
        this(context, null);
    }

    public RefreshListComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WXRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        WXRecyclerView recyclerView = new WXRecyclerView(context);
        recyclerView.initView(context, 1, 1);
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

    @Override
    public WXRecyclerView getInnerView() {
        return getRefreshableView();
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public RecyclerViewBaseAdapter getRecyclerViewBaseAdapter() {
        return adapter;
    }

    /**
     * True only when the last visible child is the adapter's last item and its bottom is no lower
     * than the recycler's bottom.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        if (getRefreshableView().getChildPosition(getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1)) >= (getRefreshableView().getAdapter()
                .getItemCount() - 1)) {
            if (getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1).getBottom() <= getRefreshableView().getBottom()) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * An empty list is always ready; otherwise the first visible child must be item 0 with its top
     * exactly at the top padding.
     */
    @Override
    protected boolean isReadyForPullStart() {
        boolean result = false;
        if (getRefreshableView().getChildCount() > 0) {
            int firstVisibleItem = getRefreshableView().getChildPosition(getRefreshableView().getChildAt(0));
            if (firstVisibleItem == 0) {
                int top = getRefreshableView().getChildAt(0).getTop();
                int padding = getRefreshableView().getPaddingTop();
                if (top == padding) {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void notifyStickyRemove(WXCell component) {
        //no need to remove sticky
        if (component == null) {
            return;
        }
        if (!headComponentStack.isEmpty() && !headerViewStack.isEmpty()) {
            removeSticky(component);
        }
    }

    /**
     * A null cell or one whose ref equals the current top is ignored; otherwise it is pushed and
     * shown, e.g. with A on top, showing B gives stack A,B and moves B's view.
     */
    @Override
    public void notifyStickyShow(WXCell component) {
        if (component == null) {
            return;
        }
        if (!headComponentStack.isEmpty()) {
            WXCell cell = headComponentStack.pop();
            if (!cell.getRef().equals(component.getRef())) {
                headComponentStack.push(cell);
                headComponentStack.push(component);
                showSticky();
                return;
            }
            headComponentStack.push(cell);
        } else {
            headComponentStack.push(component);
            showSticky();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean status = super.onTouchEvent(event);
        if (mGesture != null) {
            status |= mGesture.onTouch(this, event);
        }
        return status;
    }

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        // Registers the listener on both this container and the inner recycler, so touches reach
        // it from either view.
        mGesture = wxGesture;
        getInnerView().registerGestureListener(wxGesture);
    }

    @Override
    public void setRecyclerViewBaseAdapter(RecyclerViewBaseAdapter adapter) {
        this.adapter = adapter;
        if (getInnerView() != null) {
            getInnerView().setAdapter(adapter);
        }
    }

    /**
     * Enabled allows only pulling from the start; disabled turns pull-to-refresh off.
     */
    public void setRefreshEnable(boolean enable) {
        if (enable) {
            setMode(Mode.PULL_FROM_START);
        } else {
            setMode(Mode.DISABLED);
        }
    }

}
