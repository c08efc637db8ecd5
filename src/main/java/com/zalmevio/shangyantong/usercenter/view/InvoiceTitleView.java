/*
 * Screen contract for InvoiceTitlePresenter: it receives the title list, hides list loading on
 * failure, and closes after a successful change.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.common.model.SimpleModel;

import java.util.List;

public interface InvoiceTitleView extends BaseView{
    void finish();
    void showInvoiceTitles(List<SimpleModel> titles);
    void hideListLoading();
}
