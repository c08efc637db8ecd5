/*
 * Declares the operations a restaurant detail screen exposes beyond BaseView: showing detail,
 * score, shop and booking data, toggling favorite, collected, credentials and loading state,
 * showing notices and messages, and opening booking, route, credentials, takeaway menu and
 * assessment screens. Every member is an abstract void method, so the interface holds no state and
 * fixes no call order; both are left to the implementing class and whatever drives it.
 */
package com.zalmevio.shangyantong.restaurant.contract;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.datamodel.BookingInfoModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;

import java.util.ArrayList;
import java.util.List;

public interface RestaurantDetailView extends BaseView{


    /**
     * Overloaded with the single-argument openBooking further down; this form also carries the
     * business hours.
     */
    void openBooking(String restaurantId, String businessHours);

    void setFavorite(boolean isFavorite);

    void setCollected(boolean isCollected);

    void showNotice(String content);

    void showRestaurantDetail(RestaurantDetailModel detail);

    void showBookingInfo(BookingInfoModel bookingInfo);

    void openRoute(String lat, String lng, String address, String consume, String storeName);

    void openCredentials(ArrayList credentials);

    void updateDetail(RestaurantDetailModel detailModel);

    void refresh();

    void setCredentialsVisible(boolean hasCredentials);

    void showMessage(String message);

    void setLoadingEnabled(boolean enable);

    void showFavorite(boolean favorite);

    void openTakeawayMenu(String restaurantId, String storeName);

    void showEmptyView();

    void openAssessments(String restaurantId);

    void showScores(List<RestaurantScoreModel> scores, String total);

    void showShopInfo(RestaurantDetailModel detail);

    void showBookingState(int status, String offlineReason);

    void hideProgress();

    void showProgress();

    void openBooking(String restaurantId);

    void finish();

    void hideDetailLoading();

    void showDetailError();

    void hideAccountLoading();
}
