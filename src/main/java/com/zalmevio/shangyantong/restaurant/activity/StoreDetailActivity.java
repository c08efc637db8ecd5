/*
 * Shows one restaurant and turns the user's taps into presenter calls; the presenter answers
 * through the view callbacks that fill the bound layout or open other screens. onCreate passes the
 * intent's model, id and tag to the presenter before the first load. The loaded detail is kept in
 * a field, and the album, complaint and booking intents read it from there, so those actions
 * depend on showRestaurantDetail having run. Booking goes through the presenter's business-hours
 * check, which either shows a notice or opens the booking screen.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.databinding.StoreDetailActivityBinding;
import com.zalmevio.shangyantong.datamodel.BookingInfoModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.restaurant.contract.RestaurantDetailView;
import com.zalmevio.shangyantong.restaurant.detail.RestaurantDetailPresenter;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅详情：首页推荐、餐厅列表、地图、订单和外卖等处带着餐厅（"store_model"）或餐厅 id（"store_id"）打开它。
 * The booking button checks the business hours and then opens the booking screen
 * (order.activity.AddOrderActivity) with "store_id", "business_hours" and "store_model".
 */
public class StoreDetailActivity extends BaseActivity2<RestaurantDetailPresenter> implements RestaurantDetailView,
        View.OnClickListener {

    /**
     * The booking screen is started by class name through setClassName, so this class is never
     * referenced directly from here.
     */
    public static final String BOOKING_ACTIVITY = "com.zalmevio.shangyantong.order.activity.AddOrderActivity";

    private StoreDetailActivityBinding binding;
    private RestaurantDetailModel detail;

    @Override
    protected BasePresenter2 createPresenter() {
        return new RestaurantDetailPresenter(getApiService());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any presenter call, because the view callbacks below write
        // straight into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_detail);
        binding.setClickListener(this);
        getTitleBar().setTitle("餐厅详情");
        binding.btnBack.setText("立即预订");
        binding.phoneText.setText("纠错/投诉");
        // On a failed load, tapping the failure view simply repeats the same detail request.
        binding.loadingAllView.setOnLoadingFailedClickListener(() -> presenter.loadRestaurantDetail());

        Intent intent = getIntent();
        // When the caller sent no "store_model", getParcelableExtra yields null and the presenter
        // gets only the id.
        presenter.setDetailModel(intent.getParcelableExtra("store_model"));
        // The id is read as a plain Object, so callers may put a String or a number;
        // String.valueOf turns an int 42 into "42".
        Object storeId = intent.getExtras() == null ? null : intent.getExtras().get("store_id");
        if (storeId != null) {
            presenter.setRestaurantId(String.valueOf(storeId));
        }
        presenter.setFromActivity(intent.getStringExtra("tag"));
        presenter.loadRestaurantDetail();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; btnBack is the booking button, despite its name.
        if (v == binding.btnBack) {
            presenter.checkBusinessHours();
        } else if (v == binding.storeCoverIcon) {
            presenter.toggleFavorite();
        } else if (v == binding.btnLayout1) {
            presenter.openMenu();
        } else if (v == binding.basicLayout) {
            presenter.showOnMap();
        } else if (v == binding.verticalLine) {
            presenter.openAssessmentPage();
        } else if (v == binding.infoLayout) {
            presenter.showCredentials();
        } else if (v == binding.frameLayout && detail != null) {
            Intent intent = new Intent(this, AlbumActivity.class);
            // Type 0 asks the album for the restaurant's photos by id, while openCredentials uses
            // type 1 with an explicit image list.
            intent.putExtra("type", 0);
            intent.putExtra("id", detail.rid);
            startActivity(intent);
        } else if (v == binding.phoneText && detail != null) {
            Intent intent = new Intent(this, RestaurantCorrectionComplaintActivity.class);
            intent.putExtra("id", detail.rid);
            startActivity(intent);
        }
    }

    @Override
    public void showRestaurantDetail(RestaurantDetailModel detail) {
        // Stored for the click handlers and for the "store_model" extra of the booking intent.
        this.detail = detail;
        binding.storeNameText.setText(detail.storeName);
        binding.titleText.setText(detail.storeName);
        binding.cookStyleText.setText(detail.cookStyle);
        binding.consumeText.setText(detail.consume);
        binding.addressText.setText(detail.address);
        binding.storeImage.setImageUrl(detail.thumb);
    }

    @Override
    public void updateDetail(RestaurantDetailModel detailModel) {
        binding.discountSummaryText.setText(detailModel.discountInfo);
        // An empty or null discount text hides the whole discount row.
        binding.discountLayout.setVisibility(TextUtils.isEmpty(detailModel.discountInfo) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showShopInfo(RestaurantDetailModel detail) {
        binding.takeawayLayout.setVisibility(detail.takeawayInfoModel == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showScores(List<RestaurantScoreModel> scores, String total) {
        // A missing total reads as 0; a total of "4.5" shows as 用户评分（4.5）.
        binding.assessmentTotalHint.setText("用户评分（" + (TextUtils.isEmpty(total) ? "0" : total) + "）");
    }

    @Override
    public void showBookingInfo(BookingInfoModel bookingInfo) {
        // Without booking info the whole booking block is hidden and its fields keep their old
        // text.
        if (bookingInfo == null) {
            binding.basicMessageLayout.setVisibility(View.GONE);
            return;
        }
        binding.basicMessageLayout.setVisibility(View.VISIBLE);
        binding.boxNumText.setText(bookingInfo.boxNum);
        binding.serviceConsumeText.setText(bookingInfo.serviceConsume);
        binding.boxConsumeText.setText(bookingInfo.boxConsume);
        binding.parkText.setText(bookingInfo.park);
    }

    @Override
    public void showBookingState(int status, String offlineReason) {
        // An offline restaurant gets a disabled button showing the server's reason, or 餐厅已下线 when
        // no reason is given; any other status re-enables it with the booking text.
        boolean offline = status == RestaurantDetailModel.STATUS_OFFLINE;
        binding.btnBack.setEnabled(!offline);
        binding.btnBack.setText(offline ? (TextUtils.isEmpty(offlineReason) ? "餐厅已下线" : offlineReason) : "立即预订");
    }

    @Override
    public void setCredentialsVisible(boolean credentials) {
        binding.infoLayout.setVisibility(credentials ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFavorite(boolean favorite) {
        // showFavorite, setFavorite and setCollected all drive the same selected state of the
        // favorite icon.
        binding.storeCoverIcon.setSelected(favorite);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        binding.storeCoverIcon.setSelected(isFavorite);
    }

    @Override
    public void setCollected(boolean isCollected) {
        binding.storeCoverIcon.setSelected(isCollected);
    }

    @Override
    public void setLoadingEnabled(boolean enable) {
        binding.storeCoverIcon.setEnabled(enable);
    }

    @Override
    public void showNotice(String content) {
        // Confirming dismisses the dialog and continues the booking; the cancel button has no
        // listener.
        showConfirmDialog(content, "继续预订", v -> {
            dismissCustomDialog();
            presenter.proceedToBooking();
        }, "取消", null);
    }

    @Override
    public void openBooking(String restaurantId, String businessHours) {
        startBooking(restaurantId, businessHours);
    }

    @Override
    public void openBooking(String restaurantId) {
        // Without explicit hours, the hours come from the loaded detail's booking info, or null if
        // the detail or that info is missing.
        startBooking(restaurantId, detail == null || detail.bookingInfoModel == null ? null : detail.bookingInfoModel.businessHours);
    }

    /**
     * If no detail has been loaded, "store_model" is put as null.
     */
    private void startBooking(String restaurantId, String businessHours) {
        Intent intent = new Intent().setClassName(this, BOOKING_ACTIVITY);
        intent.putExtra("store_id", restaurantId);
        intent.putExtra("business_hours", businessHours);
        intent.putExtra("store_model", detail);
        startActivity(intent);
    }

    @Override
    public void openRoute(String lat, String lng, String address, String consume, String storeName) {
        Intent intent = new Intent(this, BaiDuRouteActivity.class);
        // Double.parseDouble throws NullPointerException for null and NumberFormatException for
        // text like "" or "abc". Both are RuntimeExceptions, so a bad coordinate shows a toast and
        // the map is not opened.
        try {
            intent.putExtra("lat", Double.parseDouble(lat));
            intent.putExtra("lng", Double.parseDouble(lng));
        } catch (RuntimeException e) {
            showToast("当前餐厅地址有误");
            return;
        }
        intent.putExtra("address", address);
        intent.putExtra("consume", consume);
        intent.putExtra("name", storeName);
        startActivity(intent);
    }

    @Override
    public void openCredentials(ArrayList credentials) {
        // The raw list goes into putParcelableArrayListExtra, so its items must be Parcelable.
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("type", 1);
        intent.putParcelableArrayListExtra("images", credentials);
        startActivity(intent);
    }

    @Override
    public void openAssessments(String restaurantId) {
        Intent intent = new Intent(this, RestaurantScoreActivity.class);
        intent.putExtra("id", restaurantId);
        startActivity(intent);
    }

    @Override
    public void openTakeawayMenu(String restaurantId, String storeName) {
        Intent intent = new Intent(this, TakeawayMenuActivity.class);
        intent.putExtra("id", restaurantId);
        intent.putExtra("name", storeName);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        binding.loadingAllView.showLoadingView();
    }

    @Override
    public void hideDetailLoading() {
        binding.loadingAllView.dismiss();
    }

    @Override
    public void showDetailError() {
        binding.loadingAllView.showLoadingFailure();
    }

    @Override
    public void hideAccountLoading() {
        // This uses the activity's own loading state, not the page's loading view.
        setLoading(false);
    }

    @Override
    public void showEmptyView() {
        // The empty state tells the user that the restaurant has been taken off the list.
        binding.loadingAllView.showLoadingEmpty(R.drawable.search_restaurant, "该餐厅已下架");
    }

    @Override
    public void refresh() {
        // Refresh only disables the booking button.
        binding.btnBack.setEnabled(false);
    }
}
