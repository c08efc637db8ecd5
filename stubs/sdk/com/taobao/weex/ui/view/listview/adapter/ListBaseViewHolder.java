// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: one row of a WXRecyclerView.
package com.taobao.weex.ui.view.listview.adapter;

import android.view.View;

public class ListBaseViewHolder {
    private final View view;
    private final int viewType;

    public ListBaseViewHolder(View view, int viewType) {
        this.view = view;
        this.viewType = viewType;
    }

    public View getView() {
        return view;
    }

    public int getItemViewType() {
        return viewType;
    }
}
