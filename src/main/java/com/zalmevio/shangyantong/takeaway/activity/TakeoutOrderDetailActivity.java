/*
 * Shows one takeaway order. It reads the order id from the launching intent, posts a detail
 * request, parses the reply into orderDetail and fills the screen. The bottom buttons it adds
 * depend on the order state, the client channel and whether the current user placed the order.
 * orderDetail, detailRequest and resendRequest are shared state, and responses are routed by
 * comparing the returned request object with the two request fields. Pull-to-refresh, the loading
 * view's retry, the update broadcast, a new intent and a photo result each start a fresh load,
 * which rebuilds the views.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.alibaba.fastjson.JSONObject;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.shangyantong.datamodel.ScoreModel;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderDetailModel;
import com.zalmevio.shangyantong.order.activity.OrderConfirmActivity;
import com.zalmevio.shangyantong.order.activity.RegActivity;
import com.zalmevio.shangyantong.order.model.OrderResendEmailModel;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutMenuAdapter;
import com.zalmevio.shangyantong.text.OrderStatusHelper;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredListView;
import com.zalmevio.widget.util.DensityUtil;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the API service's listener. onRequestFinish and onRequestFailed pass replies on to the
 * handle methods, which tell the detail load from the resend apart by object identity.
 */
public class TakeoutOrderDetailActivity extends BaseActivity implements OnClickListener,
        RequestListener {

    /**
     * Sent as "id" in every detail request. handleIntent sets it, and the broadcast replaces it
     * only when the broadcast carries a non-empty oid.
     */
    private String orderId;
    /**
     * Never changed in this class, so every resend posts this value as its type parameter.
     */
    private String resendType="1";//重发类型
    /**
     * Read by goBack to choose between opening the home page and finishing. The JSON-data and
     * plain-extra paths set it; the URI path leaves the previous value in place.
     */
    private Boolean fromHome = false;
    /**
     * Holds the latest detail request. Handlers compare the finished request with it by identity,
     * so starting a newer load makes replies to earlier ones unmatched.
     */
    private AppApiRequest detailRequest;
    private AppApiRequest resendRequest;

    private OrderResendEmailModel resendEmailResult;
    /**
     * Null until the first successful load. Click handlers and bind methods read it without
     * checks, so they assume a load has completed.
     */
    private TakeoutOrderDetailModel orderDetail;

    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @InjectView(R.id.takeout_order_detail_status_Layout)
    LinearLayout stateLayout;
    @InjectView(R.id.takeout_order_detail_status_image)
    ImageView stateImage;
    @InjectView(R.id.takeout_order_detail_status_text_text)
    TextView stateTextText;
    @InjectView(R.id.takeout_order_restaurant_name_text)
    TextView restaurantNameText;
    @InjectView(R.id.takeout_order_detail_date_text)
    TextView dateText;
    @InjectView(R.id.takeout_order_help_others_hint_text)
    TextView helpOthersHintText;
    @InjectView(R.id.takeout_order_detail_question_layout)
    VerticalLineLayout questionLayout;
    @InjectView(R.id.takeout_order_detail_phone_text)
    TextView phoneText;
    @InjectView(R.id.takeout_order_detail_pay_failure_entrance_text)
    TextView payFailureEntranceText;
    @InjectView(R.id.takeout_order_detail_menu_list_view)
    MeasuredListView menuListView;
    @InjectView(R.id.takeout_order_detail_menu_count_text)
    TextView menuCountText;
    @InjectView(R.id.takeout_order_detail_menu_money_text)
    TextView menuMoneyText;
    @InjectView(R.id.takeout_order_detail_reality_money_text)
    TextView realityMoneyText;
    @InjectView(R.id.takeout_order_detail_pay_explain_text)
    TextView payExplainText;
    @InjectView(R.id.takeout_order_detail_photo_grid_view_layout)
    LinearLayout photoGridViewLayout;
    @InjectView(R.id.add_photo)
    LinearLayout addPhoto;
    @InjectView(R.id.takeout_order_detail_score_view)
    View scoreView;
    @InjectView(R.id.item_score_layout)
    LinearLayout scoreLayout;
    @InjectView(R.id.order_score_rating_time_txt)
    TextView ratingTimeTxt;
    @InjectView(R.id.rating_content_text)
    TextView ratingContentText;
    @InjectView(R.id.reply_content_text)
    TextView replyContentText;
    @InjectView(R.id.reply_content_linear)
    LinearLayout replyContentLinear;
    @InjectView(R.id.takeout_order_detail_returns_layout)
    LinearLayout returnsLayout;
    @InjectView(R.id.takeout_order_detail_returns_text)
    TextView returnsText;
    @InjectView(R.id.takeout_order_detail_approve_type_layout)
    LinearLayout approveTypeLayout;
    @InjectView(R.id.takeout_order_detail_approve_type_text)
    TextView approveTypeText;
    @InjectView(R.id.takeout_order_detail_approve_text)
    TextView approveCodeText;
    @InjectView(R.id.takeout_order_detail_order_number_text)
    TextView orderNumberText;
    @InjectView(R.id.takeout_order_detail_user_name_text)
    TextView userNameText;
    @InjectView(R.id.takeout_order_detail_user_phone_text)
    TextView userPhoneText;
    @InjectView(R.id.takeout_order_detail_people_number_text)
    TextView peopleNumText;
    @InjectView(R.id.takeout_order_detail_address_text)
    TextView addressText;
    @InjectView(R.id.takeout_order_detail_invoice_text)
    TextView invoiceText;
    @InjectView(R.id.takeout_order_detail_remark_text)
    TextView remarkMessageText;
    @InjectView(R.id.takeout_order_bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    @InjectView(R.id.order_loading)
    QCLoadingView loading;

    /**
     * Replaced by each resend result. The OK button dismisses whichever instance is current.
     */
    AnimatedPopupWindow resendDialog;

    /**
     *订单更新广播
     */
    protected BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the order-update action and the pay action trigger a reload. These are the same
            // two actions that registerUpdateReceiver adds to its filter.
            if ("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE".equals(intent.getAction())
                    || "com.zalmevio.action.PAY_ACTION".equals(intent.getAction())) {
                // A missing or empty oid keeps the current order id, so a broadcast without one
                // reloads the order already on screen.
                if (!TextUtils.isEmpty(intent.getStringExtra("oid"))) {
                    orderId = intent.getStringExtra("oid");
                }
                loadOrderDetail();
            }
        }
    };

    /**
     * Builds and shows the popup that reports a resend result. Its width is the screen width minus
     * 50dp converted to pixels: on a 1080px screen at density 3 that is 1080 - 150 = 930px. Status
     * 33026 hides the title and uses the send icon. Any other status shows the title and the
     * confirmation icon.
     */
    private void showResendResult(String title, String content, int status){
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_resend_email, null);
        resendDialog = new AnimatedPopupWindow(this, contentView, DensityUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 50.0F), LayoutParams.WRAP_CONTENT);
        resendDialog.initPopup();
        resendDialog.setGravity(Gravity.CENTER);
        // The popup is shown before its texts are set. The views are looked up in contentView,
        // which the popup already holds, so the setText calls below still update what is on
        // screen.
        resendDialog.show();
        
        Button okButton = (Button) contentView.findViewById(R.id.btn_ok);
        TextView titleTexet = (TextView) contentView.findViewById(R.id.dialog_title_text);
        TextView messageTexet = (TextView) contentView.findViewById(R.id.dialog_content_text);
        ImageView button_up = (ImageView) contentView.findViewById(R.id.background_icon);
        if(status == 33026){
            titleTexet.setVisibility(View.GONE);
            button_up.setBackgroundResource(R.drawable.details_popup_send);
        }else{
            titleTexet.setVisibility(View.VISIBLE);
            button_up.setBackgroundResource(R.drawable.details_popup_confirmation);
        }
        // title is null in the 33026 case, but the title view is hidden then.
        titleTexet.setText(title);
        messageTexet.setText(content);
        
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resendDialog.dismiss();
            }
        });
    }

    /**
     * The title bar's back button goes through goBack, the same path the system back key takes.
     */
    private void setupTitleBar() {
        getTitleBar().setTitle("订单详情");
        getTitleBar().setBackClickListener(new OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Hides the views that bindOrderData and the state helpers may have turned on, so each load
     * starts from the same base. The menu list is made non-focusable in both touch and non-touch
     * mode.
     */
    private void initViews() {
        approveCodeText.setVisibility(View.GONE);
        approveTypeLayout.setVisibility(View.GONE);
        menuListView.setFocusable(false);
        menuListView.setFocusableInTouchMode(false);
        
        scoreView.setVisibility(View.GONE);
        questionLayout.setVisibility(View.GONE);
        // The default phone text is the contact prompt. showServicePhone and showRepayButtons
        // replace it with the hotline, while showContactService keeps it.
        phoneText.setText("修改订单，联系客服");
        phoneText.setVisibility(View.GONE);
        // Phone taps go through ContactServiceListener, which logs an analytics event for this
        // view before dialing.
        phoneText.setOnClickListener(new ContactServiceListener());
        payFailureEntranceText.setVisibility(View.GONE);
        payFailureEntranceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakeoutOrderDetailActivity.this, RegActivity.class);
                startActivity(intent);
            }
        });
        realityMoneyText.setVisibility(View.GONE);
    }

    private void showClosedOrderButtons() {

    }

    /**
     * Used for state 5. The actual amount is hidden for CN-number clients and shown from money for
     * everyone else. The resend button appears only when the channel allows resending and the
     * order's userId equals the current uid; userId must be non-null because equals is called on
     * it.
     */
    private void showResendEmailButton() {
        if (ClientChannel.getInstance().isCnNumberClient()){
            realityMoneyText.setVisibility(View.GONE);
        }
        else{
            realityMoneyText.setVisibility(View.VISIBLE);
            realityMoneyText.setText("实际消费：¥"+orderDetail.money);
        }
        if (ClientChannel.getInstance().canResendConfirmation() && orderDetail.userId.equals(UserAccountManager.getInstance().getUid())) {
            Button resendButton = createBottomButton("重发消费确认函", R.color.tittle_line_color,
                    R.drawable.btn_again_email, 1);
            resendButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    resendEmail();
                }
            });
            bottomBtnLayout.addView(resendButton);
        }
    }

    /**
     * State 4 opens the question block with the hotline and the pay-failure entry. The owner also
     * gets a repay button. It uses ConfirmReceiptListener, so it follows the same receipt check
     * and confirm flow as state 2.
     */
    private void showRepayButtons() {
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000 ");
        payFailureEntranceText.setVisibility(View.VISIBLE);
        if (UserAccountManager.getInstance().getUid().equals(orderDetail.userId)) {
            Button repay = createBottomButton("重新支付", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 4);
            repay.setOnClickListener(new ConfirmReceiptListener());
            bottomBtnLayout.addView(repay);
        }

    }

    private void showServicePhone() {
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000 ");
    }

    /**
     * State 2 gives the owner a confirm button, labelled according to requiresOrderCheck, plus a
     * cancel button. Anyone else gets only a cancel button in the primary style. Every cancel
     * button dials customer service through ContactServiceListener rather than calling an API.
     */
    private void showConfirmReceiptButtons() {
        if (UserAccountManager.getInstance().getUid().equals(orderDetail.userId)) {
            String sureOrderText = ClientChannel.getInstance().requiresOrderCheck() ? "确认收餐"
                    : "我已收货，支付";
            Button confirmReceipt = createBottomButton(sureOrderText, com.zalmevio.weex.R.color.white, R.drawable.btn_background, 4);
            confirmReceipt.setOnClickListener(new ConfirmReceiptListener());
            Button cancelOrder = createBottomButton("取消订单", R.color.tittle_line_color, R.drawable.btn_again_email, 2);
            cancelOrder.setOnClickListener(new ContactServiceListener());

            bottomBtnLayout.addView(confirmReceipt);
            bottomBtnLayout.addView(cancelOrder);
        } else {
            Button cancelOrder = createBottomButton("取消订单", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
            cancelOrder.setOnClickListener(new ContactServiceListener());
            bottomBtnLayout.addView(cancelOrder);
        }
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the order number, predicted cost and both invoice titles to the check screen.
     * confirmReceipt opens this instead of openOrderConfirm when the channel requires an order
     * check.
     */
    private void openCheckOrderInfo() {
        Intent intent = new Intent(this, CheckOrderInfoActivity.class);
        intent.putExtra("order_num", orderDetail.orderNum);
        intent.putExtra("money", orderDetail.predictCost);
        intent.putExtra("restaurant_invoice_title", orderDetail.restaurantInvoiceTitle);
        intent.putExtra("invoice_title", orderDetail.invoiceTitle);
        startActivity(intent);
    }

    private void showContactService() {
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
    }
    
    /**
     * Turns on the loading state and posts the resend. Both handleRequestSuccess and
     * handleRequestFailure hide the loading state again when this request ends.
     */
    private void resendEmail() {
        setLoading(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_num", orderDetail.orderNum);
        params.put("type", resendType);
        resendRequest = new AppApiRequest("/order/resendEmail","POST");
        resendRequest.setParams(params);
        getApiService().sendRequest(resendRequest, this);
    }

    /**
     * Called once from onCreate; onDestroy unregisters the same receiver.
     */
    public void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE");
        filter.addAction("com.zalmevio.action.PAY_ACTION");
        registerReceiver(updateReceiver, filter);
    }

    public class ContactServiceListener implements OnClickListener {

        @Override
        public void onClick(View view) {

            // Only taps on the phone text log the analytics event, which includes the current
            // order's status text. Other views that use this listener skip the log and go straight
            // to dialing.
            switch (view.getId()) {
                case R.id.takeout_order_detail_phone_text:
                    AnalysisLogger.logEvent(
                            "外卖订单",
                            "点击事件",
                            "订单详情",
                            "外卖"
                                    + OrderStatusHelper.getOrderStatusText(orderDetail.orderState)
                                    + " - 联系客服", null);

                    break;
            }
            dialServicePhone();

        }
    }

    public class ConfirmReceiptListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // When isReceiving is "0", the user is first asked to confirm the food arrived, and
            // confirmReceipt runs only from the positive button. Any other value goes straight on.
            // isReceiving must be non-null.
            if (orderDetail.isReceiving.equals("0")) {
                DialogUtils.showDialog(TakeoutOrderDetailActivity.this, -1, "请收到美食后，再确认收餐", "",
                        "暂未送达", null, "餐已送达", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                confirmReceipt();
                            }
                        });
            } else {
                confirmReceipt();
            }

        }
    }

    /**
     * Only state 5 can show the photo area, and only for channels that support receipt photos.
     * Existing receipt URLs are shown in a PhotoFragment. If there are none, the order owner
     * instead gets the add-photo tile, whose request code 1001 is handled in onActivityResult.
     * When neither case applies, the area keeps whatever visibility it had.
     */
    public void updatePhotoGrid(int orderState) {
        if (orderState != 5) {
            photoGridViewLayout.setVisibility(View.GONE);
        }
        else {
            if (!ClientChannel.getInstance().supportsReceiptPhotos()) {
                photoGridViewLayout.setVisibility(View.GONE);

            } else if (orderDetail.receiptList != null && orderDetail.receiptList.size() > 0) {
                photoGridViewLayout.setVisibility(View.VISIBLE);
                // Clears the container before the fragment is added. Each reload repeats this and
                // adds a new fragment.
                photoGridViewLayout.removeAllViews();

                // Each URL becomes a PhotoModel that shares the order's thumbnail postfix.
                List<PhotoModel> datas = new ArrayList<PhotoModel>();
                for (String url : orderDetail.receiptList) {
                    PhotoModel photo = new PhotoModel();
                    photo.uri = url;
                    photo.thumbPostfix = orderDetail.thumbPostfix;
                    datas.add(photo);
                }
                PhotoFragment fragment = new PhotoFragment();
                fragment.setMode(2);
                fragment.setPhotos(datas);
                // The transaction begins, adds the photo fragment and commits.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.takeout_order_detail_photo_grid_view_layout, fragment);
                // Allowing state loss lets the add go through even after the activity's state has
                // been saved, which a plain commit would reject with an exception.
                transaction.commitAllowingStateLoss();
            } else if (UserAccountManager.getInstance().getUid().equals(orderDetail.userId)) {
                photoGridViewLayout.setVisibility(View.VISIBLE);
                photoGridViewLayout.removeAllViews();
                // removeAllViews detached the injected tile; this line puts it back as the
                // container's only child.
                photoGridViewLayout.addView(addPhoto);
                addPhoto.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TakeoutOrderDetailActivity.this
                                .getApplicationContext(), PhotoActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("order_num", orderDetail.orderNum);
                        startActivityForResult(intent, 1001);
                    }
                });
            }
        }
        
    }

    /**
     * Reads the order id from one of three sources: a JSON "data" extra, the oid query parameter
     * of a data URI, or a plain oid extra. It then shows the loading view and starts the detail
     * load. Because onCreate and onNewIntent both call it, a new intent replaces the order being
     * shown.
     */
    public void handleIntent(Intent intent){
        if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
            Map<String, Object> map = JsonHelper.parse(intent.getStringExtra("data"), Map.class);
            // The JSON must contain oid. toString is called on the value, so a numeric id becomes
            // its text form.
            orderId = map.get("oid").toString();
            // The cast is (Boolean) on map.get("home"), so a non-boolean "home" value throws
            // ClassCastException. A missing one leaves fromHome false.
            fromHome =  Boolean.TRUE.equals((Boolean)map.get("home"));
        } else{
            if(intent.getData() == null){
                orderId = intent.getStringExtra("oid");
                fromHome = intent.getBooleanExtra("home", false);
            }else{
                // On the URI path only oid is read, and fromHome keeps its previous value.
                orderId = intent.getData().getQueryParameter("oid");
            }
        }

        loading.showLoadingView();
        loadOrderDetail();
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int current, int total) {

    }

    /**
     * Called for every finished request, whatever its status. For the detail request, a non-zero
     * status shows the failure view and message and returns before parsing, leaving detailRequest
     * set. Status 0 parses the data, resets the views and binds them. For the resend, status 0
     * shows the returned title and content, 33026 shows the server message in an untitled popup,
     * and any other status shows the message.
     */
    public void handleRequestSuccess(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResult();
        if (request == detailRequest) {
            // The refresh indicator is closed before the status check, so it stops on both
            // outcomes.
            scrollView.onRefreshComplete();
            if (result.status != 0) {
                loading.showLoadingFailure();
                showMessage(result.message);
                return;
            }
            loading.dismiss();
            orderDetail = JsonHelper.parseElement(result.data, TakeoutOrderDetailModel.class);
            // initViews has to run before bindOrderData. It hides the optional views, and binding
            // then turns on only what this order needs.
            initViews();
            bindOrderData();
            detailRequest = null;
        }

        if(resendRequest==request){
            hideLoading();
            if (result.status == 0) {
                resendEmailResult = JsonHelper.parseElement(result.data, OrderResendEmailModel.class);
                showResendResult(resendEmailResult.title, resendEmailResult.content, result.status);
            } else if(result.status == 33026){
                showResendResult(null, result.message, result.status);
            } else {
                showMessage(result.message);
            }
            resendRequest = null;
        }
    }
    /**
     * Fills the text fields, then clears bottomBtnLayout before the state handlers and
     * bindScoreView add buttons. The layout is shown only if at least one button was added. States
     * 1 and 7 share the contact block, and state 6 calls an empty method.
     */
    public void bindOrderData() {
        menuListView.setAdapter(new TakeoutMenuAdapter(this, orderDetail.list));

        if (orderDetail.orderType == 2) {
            helpOthersHintText.setVisibility(View.VISIBLE);
            helpOthersHintText.setText(orderDetail.agentMessage);
        } else {
            helpOthersHintText.setVisibility(View.GONE);
        }
        String dateStr;
        // If both the date and clock are empty, the immediate-delivery text is shown. Otherwise
        // they are joined: date D and clock 12:30 give 预计D 12:30送达.
        if (TextUtils.isEmpty(orderDetail.deliveryDate) && TextUtils.isEmpty(orderDetail.deliveryClock)) {
            dateStr = "立即制作配送";
        }
        else {
            dateStr = "预计"+orderDetail.deliveryDate+" "+orderDetail.deliveryClock+"送达";
        }
        dateText.setText(dateStr);
        if (!TextUtils.isEmpty(orderDetail.mealDescription)) {
            payExplainText.setText(orderDetail.mealDescription);
            payExplainText.setVisibility(View.VISIBLE);
        }
        else {
            payExplainText.setVisibility(View.GONE);
        }
        restaurantNameText.setText(orderDetail.storeName);

        menuCountText.setText(orderDetail.count + "份");
        // With a predictCost of 88, CN-number clients see "88元 /" and everyone else sees "88元
        // (参考价格)/".
        String hintText = ClientChannel.getInstance().isCnNumberClient() ? orderDetail.predictCost + "元 /"
                : orderDetail.predictCost + "元 (参考价格)/";
        menuMoneyText.setText(hintText);
        orderNumberText.setText("订单编号：" + orderDetail.orderNum);
        // These channel checks run in order and all write approveCodeText, so when several match,
        // the last one's label wins. Each shows approvalCode, or 无 when it is empty.
        if (ClientChannel.getInstance().showsApprovalCode()) {
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("审批编码："
                    + (TextUtils.isEmpty(orderDetail.approvalCode) ? "无" : orderDetail.approvalCode));
        }
        if (ClientChannel.getInstance().showsArcCode()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("ARC code："
                    + (TextUtils.isEmpty(orderDetail.approvalCode) ? "无"
                    : orderDetail.approvalCode));
        }
        // The consumption-type check is the only one that also shows approveTypeLayout.
        if (ClientChannel.getInstance().showsConsumptionType()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveTypeLayout.setVisibility(View.VISIBLE);
            approveTypeText.setText(TextUtils.isEmpty(orderDetail.consumptionType) ? "无消费类型"
                    : orderDetail.consumptionType);
            approveCodeText.setText("审批编码："
                    + (TextUtils.isEmpty(orderDetail.approvalCode) ? "无"
                            : orderDetail.approvalCode));
        }
        if (ClientChannel.getInstance().isCnNumberClient()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("CN      号："+ (TextUtils.isEmpty(orderDetail.approvalCode) ? "无"
                            : orderDetail.approvalCode));
        }
        if (ClientChannel.getInstance().showsCodeNumber()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("code       ："+ (TextUtils.isEmpty(orderDetail.approvalCode) ? "无"
                    : orderDetail.approvalCode));
        }
        if (ClientChannel.getInstance().showsEmsApprovalNumber()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("EMS审批号：" + (TextUtils.isEmpty(orderDetail.approvalCode) ? "无"
                    : orderDetail.approvalCode));
        }
        if(TextUtils.isEmpty(orderDetail.refundment)){
            returnsLayout.setVisibility(View.GONE);
        }else{
            returnsLayout.setVisibility(View.VISIBLE);
            returnsText.setText(orderDetail.refundment);
        }
        if(TextUtils.isEmpty(orderDetail.message)){
            // Writes the placeholder into the model itself, so later reads of message also see it.
            orderDetail.message = "无";
        }
        remarkMessageText.setText("特别备注：" + orderDetail.message);
        userNameText.setText("联系姓名：" + orderDetail.linkmanName);
        userPhoneText.setText("联系手机：" + orderDetail.linkmanPhone);
        peopleNumText.setText("用餐人数：" + orderDetail.peopleNum + "人");
        addressText.setText(orderDetail.address);
        invoiceText.setText(orderDetail.invoiceTitle);
        // Must run before the state switch and bindScoreView, which only add buttons. Without it,
        // each reload would append another set.
        bottomBtnLayout.removeAllViews();

        // The icon, background and text colour come from the status style; the label comes from
        // the server's stateHint.
        OrderStatusHelper.StatusStyle status = OrderStatusHelper.getPaymentStatusStyle(orderDetail.orderState);
        stateImage.setImageResource(status.iconRes);
        stateLayout.setBackgroundResource(status.backgroundColorRes);
        stateTextText.setTextColor(getResources().getColorStateList(status.textColorRes));
        stateTextText.setText(orderDetail.stateHint);

        if (orderDetail.orderState == 1 || orderDetail.orderState == 7) {
            showContactService();
        }
        else if (orderDetail.orderState == 2) {
            showConfirmReceiptButtons();
        }
        else if (orderDetail.orderState == 3) {
            showServicePhone();
        }
        else if (orderDetail.orderState == 4) {
            showRepayButtons();
        }
        else if (orderDetail.orderState == 5) {
            showResendEmailButton();
        }
        else if(orderDetail.orderState == 6){
            showClosedOrderButtons();
        }
        bindScoreView();
        updatePhotoGrid(orderDetail.orderState);
        // Runs after every helper that can add a button, so the visibility matches the final child
        // count.
        if (bottomBtnLayout.getChildCount() > 0) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For any request other than detailRequest, resendRequest is cleared and the loading state
     * from setLoading(true) is hidden.
     */
    public void handleRequestFailure(ApiRequest request, ApiResponse response) {
        // A failed detail load shows the retry view, whose listener from onCreate calls
        // loadOrderDetail.
        if (request == detailRequest) {
            loading.showLoadingFailure();
            scrollView.onRefreshComplete();
            detailRequest = null;
        } else {
            hideLoading();
            resendRequest = null;
        }
    }

    /**
     * Both paths open another screen. The channel's order-check flag decides between the check
     * screen and the confirm screen.
     */
    public void confirmReceipt() {

        if (ClientChannel.getInstance().requiresOrderCheck()) {
            openCheckOrderInfo();
        } else {
            openOrderConfirm();
        }
    }

    /**
     * Replaces detailRequest on every call. A reply to an earlier load then matches neither
     * tracked request, and handleRequestSuccess does nothing with it. The id parameter is whatever
     * orderId holds at this moment.
     */
    public void loadOrderDetail() {
        detailRequest = new AppApiRequest("/Waimai/orderDetail", "POST");
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", orderId);
        detailRequest.setParams(params);
        getApiService().sendRequest(detailRequest, this);
    }

    @Override
    public String getPageName() {
        return "page_takeaway_order_dtl";
    }

    /**
     * Passes order type 1 and the order id, together with the store name, order number and invoice
     * title.
     */
    public void openOrderConfirm() {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        intent.putExtra("order_type", 1);
        intent.putExtra("id", orderId);
        intent.putExtra("name", orderDetail.storeName);
        intent.putExtra("order_num", orderDetail.orderNum);
        intent.putExtra("invoice_title", orderDetail.invoiceTitle);
        startActivity(intent);
    }

    /**
     * Hides the score view first on every bind. For state 5 with a rating, it rebuilds one
     * read-only star row per score item and shows the rating time, content and reply, hiding the
     * content or reply when empty. With no rating, the owner gets an evaluate button. That button
     * opens the evaluate screen only while isAppraiseTimeout is 0.
     */
    public void bindScoreView() {
        scoreView.setVisibility(View.GONE);
        if (orderDetail.orderState == 5) {
            if (orderDetail.rating != null) {
                scoreView.setVisibility(View.VISIBLE);
                // 添加评分项目条目
                scoreLayout.removeAllViews();
                if (orderDetail.rating.list != null) {
                    for (int i = 0; i < orderDetail.rating.list.size(); i++) {
                        ScoreModel item = orderDetail.rating.list.get(i);
                        // This local scoreView hides the field of the same name; inside the loop
                        // it means the inflated row.
                        View scoreView = LayoutInflater.from(this).inflate(
                                R.layout.star_rating_item, null);
                        TextView titleText = (TextView) scoreView
                                .findViewById(R.id.score_title_text);
                        titleText.setText(item.title);
                        StarRatingView starView = (StarRatingView) scoreView
                                .findViewById(R.id.star_rating_view);
                        starView.setStarsClickable(false);
                        starView.setAppraise(item.score);
                        scoreLayout.addView(scoreView);
                    }
                }

                // 查看评论
                ratingTimeTxt.setText(orderDetail.rating.ratingTime);
                if (TextUtils.isEmpty(orderDetail.rating.ratingContent)) {
                    ratingContentText.setVisibility(View.GONE);
                } else {
                    ratingContentText.setVisibility(View.VISIBLE);
                    ratingContentText.setText(orderDetail.rating.ratingContent);
                }

                if (TextUtils.isEmpty(orderDetail.rating.replyContent)) {
                    replyContentLinear.setVisibility(View.GONE);
                } else {
                    replyContentLinear.setVisibility(View.VISIBLE);
                    replyContentText.setText(orderDetail.rating.replyContent);
                }
            } else {
                if (orderDetail.userId.equals(UserAccountManager.getInstance().getUid())) {
                    Button pay = createBottomButton("对本次服务评价", com.zalmevio.weex.R.color.white,
                            R.drawable.btn_background, 1);
                    pay.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if(orderDetail.isAppraiseTimeout==0) {
                                Intent intent = new Intent(TakeoutOrderDetailActivity.this,
                                        TakeawayEvaluateActivity.class);
                                intent.putExtra("order_num", orderDetail.orderNum);
                                startActivity(intent, 1);
                            }else{
                                showMessage("订单已过评价时间");
                            }
                        }
                    });
                    bottomBtnLayout.addView(pay);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the add-photo launch from updatePhotoGrid. A successful result reloads the order
        // so the new receipt appears.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loading.showLoadingView();
            loadOrderDetail();
        }
    }

    /**
     * inject must run right after setContentView, because the listeners below use injected fields.
     * handleIntent runs last because it starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeout_order_detail_activity);
        ButterKnife.inject(this);
        loading.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                loadOrderDetail();
            }
        });
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadOrderDetail();
            }
        });

        registerUpdateReceiver();
        setupTitleBar();
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerUpdateReceiver in onCreate. Any pending request is cancelled and its
        // field cleared.
        unregisterReceiver(updateReceiver);
        if (detailRequest != null) {
            getApiService().cancelRequest(detailRequest, this, false);
            detailRequest = null;
        }

        if (resendRequest != null) {
            getApiService().cancelRequest(resendRequest, this, false);
            resendRequest = null;
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent's order id is read and loaded.
        handleIntent(intent);

    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Casts back to the API types the handlers expect. Every request this class sends is an
        // AppApiRequest.
        handleRequestFailure((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // Finished requests include replies with a non-zero server status, which
        // handleRequestSuccess checks.
        handleRequestSuccess((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        handleRequestProgress((ApiRequest) request, current, total);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @OnClick({R.id.takeout_order_store_name_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takeout_order_store_name_layout:
                AnalysisLogger.logEvent(
                        "外卖订单",
                        "点击事件",
                        "订单详情",
                        "外卖"
                                + OrderStatusHelper.getOrderStatusText(orderDetail.orderState)
                                + " - 餐厅名称", null);
                Analytics.trackClick(this, "btn_takeway_order_dtl_restaurant");
                if ("afternoon_tea".equals(orderDetail.bizType)) {
                    JSONObject extras = new JSONObject();
                    extras.put("cityId", orderDetail.cityId);
                    startActivity(orderDetail.scheme, extras.toJSONString(), 0);
                } else {
                    Intent intent = new Intent(this, StoreDetailActivity.class);
                    intent.putExtra("store_id", orderDetail.restaurantId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * For an order opened from the home path, back opens the channel's main page through its URL;
     * otherwise the activity finishes.
     */
    public void goBack() {
        if (fromHome) {
            startActivity(ClientChannel.getInstance().getChannel()+"://main?title=home",null,3);
        } else {
            finish(3);
        }
    }

}
