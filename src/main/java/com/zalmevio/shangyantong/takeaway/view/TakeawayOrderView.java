/*
 * Declares the screen callbacks for a takeaway listing: title, filters and condition lists,
 * loading, notice, hint and category text, empty and progress states, and refreshing, plus
 * getKeyword to read the current input back.
 */
package com.zalmevio.shangyantong.takeaway.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public interface TakeawayOrderView extends BaseView{

    void showTitle(String title);

    void applyFilter(String address,String lat, String lng, String hospitalId, String categoryId, String sortType);

    void addFilterTab(String key,String title,boolean showLine);

    void showConditions(List<ConditionModel> models,String keyword);

    void setLoadingVisible(boolean isLoading);

    void showNotice(String notice);

    void showHint(String hint);

    void showCategory(String category);

    void clearInput();

    void showEmpty();

    String getKeyword();

    void showProgress();

    void hideProgress();

    void refresh();
}
