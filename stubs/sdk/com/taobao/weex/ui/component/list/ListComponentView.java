// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the host view of a list element.
package com.taobao.weex.ui.component.list;

import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

public interface ListComponentView {
    WXRecyclerView getInnerView();

    void setRecyclerViewBaseAdapter(RecyclerViewBaseAdapter adapter);

    RecyclerViewBaseAdapter getRecyclerViewBaseAdapter();

    void notifyStickyShow(WXCell component);

    void notifyStickyRemove(WXCell component);
}
