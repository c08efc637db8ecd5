/*
 * A BaseView that only adds an onRetry callback.
 */
package com.zalmevio.shangyantong.takeaway.view;

import com.zalmevio.shangyantong.common.view.BaseView;

public interface TakeawayRefreshView extends BaseView{
    void onRetry();
}
