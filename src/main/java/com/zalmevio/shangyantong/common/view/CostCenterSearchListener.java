/*
 * View for the cost center search: on top of BaseView it shows items, an empty state and a default
 * state.
 */
package com.zalmevio.shangyantong.common.view;

import com.zalmevio.shangyantong.common.model.SimpleModel;

import java.util.List;

public interface CostCenterSearchListener extends BaseView {

    /**
     * 显示成本中心列表内容
     *
     * @param models
     */
    void showItems(List<SimpleModel> models);

    void showEmpty();

    void showDefault();
}
