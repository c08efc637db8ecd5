// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the adapter of a WXRecyclerView, which asks
// its IRecyclerAdapterListener for every row.
package com.taobao.weex.ui.view.listview.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Forwards each row query to its listener and tracks data observers itself.
 */
public class RecyclerViewBaseAdapter {
    private final IRecyclerAdapterListener listener;
    private final DataSetObservable observable = new DataSetObservable();

    public RecyclerViewBaseAdapter(IRecyclerAdapterListener listener) {
        this.listener = listener;
    }

    public ListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return listener.onCreateViewHolder(parent, viewType);
    }

    public void onBindViewHolder(ListBaseViewHolder holder, int position) {
        listener.onBindViewHolder(holder, position);
    }

    public int getItemViewType(int position) {
        return listener.getItemViewType(position);
    }

    public long getItemId(int position) {
        return listener.getItemId(position);
    }

    public int getItemCount() {
        return listener.getItemCount();
    }

    public void onViewRecycled(ListBaseViewHolder holder) {
        listener.onViewRecycled(holder);
    }

    public boolean onFailedToRecycleView(ListBaseViewHolder holder) {
        return listener.onFailedToRecycleView(holder);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * Both item notices ignore position and send a whole-set change, unlike RecyclerView.Adapter,
     * which reports a one-item range event.
     */
    public void notifyItemChanged(int position) {
        observable.notifyChanged();
    }

    public void notifyItemRemoved(int position) {
        observable.notifyChanged();
    }
}
