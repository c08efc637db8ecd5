/*
 * RefreshListView calls onRefresh from its touch handling and onLoadMore from its scroll handling.
 */
package com.zalmevio.shangyantong.common.listener;

/**
 * Told when a list is pulled to refresh and when it reaches its end.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
