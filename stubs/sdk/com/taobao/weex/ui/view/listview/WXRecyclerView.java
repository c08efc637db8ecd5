// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves (nor the RecyclerView it builds on): a
// LinearLayout that shows one view per adapter row and rebuilds them when the adapter reports a change.
package com.taobao.weex.ui.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;
import com.taobao.weex.ui.view.listview.adapter.ListBaseViewHolder;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class WXRecyclerView extends LinearLayout implements WXGestureObservable {
    private RecyclerViewBaseAdapter adapter;
    private final List<ListBaseViewHolder> holders = new ArrayList<>();
    private WXGesture gesture;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WXRecyclerView(Context context) {
        super(context);
    }

    /** @param orientation LinearLayout.VERTICAL or HORIZONTAL; type is the list kind, of which only a linear list exists here */
    public void initView(Context context, int type, int orientation) {
        // type is ignored here, while the Weex view picks a linear, grid or staggered layout from
        // it.
        setOrientation(orientation);
    }

    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            recycleRows();
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public RecyclerViewBaseAdapter getAdapter() {
        return adapter;
    }

    private void recycleRows() {
        for (ListBaseViewHolder holder : holders) {
            adapter.onViewRecycled(holder);
        }
        holders.clear();
        removeAllViews();
    }

    private void rebuild() {
        if (adapter == null) {
            return;
        }
        // Every row is built and bound at once, any change remakes them all, and nothing scrolls,
        // while RecyclerView binds only the shown rows and reuses holders.
        recycleRows();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListBaseViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.getView());
        }
    }

    /** The adapter position of a row view, or -1. */
    public int getChildPosition(View child) {
        return indexOfChild(child);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (gesture != null) {
            handled |= gesture.onTouch(this, event);
        }
        return handled;
    }

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        gesture = wxGesture;
    }
}
