/*
 * Shows one booking order. It reads an order id from the launching intent, posts it to
 * /order/detail, and on a successful reply fills the views and builds a bar of bottom buttons.
 * Which rows and buttons appear depends on the order's numeric status and on whether the signed-in
 * user owns the order. The same reload runs on pull-to-refresh, on order-update or payment
 * broadcasts, and when the photo screen returns OK. The three request fields double as tags: each
 * reply or failure is routed by comparing its request object against them, and a field is cleared
 * once its reply is handled. A cancel is confirmed in a popup before it is sent, and a resend
 * request shows its result in a popup.
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.datamodel.ScoreModel;
import com.zalmevio.shangyantong.order.model.OrderResendEmailModel;
import com.zalmevio.shangyantong.order.widget.OrderCodeInfoView;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.text.OrderStatusHelper;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the bound rows and its own RequestListener for all
 * three API calls, so every callback arrives here and is told apart by request identity.
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener, RequestListener {

    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @InjectView(R.id.order_loading)
    QCLoadingView loadingView;
    @InjectView(R.id.order_detail_status_top_layout)
    View statusTopLayout;
    @InjectView(R.id.order_detail_status_icon_img)
    ImageView imageOrderStatusIcon;
    @InjectView(R.id.order_detail_hint_message_text)
    TextView hintMessageText;
    @InjectView(R.id.order_detail_status_message_text)
    TextView txtMessageOrderStatus;
    @InjectView(R.id.order_detail_basis_restaurant_name_text)
    TextView restaurantNameText;
    @InjectView(R.id.order_detail_basis_restaurant_style_text)
    TextView restaurantStyleText;
    @InjectView(R.id.order_detail_basis_consume_money_text)
    TextView consumeMoneyText;
    @InjectView(R.id.order_detail_basis_address_text)
    TextView addressText;
    @InjectView(R.id.order_detail_basis_phone_text)
    TextView diningRoomPhoneText;
    @InjectView(R.id.order_detail_basis_phone_text_layout)
    LinearLayout phoneTextLayout;
    @InjectView(R.id.order_detail_basis_reservation_time_text)
    TextView reservationTimeText;
    @InjectView(R.id.order_detail_basis_person_number_text)
    TextView personNumberText;
    @InjectView(R.id.order_detail_basis_pay_time_layout)
    LinearLayout payTimeLayout;
    @InjectView(R.id.order_detail_basis_pay_time_text)
    TextView orderTxtDate;
    @InjectView(R.id.order_detail_basis_agent_message_layout)
    LinearLayout agentMessageLayout;
    @InjectView(R.id.order_detail_basis_agent_message_text)
    TextView agentMessageText;
    @InjectView(R.id.order_detail_phone_pay_failure_layout)
    LinearLayout phonePayFailureLayout;
    @InjectView(R.id.order_detail_pay_failure_entrance_text)
    TextView payFailureText;
    @InjectView(R.id.order_detail_phone_text)
    TextView phoneText;
    @InjectView(R.id.order_detail_hint_layout)
    LinearLayout hintLayout;
    @InjectView(R.id.order_detail_bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    @InjectView(R.id.v_code_info)
    OrderCodeInfoView vCodeInfo;
    @InjectView(R.id.order_details_customers_layout)
    LinearLayout customersLayout;
    @InjectView(R.id.order_client_info_name_text)
    TextView clientInfoNameText;
    @InjectView(R.id.order_txt_client_info_content)
    TextView contentTxt;
    @InjectView(R.id.order_remarks_layout)
    LinearLayout remarksLayout;
    @InjectView(R.id.order_remarks_text)
    TextView remarksText;
    @InjectView(R.id.approval_code_text)
    TextView approvalCodeText;
    @InjectView(R.id.approval_code_type_text)
    TextView approvalCodeTypeText;
    @InjectView(R.id.order_number_text)
    TextView orderNumberText;
    @InjectView(R.id.order_company_invoice_title_text)
    TextView invoiceTitleText;
    @InjectView(R.id.order_compartment_text)
    TextView compartmentText;
    @InjectView(R.id.order_detail_photo_grid_view_layout)
    LinearLayout photoGridViewLayout;
    @InjectView(R.id.add_photo)
    LinearLayout addPhoto;
    @InjectView(R.id.item_score_layout)
    LinearLayout scoreLayout;
    @InjectView(R.id.appraise_serve_view)
    View appraiseServer;
    @InjectView(R.id.order_score_rating_time_txt)
    TextView ratingTimeTxt;
    @InjectView(R.id.rating_content_text)
    TextView ratingContentText;
    @InjectView(R.id.reply_content_linear)
    LinearLayout replyContentLinear;
    @InjectView(R.id.reply_content_text)
    TextView replyContentText;

    /**
     * Set once in initViews, before the first request is sent. It is compared with
     * orderModel.userId to decide which buttons only the owner gets, such as pay, rate and the
     * owner form of confirm.
     */
    private String currentUserId;
    /**
     * Null until the first successful detail reply, unless the launching intent carried a
     * parcelled model. onClick returns early while it is null.
     */
    private OrderDetailModel orderModel;
    private OrderResendEmailModel resendEmailModel;

    /**
     * Each field holds the in-flight request of its kind, or null. handleResponse and
     * handleRequestFailure compare by reference, so only the most recently started request of a
     * kind is acted on.
     */
    private ApiRequest orderRequest;
    private ApiRequest cancelRequest;
    private ApiRequest resendRequest;

    /**
     * Starts empty so that a launch supplying no id ends in handleIntent. The order broadcast may
     * later replace it with another id.
     */
    private String orderId = "";
    private boolean fromHome;
    /**
     * Sent unchanged as the type parameter of every resend request.
     */
    private String resendType = "0";

    /**
     * Holds whichever popup was opened last, cancel or resend. Each popup's buttons dismiss
     * through this field, so it refers to the most recently opened one.
     */
    AnimatedPopupWindow dialog;

    @Override
    public void onRequestStart(Request request) {
        // Start and progress are forwarded to empty hooks; only finish and failure change any
        // state.
        onRequestStarted((HttpRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        onRequestProgressed((HttpRequest) request, progress, total);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // A finished request goes to handleResponse whatever its status code. onRequestFailed goes
        // to handleRequestFailure, which reports it as a network error.
        handleResponse((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((HttpRequest) request, (ApiResponse) response);
    }

    public void onRequestStarted(HttpRequest request) {
    }

    public void onRequestProgressed(HttpRequest request, int progress, int total) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        // Injection must follow setContentView so the required lookups find this layout's views.
        // It must also come before anything that touches the view fields.
        ButterKnife.inject(this);
        // 注册各种广播接收器
        registerOrderReceiver();
        // 初始化Views
        setupTitleBar();
        // initViews runs before handleIntent because it sets currentUserId and the refresh
        // listener. The first reply and its binding depend on both.
        initViews();
        // 处理传递过来的数据Intent
        handleIntent(getIntent());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is nulled after a successful cancel has already unregistered it.
        // Unregistering a receiver that is no longer registered throws, hence the null check.
        if (orderUpdateReceiver != null)
            unregisterReceiver(orderUpdateReceiver);
        // The detail and resend requests are aborted here. A cancel request still running will
        // call back into this finished activity.
        if (orderRequest != null) {
            // Clearing each field after the abort keeps any late callback from matching it.
            getApiService().abort(orderRequest, this, false);
            orderRequest = null;
        }
        if (resendRequest != null) {
            getApiService().abort(resendRequest, this, false);
            resendRequest = null;
        }
    }

    /**
     * Both the booking-update and the payment actions reload the detail. A non-empty order_id
     * extra first switches the page to that order; otherwise the current id is reloaded.
     */
    protected BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE".equals(intent.getAction())
                    || "com.zalmevio.action.PAY_ACTION".equals(intent.getAction())) {
                if (!TextUtils.isEmpty(intent.getStringExtra("order_id"))) {
                    orderId = intent.getStringExtra("order_id");
                }
                requestOrderDetail();
            }
        }
    };

    /**
     * Registered in onCreate for the page's lifetime. It is unregistered in onDestroy, or earlier
     * by a successful cancel.
     */
    public void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE");
        filter.addAction("com.zalmevio.action.PAY_ACTION");
        registerReceiver(orderUpdateReceiver, filter);
    }

    /**
     * Reads the order id from one of three sources, checked in order: a JSON string extra named
     * data; then, if the intent has no URI, a parcelled model or else an order_id extra; then the
     * URI's oid query parameter. Example: data = {"oid":"88","home":"true"} gives orderId "88" and
     * fromHome true, overriding the home extra read just before. Only the last two paths show the
     * loading view. An empty id closes the page without any request.
     */
    public void handleIntent(Intent intent) {
        Uri data = intent.getData();
        String orderInfo = intent.getStringExtra("data");
        fromHome = intent.getBooleanExtra("home", false);
        if (!TextUtils.isEmpty(orderInfo)) {
            Object object = JsonHelper.parse(orderInfo, Map.class);
            Map orderMap = (Map<?, ?>) object;
            orderId = String.valueOf(orderMap.get("oid"));
            // A missing home key becomes the text "null", which Boolean.valueOf reads as false.
            fromHome = Boolean.valueOf("" + orderMap.get("home"));
        } else if (data == null) {
            orderModel = intent.getParcelableExtra("model");
            if (orderModel != null) {
                orderId = orderModel.orderId;
            } else {
                orderId = intent.getStringExtra("order_id");
            }
            loadingView.showLoadingView();
        } else {
            orderId = data.getQueryParameter("oid");
            loadingView.showLoadingView();
        }
        if (TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            requestOrderDetail();
        }
    }


    /**
     * Each block handles one request kind. A reply whose request matches none of the three fields,
     * such as a detail request replaced by a newer one, is ignored.
     */
    public void handleResponse(HttpRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        if (orderRequest == request) {
            loadingView.dismiss();
            scrollView.onRefreshComplete();
            // Status 0 binds the parsed model. 33023 shows the server text and closes the page.
            // Any other status closes the page with a fixed toast when the server sent no message;
            // otherwise it shows the empty-state view with that message.
            if (resultModel.status == 0) {
                orderModel = JsonHelper.parseElement(resultModel.data, OrderDetailModel.class);
                if (orderModel == null)
                    return;
                bindOrder();
            } else if (resultModel.status == 33023) {
                showToast(resultModel.message);
                finish();
            } else {
                if (TextUtils.isEmpty(resultModel.message)) {
                    showToast("订单不存在");
                    finish();
                    return;
                }
                loadingView.showLoadingEmpty(R.drawable.icon_order_none, resultModel.message);
            }
            orderRequest = null;
        }

        if (cancelRequest == request) {
            dismissProgressDialog();
            if (resultModel.status == 0) {
                // The receiver is removed before the update broadcast is sent, so this page does
                // not reload itself from its own broadcast while it exits. Other registered
                // receivers still get the broadcast.
                unregisterReceiver(orderUpdateReceiver);
                orderUpdateReceiver = null;
                // 发送订单更新广播
                sendBroadcast(new Intent("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE"));
                showToast(resultModel.message);
                exitPage();
            } else if (resultModel.status == 33024) {
                // 33024 and 33023 only show the server text and leave the page open. Any other
                // failure shows a fixed toast.
                showToast(resultModel.message);
            } else if (resultModel.status == 33023) {
                showToast(resultModel.message);
            } else {
                showToast("取消订单失败");
            }
            cancelRequest = null;
        }

        // Status 0 shows the returned title and content. 33026 shows only the server message, with
        // the title hidden. Any other status only shows a toast.
        if (resendRequest == request) {
            dismissProgressDialog();
            if (resultModel.status == 0) {
                resendEmailModel = JsonHelper.parseElement(resultModel.data, OrderResendEmailModel.class);
                showResendEmailDialog(resendEmailModel.title, resendEmailModel.content, resultModel.status);
            } else if (resultModel.status == 33026) {
                showResendEmailDialog(null, resultModel.message, resultModel.status);
            } else {
                showToast(resultModel.message);
            }
        }
    }

    public void initViews() {

        currentUserId = UserAccountManager.getInstance().getUid();
        // Pull-to-refresh reuses requestOrderDetail. The refresh state ends in handleResponse or
        // handleRequestFailure through onRefreshComplete.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestOrderDetail();
            }
        });

        // Both approval lines start hidden. fillCustomerInfo shows them only for channels that
        // carry such a code.
        approvalCodeText.setVisibility(View.GONE);
        approvalCodeTypeText.setVisibility(View.GONE);
    }

    /**
     * A network failure on any request ends the progress dialog and the pull-to-refresh state and
     * clears the matching request field. The failure toast is always shown. A failed detail
     * request also dismisses the loading view.
     */
    public void handleRequestFailure(HttpRequest request, ApiResponse response) {
        dismissProgressDialog();
        if (request == orderRequest) {
            loadingView.dismiss();
            scrollView.onRefreshComplete();
            orderRequest = null;
        }
        if (request == cancelRequest) {
            cancelRequest = null;
        }
        if (request == resendRequest) {
            resendRequest = null;
        }
        showToast(getString(R.string.network_abnormity));
    }

    /**
     * These sections are filled on every bind, whatever the status.
     */
    public void fillViews() {
        // 餐厅信息
        fillRestaurantInfo();
        // 顾客信息
        fillCustomerInfo();
        // 核验码信息
        refreshCodeInfo();
    }

    /**
     * Runs after every successful detail reply, so it can run many times on one page. It first
     * hides every status-specific row and empties the button bar, because the status branches
     * below only show rows and add buttons. Without this reset, a reload after a status change
     * would keep stale rows and duplicate buttons.
     */
    public void bindOrder() {
        // 重置
        hintLayout.setVisibility(View.GONE);
        payTimeLayout.setVisibility(View.GONE);
        phonePayFailureLayout.setVisibility(View.GONE);
        payFailureText.setVisibility(View.GONE);
        phoneText.setVisibility(View.GONE);
        hintMessageText.setVisibility(View.GONE);
        bottomBtnLayout.removeAllViews();

        /*
         * 赋值
         */
        fillViews();

        //设置订单状态图标和文字
        OrderStatusHelper.StatusStyle statusStyle = OrderStatusHelper.getOrderStatusStyle(orderModel.status);
        imageOrderStatusIcon.setImageResource(statusStyle.iconRes);
        statusTopLayout.setBackgroundResource(statusStyle.backgroundColorRes);
        txtMessageOrderStatus.setTextColor(getResources().getColor(statusStyle.textColorRes));
        txtMessageOrderStatus.setText(orderModel.stateHint);


        // 订单状态处理
        switch (orderModel.status) {
            case 1:
                showModifiableOrder();
                break;
            case 2:
                showConfirmableOrder();
                break;
            case 3:
                showPayableOrder();
                break;
            case 4:
                showServiceContact();
                break;
            case 5:
                showRepayOrder();
                break;
            case 6:
                showCompletedOrder();
                break;
            case 7:
                showPeopleNumber();
                break;
            case 8:
                showPeopleNumberOnly();
                break;
            case 11:
                showConfirmConsume();
                break;
        }
        // 评价区域
        updateScoreView();
        // 图片取证区域
        updatePhotos();

        // 是否显示按钮区域
        if (bottomBtnLayout.getChildCount() > 0) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return "page_reservation_order_list_dtl";
    }

    /**
     * Each call replaces orderRequest with a new request. If a pull-to-refresh and a broadcast
     * reload overlap, only the later reply is bound.
     */
    private void requestOrderDetail() {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("id", orderId);
        orderRequest = new ApiRequest("/order/detail", "POST");
        orderRequest.setParams(requestMap);
        getApiService().exec(orderRequest, this);
    }

    /**
     * Reads orderModel.orderNum, so it is reached only from the button built during binding. The
     * progress dialog shown here is closed in handleResponse or handleRequestFailure.
     */
    private void requestResendEmail() {
        showProgressDialog(true);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("order_num", orderModel.orderNum);
        requestMap.put("type", resendType);
        resendRequest = new ApiRequest("/order/resendEmail", "POST");
        resendRequest.setParams(requestMap);
        getApiService().exec(resendRequest, this);
    }

    private void refreshCodeInfo() {
        vCodeInfo.bindOrderDetail(orderModel);
    }

    /**
     * Used by the back key, the title-bar back arrow and a successful cancel. When the page was
     * opened with the home flag, it starts the main screen through a URI made of the client
     * channel name plus "://main" instead of only finishing.
     */
    private void exitPage() {
        if (fromHome) {
            startActivity(ClientChannel.getInstance().getChannel() + "://main", null, 3);
        } else {
            finish();
        }
    }

    /*-------------------- Action Bar --------------------*/
    private void setupTitleBar() {
        getTitleBar().setTitle("订单详情");
        getTitleBar().setBackClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
                Analytics.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_back");
                exitPage();
            }
        });
    }


    /**
     * The callers choose the colours, so the cancel button can be primary, or secondary beside a
     * confirm button. The button only opens the confirmation popup; the request is sent from that
     * popup.
     */
    private void addCancelButton(int fontColor, int iconId) {
        //取消订单
        Button cancelButton = createBottomButton("取消订单", fontColor, iconId, 1);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_cancel _order");
                showCancelDialog();
            }

        });
        bottomBtnLayout.addView(cancelButton);

    }

    /**
     * Opens the payment channel screen with the order's id, number, amount and store name, plus an
     * order_type of 0.
     */
    private void addPayButton(String text, int fontColor, int iconId, int isColor) {
        Button payButton = createBottomButton(text, fontColor, iconId, isColor);
        payButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, PayChannelActivity.class);
                intent.putExtra("order_id", orderModel.orderId);
                intent.putExtra("order_num", orderModel.orderNum);
                intent.putExtra("order_money", orderModel.money);
                intent.putExtra("shop_name", orderModel.storeName);
                intent.putExtra("order_type", 0);
                startActivity(intent);
            }
        });
        bottomBtnLayout.addView(payButton);
    }

    /**
     * The popup is as wide as the screen minus 30 dp. Confirming shows a progress dialog, sends
     * /order/cancel with the order id and dismisses the popup; the outcome arrives in
     * handleResponse.
     */
    private void showCancelDialog() {
        View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.dialog, null);
        dialog = new AnimatedPopupWindow(this, view, DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 30.0F), LayoutParams.WRAP_CONTENT);
        dialog.initPopup();
        dialog.setPopupGravity(Gravity.CENTER);
        dialog.showDimmed();
        Button okBtn = (Button) view.findViewById(R.id.btn_ok);
        TextView content = (TextView) view.findViewById(R.id.dialog_content_text);
        content.setText("是否取消订单?");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(false);
                Map<String, String> requestMap = new HashMap<String, String>();
                requestMap.put("id", orderModel.orderId);
                cancelRequest = new ApiRequest("/order/cancel", "POST");
                cancelRequest.setParams(requestMap);
                getApiService().exec(cancelRequest, OrderDetailActivity.this);
                dialog.dismiss();
            }
        });

        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showResendEmailDialog(String title, String content, int status) {
        View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.dialog_resend_email, null);
        dialog = new AnimatedPopupWindow(this, view, DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 50.0F), LayoutParams.WRAP_CONTENT);
        dialog.initPopup();
        dialog.setPopupGravity(Gravity.CENTER);
        dialog.showDimmed();
        Button okBtn = (Button) view.findViewById(R.id.btn_ok);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title_text);
        TextView contentText = (TextView) view.findViewById(R.id.dialog_content_text);

        ImageView backgroundIcon = (ImageView) view.findViewById(R.id.background_icon);

        // Status 33026 hides the title and uses a different background icon. That is also the only
        // path on which title is null.
        if (status == 33026) {
            titleText.setVisibility(View.GONE);
            backgroundIcon.setBackgroundResource(R.drawable.details_popup_send);
        } else {
            titleText.setVisibility(View.VISIBLE);
            backgroundIcon.setBackgroundResource(R.drawable.details_popup_confirmation);
        }
        titleText.setText(title);
        contentText.setText(content);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back goes through exitPage, so a page opened with the home flag returns to the main screen
     * rather than the previous one.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Shared by the confirm buttons of statuses 2 and 11. An empty confirmType is sent as 1;
     * otherwise it must hold a decimal integer, since Integer.parseInt throws on anything else.
     */
    private OnClickListener confirmClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderDetailActivity.this, OrderConfirmActivity.class);
            intent.putExtra("model", orderModel);
            intent.putExtra("order_type", 0);
            intent.putExtra("confirm_type", Integer.parseInt(TextUtils.isEmpty(orderModel.confirmType) ? "1" : orderModel.confirmType));
            startActivity(intent);

        }
    };

    @OnClick({R.id.order_detail_basis_phone_text_layout, R.id.order_detail_phone_text, R.id.order_detail_pay_failure_entrance_text, R.id.order_detail_basis_address_layout, R.id.order_detail_basis_restaurant_layout})
    @Override
    public void onClick(View v) {
        // Clicks before the first order has loaded do nothing, because every branch reads
        // orderModel.
        if (orderModel == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.order_detail_phone_text:
                // The logged label includes phoneText's current text, so it differs between the
                // contact-service wording and the service-phone wording set by the status
                // branches.
                AnalysisLogger.logEvent("预订订单", "点击事件", "订单详情", "订座" + OrderStatusHelper.getOrderStatusText(orderModel.status) + " - " + phoneText.getText().toString(), null);
                Analytics.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_contact");
                callCustomerService();
                break;
            case R.id.order_detail_pay_failure_entrance_text:
                AnalysisLogger.logEvent("预订订单", "点击事件", "订单详情", "订座" + OrderStatusHelper.getOrderStatusText(orderModel.status) + " - 支付故障", null);
                startActivity(new Intent(this, RegActivity.class));
                break;
            case R.id.order_detail_basis_restaurant_layout:
                AnalysisLogger.logEvent("预订订单", "点击事件", "订单详情", "订座" + OrderStatusHelper.getOrderStatusText(orderModel.status) + " - 餐厅名称", null);
                Analytics.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_restaurant");
                // Any exception while building or starting the store screen is dropped, and the
                // user stays on this page.
                try {
                    Intent intent = new Intent(this, StoreDetailActivity.class);
                    intent.putExtra("store_id", String.valueOf(orderModel.restaurantId));
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.order_detail_basis_address_layout:
                AnalysisLogger.logEvent("预订订单", "点击事件", "订单详情", "订座" + OrderStatusHelper.getOrderStatusText(orderModel.status) + " - 餐厅地址", null);
                Analytics.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_adress");
                // Both coordinates must be non-empty before they are parsed as doubles. Otherwise
                // a toast is shown instead of opening the route screen.
                if (!TextUtils.isEmpty(orderModel.location.lat) && !TextUtils.isEmpty(orderModel.location.lng)) {
                    Intent intent = new Intent(this, BaiDuRouteActivity.class);
                    intent.putExtra("lat", Double.parseDouble(orderModel.location.lat));
                    intent.putExtra("lng", Double.parseDouble(orderModel.location.lng));
                    intent.putExtra("address", orderModel.address);
                    intent.putExtra("consume", orderModel.consume);
                    intent.putExtra("name", orderModel.storeName);
                    startActivity(intent);
                } else {
                    showToast("该餐厅地址有误");
                }
                break;
            case R.id.order_detail_basis_phone_text_layout:
                AnalysisLogger.logEvent("预订订单", "点击事件", "订单详情", "订座" + OrderStatusHelper.getOrderStatusText(orderModel.status) + " - 餐厅电话", null);
                Analytics.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_iphone");
                // The row that leads here is visible only when storePhone is non-empty.
                callPhone(orderModel.storePhone);
                break;
        }
    }

    /*-------------------- Order Detail Page --------------------*/
    private void fillRestaurantInfo() {
        restaurantNameText.setText(orderModel.storeName);
        restaurantStyleText.setText(orderModel.cookStyle);
        consumeMoneyText.setText("人均 ￥" + orderModel.consume);
        addressText.setText(orderModel.address);
        diningRoomPhoneText.setText(orderModel.storePhone + "  (餐厅电话)");
        // The phone row is hidden when the store has no phone, even though its text was already
        // set above.
        if (!TextUtils.isEmpty(orderModel.storePhone)) {
            phoneTextLayout.setVisibility(View.VISIBLE);
        } else {
            phoneTextLayout.setVisibility(View.GONE);
        }

        // The date, weekday and clock fields are joined with two spaces each, in that order.
        reservationTimeText.setText(orderModel.yuyueDate + "  " + orderModel.yuyueWeek + "  " + orderModel.yuyueClock);


        // Only order type 2 shows the agent message row.
        if (orderModel.orderType == 2) {
            agentMessageLayout.setVisibility(View.VISIBLE);
            agentMessageText.setText(orderModel.agentMessage);
        } else {
            agentMessageLayout.setVisibility(View.GONE);
        }
    }

    private void fillCustomerInfo() {

        // Empty contacts hide the whole customer block. Otherwise the name and department share
        // one line and the company fills the next text, each with a leading space.
        if (TextUtils.isEmpty(orderModel.contacts)) {
            customersLayout.setVisibility(View.GONE);
        } else {
            customersLayout.setVisibility(View.VISIBLE);
            clientInfoNameText.setText(" " + orderModel.contacts + " " + orderModel.department);
            contentTxt.setText(" " + orderModel.company);
        }


        // The channel checks run in sequence and all write approvalCodeText, so when several are
        // enabled the last matching label wins. The consumption-type check comes last and also
        // shows the type line. A missing code or type is shown as a fixed placeholder.
        if (ClientChannel.getInstance().hasEsmApprovalCode()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeText.setText("ESM审批号：" + (TextUtils.isEmpty(orderModel.approvalCode) ? "无" : orderModel.approvalCode));
        }

        if (ClientChannel.getInstance().hasArcCode()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeText.setText("ARC code：" + (TextUtils.isEmpty(orderModel.approvalCode) ? "无" : orderModel.approvalCode));

        }

        if (ClientChannel.getInstance().hasEmsApprovalCode()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeText.setText("EMS审批号：" + (TextUtils.isEmpty(orderModel.approvalCode) ? "无" : orderModel.approvalCode));
        }

        if (ClientChannel.getInstance().hasConsumptionType()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeTypeText.setVisibility(View.VISIBLE);
            String type = !TextUtils.isEmpty(orderModel.consumptionType) ? orderModel.consumptionType : "无";
            approvalCodeTypeText.setText("消费类型: " + type);

            String code = !TextUtils.isEmpty(orderModel.approvalCode) ? orderModel.approvalCode : "无";
            approvalCodeText.setText("审批编码：" + code);
        }

        orderNumberText.setText("订单编号：" + orderModel.orderNum);
        invoiceTitleText.setText("发票信息：" + orderModel.invoiceTitle);
        // With isRooms 1, the text depends on isHall. Otherwise haveBox 0 selects one text and any
        // other value another. An exception at either level falls back to the text in its catch.
        try {
            if (orderModel.isRooms == 1) {
                try {
                    if (orderModel.isHall == 1) {
                        compartmentText.setText("包厢需求：需要包厢，无包厢可接受大厅");
                    } else {
                        compartmentText.setText("包厢需求：需要包厢，不接受大厅");
                    }
                } catch (Exception ex) {
                    compartmentText.setText("包厢需求：需要包厢，不接受大厅");
                }
            } else {
                if (orderModel.haveBox == 0) {
                    compartmentText.setText("包厢需求：该餐厅没有包厢");
                } else {
                    compartmentText.setText("包厢需求：不需要包厢");
                }
            }
        } catch (Exception ex) {
            compartmentText.setText("包厢需求：不需要包厢");
        }

        // The remarks row shows only when the order message is non-empty.
        if (orderModel.message != null && !TextUtils.isEmpty(orderModel.message)) {
            remarksLayout.setVisibility(View.VISIBLE);
            remarksText.setText(orderModel.message);
        } else {
            remarksLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The rating section and the evaluate button apply only to status 6. With a rating, each score
     * item becomes a read-only star row, and the comment and reply rows show only when non-empty.
     * Without a rating, only the owner gets a button that opens the evaluation screen when
     * isAppraiseTimeout is 0, or shows a toast otherwise.
     */
    public void updateScoreView() {
        appraiseServer.setVisibility(View.GONE);
        if (orderModel.status == 6) {
            if (orderModel.rating != null) {
                // The star rows are rebuilt on every bind, so the old ones are removed first to
                // avoid duplicates.
                scoreLayout.removeAllViews();
                if (orderModel.rating.list != null) {
                    for (int i = 0; i < orderModel.rating.list.size(); i++) {
                        ScoreModel model = orderModel.rating.list.get(i);
                        View view = LayoutInflater.from(this).inflate(R.layout.star_rating_item, null);
                        TextView titleText = (TextView) view.findViewById(R.id.score_title_text);
                        titleText.setText(model.title);
                        StarRatingView starRatingView = (StarRatingView) view.findViewById(R.id.star_rating_view);
                        starRatingView.setStarsClickable(false);
                        starRatingView.setAppraise(model.score);
                        scoreLayout.addView(view);
                    }
                }

                appraiseServer.setVisibility(View.VISIBLE);
                ratingTimeTxt.setText(orderModel.rating.ratingTime);
                if (TextUtils.isEmpty(orderModel.rating.ratingContent)) {
                    ratingContentText.setVisibility(View.GONE);
                } else {
                    ratingContentText.setVisibility(View.VISIBLE);
                    ratingContentText.setText(orderModel.rating.ratingContent);
                }
                if (TextUtils.isEmpty(orderModel.rating.replyContent)) {
                    replyContentLinear.setVisibility(View.GONE);
                } else {
                    replyContentLinear.setVisibility(View.VISIBLE);
                    replyContentText.setText(orderModel.rating.replyContent);
                }
            } else {
                if (!orderModel.userId.equals(currentUserId)) {
                    return;
                }
                // The button goes into the same bar the status branch uses. bindOrder then shows
                // the bar because it now has a child.
                Button button = createBottomButton("对本次服务评价", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (orderModel.isAppraiseTimeout == 0) {
                            Intent intent = new Intent(OrderDetailActivity.this, BookingEvaluateActivity.class);
                            intent.putExtra("order_id", orderModel.orderId);
                            intent.putExtra("order_num", orderModel.orderNum);
                            intent.putExtra("type", 0);
                            startActivity(intent, 1);
                        } else {
                            showToast("订单已过评价时间");
                        }
                    }
                });
                bottomBtnLayout.addView(button);

            }
        }

    }

    /**
     * The photo block exists only for channels with receipt photos. A non-empty receiptList is
     * turned into PhotoModel items that share the order's thumbPostfix and is handed to a
     * PhotoFragment in mode 2. With no receipts, the owner of a status 6 order gets the add-photo
     * tile instead.
     */
    public void updatePhotos() {
        photoGridViewLayout.setVisibility(View.GONE);
        if (ClientChannel.getInstance().hasReceiptPhotos()) {
            // removeAllViews also detaches addPhoto, a bound child of this layout. It is added
            // back below only when needed; addView would throw if it still had a parent.
            photoGridViewLayout.removeAllViews();
            if (orderModel.receiptList != null && orderModel.receiptList.size() > 0) {
                photoGridViewLayout.setVisibility(View.VISIBLE);
                List<PhotoModel> photoList = new ArrayList<>();
                for (String photoStr : orderModel.receiptList) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.uri = photoStr;
                    photoModel.thumbPostfix = orderModel.thumbPostfix;
                    photoList.add(photoModel);
                }
                PhotoFragment photoFragment = new PhotoFragment();
                photoFragment.setMode(2);
                photoFragment.setPhotos(photoList);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.order_detail_photo_grid_view_layout, photoFragment);
                // commitAllowingStateLoss lets the fragment be added even when the reply arrives
                // after the activity has saved its state, where commit would throw.
                transaction.commitAllowingStateLoss();

            } else {
                if (orderModel.status == 6 && currentUserId.equals(orderModel.userId)) {
                    photoGridViewLayout.setVisibility(View.VISIBLE);
                    photoGridViewLayout.addView(addPhoto);
                    addPhoto.setVisibility(View.VISIBLE);
                    addPhoto.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("order_num", orderModel.orderNum);
                            // Request code 1001 is matched in onActivityResult.
                            startActivityForResult(intent, 1001);
                        }
                    });
                }
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK return from the photo screen, this shows the loading view and sends the update
        // broadcast. This page's own receiver catches it and reloads the order, and the reply then
        // dismisses the loading view.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadingView.showLoadingView();
            sendBroadcast(new Intent("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE"));
        }
    }

    /**
     * Statuses 7 and 8 only set the booked headcount.
     */
    private void showPeopleNumber() {
        personNumberText.setText(orderModel.peopleNum + "人");

    }

    private void showPeopleNumberOnly() {
        personNumberText.setText(orderModel.peopleNum + "人");

    }

    /**
     * Status 6 shows favorableInfo as a hint when present, the actual headcount and the pay-time
     * row. The resend button is added only when the channel allows resends and the signed-in user
     * owns the order.
     */
    private void showCompletedOrder() {
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#aeb0b7"));
            hintMessageText.setVisibility(View.VISIBLE);
        }

        personNumberText.setText(orderModel.actualPeople + "人");
        orderTxtDate.setText("支付时间: " + orderModel.payTime);
        payTimeLayout.setVisibility(View.VISIBLE);

        if (!ClientChannel.getInstance().canResendConfirmEmail() || !orderModel.userId.equals(currentUserId)) {
            return;
        }

        Button button = createBottomButton("重发消费确认函", R.color.tittle_line_color, R.drawable.btn_again_email, 1);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestResendEmail();
            }
        });
        bottomBtnLayout.addView(button);

    }

    /**
     * Status 11 shows the service phone row and a confirm button for any viewer. The button opens
     * OrderConfirmActivity through confirmClickListener.
     */
    private void showConfirmConsume() {
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000");

        // 就餐人数： 实际数 人
        personNumberText.setText(orderModel.actualPeople + "人");

        Button confirmButton = createBottomButton("确认消费", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
        confirmButton.setOnClickListener(confirmClickListener);
        bottomBtnLayout.addView(confirmButton);
    }

    /**
     * Status 5 shows the hint, the actual headcount, the service phone and the pay-failure link.
     * Only the owner gets the repay button.
     */
    private void showRepayOrder() {
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#f58e95"));
            hintMessageText.setVisibility(View.VISIBLE);
        }

        personNumberText.setText(orderModel.actualPeople + "人");

        phonePayFailureLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000");

        payFailureText.setVisibility(View.VISIBLE);

        if (!currentUserId.equals(orderModel.userId)) {
            return;
        }
        addPayButton("重新支付", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);


    }

    /**
     * Status 1 shows the booked headcount, the contact-service line and the hint block. Every
     * viewer gets the cancel button.
     */
    private void showModifiableOrder() {
        personNumberText.setText(orderModel.peopleNum + "人");
        //电话
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("修改订单，联系客服");

        hintLayout.setVisibility(View.VISIBLE);

        //取消订单
        addCancelButton(com.zalmevio.weex.R.color.white, R.drawable.btn_background);
    }

    /**
     * Status 4 shows the hint, the actual headcount and the service phone, and adds no buttons.
     */
    private void showServiceContact() {

        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#ffb19a"));
            hintMessageText.setVisibility(View.VISIBLE);
        }

        personNumberText.setText(orderModel.actualPeople + "人");

        phonePayFailureLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000");
    }

    /**
     * Status 3 shows the hint and the actual headcount. Only the owner gets the pay button.
     */
    private void showPayableOrder() {
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#feb475"));
            hintMessageText.setVisibility(View.VISIBLE);
        }

        personNumberText.setText(orderModel.actualPeople + "人");

        if (!currentUserId.equals(orderModel.userId)) {
            return;
        }
        // 立即支付
        addPayButton("立即支付", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
    }

    /**
     * Status 2 gives a non-owner only a primary-style cancel button. The owner gets the confirm
     * button first, labelled according to needsConsumeConfirm, and then a cancel button in the
     * secondary style, so confirm is the bar's first child.
     */
    private void showConfirmableOrder() {
        hintLayout.setVisibility(View.VISIBLE);



        personNumberText.setText(orderModel.peopleNum + "人");

        //电话
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("修改订单，联系客服");

        if (!currentUserId.equals(orderModel.userId)) {
            // 取消订单
            addCancelButton(com.zalmevio.weex.R.color.white, R.drawable.btn_background);
            return;
        }

        String confirmStr = "消费完毕,支付";
        if (ClientChannel.getInstance().needsConsumeConfirm()) {
            confirmStr = "确认消费";
        }

        Button confirmButton = createBottomButton(confirmStr, com.zalmevio.weex.R.color.white, R.drawable.btn_background, 2);
        confirmButton.setOnClickListener(confirmClickListener);
        bottomBtnLayout.addView(confirmButton);

        //取消订单
        addCancelButton(R.color.tittle_line_color, R.drawable.btn_again_email);

    }

}
