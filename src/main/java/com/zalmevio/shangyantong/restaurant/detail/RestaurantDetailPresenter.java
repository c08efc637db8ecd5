/*
 * Drives a restaurant detail screen. It loads one restaurant's detail by id through the injected
 * ApiService, pushes the parsed model into the view, and handles favorites, map, menu, credentials
 * and booking navigation. Responses come in through the RequestListener callbacks, which forward
 * to the handle methods; those tell requests apart by comparing references with the stored request
 * fields. Booking runs through checkBusinessHours, then proceedToBooking, which may first fetch
 * the user's pay account. A restaurant id must be set, or a model preloaded, before
 * loadRestaurantDetail runs, and several navigation methods read restaurantDetail without a null
 * check.
 */
package com.zalmevio.shangyantong.restaurant.detail;

import android.text.TextUtils;

import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.CardListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.contract.RestaurantDetailView;
import com.zalmevio.shangyantong.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RestaurantDetailPresenter extends BasePresenter<RestaurantDetailView> implements RequestListener {

    /**
     * Injected sender for every request; this presenter passes itself as the listener for each
     * one.
     */
    private ApiService requestSender;
    /**
     * Pending requests, kept so that callbacks can be routed by reference equality. Each is set to
     * null once its response, failure or cancellation is handled, so null means nothing is in
     * flight.
     */
    private ApiRequest detailRequest;
    private ApiRequest userAccountRequest;

    private String restaurantId;
    /**
     * Copied from the loaded model's booking info and later parsed by checkBusinessHours, so it
     * stays null until a detail response succeeds.
     */
    private String businessHours;
    private boolean favorite = false;
    private RestaurantDetailModel restaurantDetail;
    private String fromActivity;

    public RestaurantDetailPresenter(ApiService requestSender) {
        this.requestSender = requestSender;
    }

    /**
     * Sends the user's uid to the account endpoint. The spinner shown here is hidden by
     * hideAccountLoading in either finish or failure handling.
     */
    private void requestUserAccount() {
        getView().setLoading(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserAccountManager.getInstance().getUid());
        userAccountRequest = new ApiRequest("/Qcpay/getUserAccount", "POST");
        userAccountRequest.setParams(params);
        requestSender.sendRequest(userAccountRequest, this);
    }

    private void showRestaurantDetail() {
        businessHours = restaurantDetail.bookingInfoModel.businessHours;
        // Only the string "1" counts as favorited; null or any other value leaves the star off.
        favorite = "1".equals(restaurantDetail.isFavorite);
        getView().showFavorite(favorite);

        getView().showRestaurantDetail(restaurantDetail);
        getView().updateDetail(restaurantDetail);
        getView().showShopInfo(restaurantDetail);
        getView().showScores(restaurantDetail.assessmentList, restaurantDetail.assessmentTotal);
        getView().showBookingInfo(restaurantDetail.bookingInfoModel);
        getView().showBookingState(restaurantDetail.status, restaurantDetail.offlineReason);
        // Credentials are hidden when the list is null or empty, so showCredentials is only
        // reachable with a non-empty list.
        if (restaurantDetail.credentialsList == null || restaurantDetail.credentialsList.size() == 0) {
            getView().setCredentialsVisible(false);
        } else {
            getView().setCredentialsVisible(true);
        }
    }

    public void handleRequestStart(BaseApiRequest apiRequest) {
    }

    public void handleRequestProgress(BaseApiRequest apiRequest, int current, int total) {
    }

    /**
     * Favorite add and delete requests also land here, but they match neither stored field, so
     * their results are ignored.
     */
    public void handleRequestFinish(BaseApiRequest apiRequest, ApiResponse response) {
        ResultModel result = response.getResult();
        if (apiRequest == detailRequest) {
            if (result.status == 0) {
                getView().hideDetailLoading();
                restaurantDetail = JsonHelper.parse(result.data, RestaurantDetailModel.class);
                showRestaurantDetail();
            } else if (result.status == 33022) {
                getView().showEmptyView();
                getView().refresh();
            } else
                getView().showDetailError();
            detailRequest = null;
        }
        if (apiRequest == userAccountRequest) {
            getView().hideAccountLoading();
            CardListModel cardListModel =
                    JsonHelper.parse(result.data, CardListModel.class);
            // Booking opens only when the account response parses to a non-empty card list; a null
            // model, a null list or an empty list just hides progress.
            if (!(cardListModel != null && cardListModel.list != null &&
                    cardListModel.list.size() != 0)) {
                getView().hideProgress();
            } else {
                getView().openBooking(restaurantId, businessHours);
            }
            userAccountRequest = null;
        }
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    /**
     * The collected state is pushed only when a detail is loaded and has non-empty discountInfo,
     * but loading is enabled or disabled regardless.
     */
    public void setFavoriteState(boolean isFavorite) {
        getView().setLoadingEnabled(isFavorite);
        if (restaurantDetail != null && !TextUtils.isEmpty(restaurantDetail.discountInfo)) {
            getView().setCollected(isFavorite);
        }
    }

    /**
     * Any failure that is not the detail request takes the account branch, including favorite add
     * or delete failures, so those also hide the account spinner and show the view's error
     * message.
     */
    public void handleRequestFailed(BaseApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiRequest == detailRequest) {
            getView().showDetailError();
            detailRequest = null;
        } else {
            if (apiRequest == userAccountRequest) {
                userAccountRequest = null;
            }
            getView().hideAccountLoading();
            getView().showToast(getView().getErrorMessage());
        }
    }

    /**
     * A preloaded model is shown immediately and also supplies the rid that loadRestaurantDetail
     * will use.
     */
    public void setDetailModel(Object model) {
        if (model != null) {
            restaurantDetail = (RestaurantDetailModel) model;
            getView().showRestaurantDetail(restaurantDetail);
        }
    }

    public void setFromActivity(String from) {
        fromActivity = from;
    }

    /**
     * Pending requests are cancelled so that no callback reaches the view after destruction, and
     * the fields are cleared to keep the null-means-idle rule.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailRequest != null) {
            requestSender.cancelRequest(detailRequest, this, false);
            detailRequest = null;
        }
        if (userAccountRequest != null) {
            requestSender.cancelRequest(userAccountRequest, this, false);
            userAccountRequest = null;
        }
    }

    public void updateEmptyState() {
        getView().showProgress();
        getView().setFavorite(restaurantDetail == null);
    }

    /**
     * A preloaded model's rid overrides any id set by setRestaurantId. If no id exists, the screen
     * shows an error toast and closes instead of sending a request.
     */
    public void loadRestaurantDetail() {
        if (restaurantDetail != null) {
            this.restaurantId = restaurantDetail.rid;
        }
        if (TextUtils.isEmpty(restaurantId)) {
            getView().showToast("餐厅信息有误");
            getView().finish();
        } else {
            getView().showLoading();
            detailRequest = new ApiRequest("/search/restaurantDetail", "POST");
            HashMap<String, String> params = new HashMap<>();
            params.put("rid", restaurantId);
            detailRequest.setParams(params);
            requestSender.sendRequest(detailRequest, this);
        }
    }

    /**
     * The local flag and the toast change right away, before the server answers, and the response
     * is never checked, so a failed request leaves the UI showing the new state.
     */
    public void toggleFavorite() {
        if (favorite) {
            favorite = false;
            getView().showToast("取消收藏成功");
            ApiRequest deleteCollection = new ApiRequest("/my/deleteCollection", "POST");
            HashMap<String, String> params = new HashMap<>();
            params.put("rid", restaurantId);
            deleteCollection.setParams(params);
            requestSender.sendRequest(deleteCollection, this);
        } else {
            favorite = true;
            getView().showToast("收藏成功");
            ApiRequest addCollection = new ApiRequest("/my/addCollection", "POST");
            HashMap<String, String> params = new HashMap<>();
            params.put("rid", restaurantId);
            addCollection.setParams(params);
            requestSender.sendRequest(addCollection, this);
        }
        getView().showFavorite(favorite);
    }

    public void checkBusinessHours() {
        // A value with no dash, or an empty one, cannot form an opening window.
        if (TextUtils.isEmpty(businessHours) || !businessHours.contains("-")) {
            getView().showToast("该餐厅暂不可用，如有问题请联系客服");
        } else {
            // Splits at the first dash. For example, "10:00-22:00" gives start "10:00" and end
            // "22:00", while "-22:00" gives an empty start and falls through to the unavailable
            // toast.
            String startHour = businessHours.substring(0, businessHours.indexOf("-"));
            String endHour = businessHours.substring(businessHours.indexOf("-") + 1,
                    businessHours.length());
            if (!TextUtils.isEmpty(startHour) && !TextUtils.isEmpty(endHour)) {
                String today = DateUtils.today();
                // Each bound is today's date joined to the time text and parsed with the
                // hour-minute format, so the window is always within today.
                Date startTime = DateUtils.parse(today + "" + startHour,
                        DateUtils.DATE_FORMAT_HOUR_MINUTE);
                Date endTime = DateUtils.parse(today + "" + endHour,
                        DateUtils.DATE_FORMAT_HOUR_MINUTE);
                Date now = new Date();
                try {
                    // Before the opening time and after the closing time each show their own
                    // notice; only times inside the window continue to booking.
                    if (DateUtils.isBefore(now, startTime)) {
                        getView().showNotice("餐厅尚未营业，需营业时间才能反馈预订结果");
                    } else if (DateUtils.isBefore(endTime, now)) {
                        getView().showNotice("餐厅已打烊，需次日营业时间才能反馈预订结果");
                    } else {
                        proceedToBooking();
                    }
                } catch (Exception e) {
                    getView().showToast("该餐厅暂不可用，如有问题请联系客服");
                }
            } else {
                getView().showToast("该餐厅暂不可用，如有问题请联系客服");
            }
        }
    }

    public void proceedToBooking() {
        // When the channel requires a pay account, the booking page is opened later by
        // handleRequestFinish, and only if the account has cards.
        if (ClientChannel.getInstance().isPayAccountRequired()) {
            requestUserAccount();
        } else {
            getView().openBooking(restaurantId, businessHours);
        }
    }

    /**
     * restaurantDetail must already be loaded here because storeName is read without a null check.
     */
    public void openMenu() {
        // When opened from the takeaway menu, return to it.
        if (!TextUtils.isEmpty(fromActivity) &&
                fromActivity.equals("TakeawayMenuActivity") ) {
            getView().finish();
        } else {
            getView().openTakeawayMenu(restaurantId, restaurantDetail.storeName);
        }
    }

    public void openBookingPage() {
        getView().openBooking(restaurantId);
    }

    public void openAssessmentPage() {
        getView().openAssessments(restaurantId);
    }

    public void openDishList() {
        getView().showMessage(restaurantId);
    }

    /**
     * Both a missing model and a missing location show the same address error toast.
     */
    public void showOnMap() {
        if (restaurantDetail == null) {
            getView().showToast("当前餐厅地址有误");
        } else if(restaurantDetail.location == null){
            getView().showToast("当前餐厅地址有误");
        }else {
            getView().openRoute(restaurantDetail.location.lat, restaurantDetail.location.lng,
                    restaurantDetail.address, restaurantDetail.consume,
                    restaurantDetail.storeName);
        }
    }

    /**
     * These adapters cast the generic types, so the sender must deliver BaseApiRequest and
     * ApiResponse instances.
     */
    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        handleRequestProgress((BaseApiRequest) request, current, total);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((BaseApiRequest) request);
    }

    /**
     * Reads restaurantDetail directly, so the detail must already be loaded before this is called.
     */
    public void showCredentials() {
        getView().openCredentials((ArrayList) restaurantDetail.credentialsList);
    }
}
