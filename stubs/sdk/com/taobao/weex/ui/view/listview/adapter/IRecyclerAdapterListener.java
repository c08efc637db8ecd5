// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the list element that supplies a
// RecyclerViewBaseAdapter's rows.
package com.taobao.weex.ui.view.listview.adapter;

import android.view.ViewGroup;

public interface IRecyclerAdapterListener {
    ListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(ListBaseViewHolder holder, int position);

    int getItemViewType(int position);

    long getItemId(int position);

    int getItemCount();

    void onViewRecycled(ListBaseViewHolder holder);

    boolean onFailedToRecycleView(ListBaseViewHolder holder);
}
