package com.zalmevio.shangyantong.restaurant.contract;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.datamodel.BookingInfoModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen contract for a restaurant detail page, implemented by the view layer and driven through
 * these callbacks.
 */
public interface RestaurantDetailView extends BaseView{


    void showPhone(String phone1, String phone2);

    void setFavorite(boolean isFavorite);

    void setCollected(boolean isCollected);

    void showNotice(String content);

    void showRestaurantDetail(RestaurantDetailModel detail);

    void showBookingInfo(BookingInfoModel bookingInfo);

    void showOrderDialog(String tag, String title, String content, String yesTitle, String noTitle);

    void showMenuList(ArrayList menuList);

    void updateDetail(RestaurantDetailModel detailModel);

    void refresh();

    void setButtonEnabled(boolean booking);

    void showMessage(String message);

    void setLoadingEnabled(boolean enable);

    void setEmptyVisible(boolean visible);

    void showAlert(String alertId, String content);

    void showEmptyView();

    void showAddress(String storeAddress);

    /**
     * The second argument is a label shown with the score list; its name is kept as written.
     */
    void showScores(List<RestaurantScoreModel> scores, String 用户评分);

    void showShopInfo(RestaurantDetailModel detail);

    void showTab(int currenItem, String text);

    void hideProgress();

    void showProgress();

    void showHint(String text);

    void finish();

    void hideDetailLoading();

    void showDetailError();

    void hideAccountLoading();
}
