/*
 * Shows the details of an off-staff order and lets the user cancel, confirm, resend a confirmation
 * or reorder it, depending on its status. The order reaches orderModel in one of three ways: as
 * JSON in the "data" extra, as a Parcelable "model" extra, or fetched from the server by the
 * order_num in the launch URI. bindOrder then fills every row and rebuilds the bottom buttons.
 * Button listeners send requests through getApiService() with this activity as listener. The
 * onRequest callbacks route into handleResult and handleFailure, which tell replies apart by
 * comparing them by reference with the request fields. ClientChannel flags choose the endpoints,
 * the buttons and which rows appear.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.text.OrderStatusHelper;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click handler for the phone row and as the RequestListener for every request this
 * screen sends.
 */
public class OffstaffOrderDetailActivity extends BaseActivity
		implements View.OnClickListener, RequestListener {
	/**
	 * Pulling down reloads the order through loadOrder. Both the result path and the failure path
	 * call onRefreshComplete to stop the spinner.
	 */
	@InjectView(R.id.offstaff_order_detail_refresh_scroll_view)
	PullToRefreshScrollView scrollView;

	@InjectView(R.id.offstaff_order_detail_message_layout)
	LinearLayout messageLayout;
	@InjectView(R.id.offstaff_order_detail_message_text)
	TextView messageText;
	@InjectView(R.id.offstaff_order_detail_status_icon)
	ImageView statusIcon;
	@InjectView(R.id.offstaff_order_detail_store_name_text)
	TextView nameText;
	@InjectView(R.id.offstaff_order_detail_address_text)
	TextView addressText;
	@InjectView(R.id.offstaff_order_detail_order_time_text)
	TextView timeText;
	@InjectView(R.id.offstaff_order_detail_people_num_text)
	TextView peopleNumText;
	@InjectView(R.id.ll_money)
	LinearLayout llMoney;
	@InjectView(R.id.offstaff_order_detail_money_text)
	TextView moneyText;
	@InjectView(R.id.ll_predict_cost)
	LinearLayout llPedictCost;
	@InjectView(R.id.offstaff_order_detail_predict_cost_text)
	TextView predictCostText;
	@InjectView(R.id.offstaff_order_detail_approval_code_layout)
	LinearLayout approvalCodeLayout;
	@InjectView(R.id.offstaff_order_detail_approval_code_text)
	TextView approvalCodeText;
	@InjectView(R.id.offstaff_order_detail_order_num_text)
	TextView orderNumText;
	@InjectView(R.id.offstaff_order_client_layout)
	LinearLayout clientLayout;
	@InjectView(R.id.offstaff_order_client_info_content_text)
	TextView contentTxt;
	@InjectView(R.id.offstaff_order_client_info_name_text)
	TextView txtClientName;

	@InjectView(R.id.offstaff_order_detail_dining_type_text)
	TextView diningTypeText;
	@InjectView(R.id.offstaff_order_detail_dining_reason_layout)
	LinearLayout diningReasonLayout;
	@InjectView(R.id.offstaff_order_detail_dining_reason_text)
	TextView diningReasonText;
	@InjectView(R.id.offstaff_order_detail_need_recommend_text)
	TextView needRecommendText;

	@InjectView(R.id.offstaff_order_detail_order_superior_email_text)
	TextView superiorEmailText;
	/**
	 * Shows either a spinner while the URI path loads the order, or an empty state with an icon
	 * and a message.
	 */
	@InjectView(R.id.loading_view)
	QCLoadingView loadingView;
	/**
	 * Emptied and refilled on every bindOrder call, and hidden when it ends up with no buttons.
	 */
	@InjectView(R.id.bottom_btn_Layout)
	LinearLayout bottomBtnLayout;

	/**
	 * Stays null until one of the three launch paths or a detail reply fills it. Every button
	 * listener reads orderModel.orderNum, and those buttons exist only after bindOrder, which runs
	 * only with a non-null model.
	 */
	private OffstaffOrderModel orderModel;
	private boolean isHome;      // 是否来至于首页模板
	private AlertDialog dialog;
	/**
	 * Prints at most two decimals, with no trailing zeros and no grouping. For example, 30.0
	 * prints as "30", 12.5 as "12.5" and 88.456 as "88.46".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("########.##");

	/**
	 * Each field keeps the latest request of its kind. handleResult and handleFailure match
	 * replies against these references, so a reply to an older request that has since been
	 * replaced is not matched.
	 */
	AppApiRequest detailRequest;
	AppApiRequest cancelRequest;
	AppApiRequest configRequest;
	AppApiRequest resendRequest;
	/**
	 * Passed to startActivityForResult. onActivityResult's parameter has the same name, so that
	 * method reads this field as this.requestCode.
	 */
	public final int requestCode = 1001;

	/**
	 * Reorder first asks the server for the order's configuration. The next screen opens only when
	 * handleResult sees a status 0 reply to configRequest.
	 */
	View.OnClickListener reorderListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			setLoading(true);
			configRequest = new AppApiRequest(ClientChannel.getInstance().isNewOrderApi() ? ApiUrls.configurationPath : "/offstaff/configuration", "POST");
			Map<String, String> params = new HashMap<>();
			params.put("orderNum", orderModel.orderNum);
			// Sends the order number under both key spellings, whichever endpoint the channel
			// selects.
			params.put("order_num", orderModel.orderNum);
			configRequest.setParams(params);
			getApiService().send(configRequest, OffstaffOrderDetailActivity.this);
		}
	};

	View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks before cancelling. Only the "是" button sends the request; "否" has no listener.
			dialog = showConfirmDialog("是否取消订单？", "是",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setLoading(true);
							Map<String, String> params = new HashMap<>();
							params.put("orderNum", orderModel.orderNum);
							params.put("order_num", orderModel.orderNum);
							cancelRequest = new AppApiRequest(ClientChannel.getInstance().isNewOrderApi() ? ApiUrls.cancelOrderPath : "/offstaff/cancelOrder", "POST");
							cancelRequest.setParams(params);
							getApiService().send(cancelRequest, OffstaffOrderDetailActivity.this);
							// The dialog is dismissed right after the request is queued. The
							// cancel reply later rebinds the page and shows any message.
							dialog.dismiss();
						}
					}, "否", null);

		}
	};

	View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// On channels without approval resend, confirmation happens in
			// OffstaffOrderConfirmActivity. On the others it resends the approval email directly
			// from here.
			if (!ClientChannel.getInstance().isResendApprovalChannel()) {
				Intent intent = new Intent(getApplicationContext(), OffstaffOrderConfirmActivity.class);
				intent.putExtra("order_num", orderModel.orderNum);
				// startActivityForResult lets onActivityResult take back an updated model and
				// rebind the page.
				intent.putExtra("store_name", orderModel.storeName);
				// 跳转并监听订单状态改变
				startActivityForResult(intent, requestCode);
			} else {
				showLoading();
				// Sends only the order_num key to a fixed path. resendConfirmListener uses
				// ApiUrls.resendEmailPath with orderNum instead. Both store the request in
				// resendRequest, so handleResult handles them the same way.
				resendRequest = new AppApiRequest("/offstaff/sytResendEmail",
						"POST");
				Map<String, String> params = new HashMap<>();
				params.put("order_num", orderModel.orderNum);
				resendRequest.setParams(params);
				getApiService().send(resendRequest, OffstaffOrderDetailActivity.this);
			}
		}
	};

	View.OnClickListener resendConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showLoading();
			// 重发通知确认函
			resendRequest = new AppApiRequest(ApiUrls.resendEmailPath, "POST");
			Map<String, String> params = new HashMap<>();
			params.put("orderNum", orderModel.orderNum);
			resendRequest.setParams(params);
			// The reply only shows the server's message as a toast; the page is not rebound.
			getApiService().send(resendRequest, OffstaffOrderDetailActivity.this);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offstaff_order_detail_activity);
		// Must run right after setContentView, because every line below reads injected views.
		ButterKnife.inject(this);

		setupTitleBar();

		Intent intent = getIntent();
		String orderNum = "";

		Uri uri = intent.getData();

		String data = intent.getStringExtra("data");

		// 通过data参数传入订单JSON
		if (!TextUtils.isEmpty(data)) {
			// Expects JSON shaped like {"params": {...order fields...}}. The "params" entry is
			// turned back into JSON and then parsed as the model. This path also makes the back
			// button return to the main screen.
			Map<String, OffstaffOrderModel> stringOffstaffOrderModelMap = JsonHelper
				.parse(data, Map.class);
			OffstaffOrderModel model = JsonHelper
				.parseElement(JsonHelper.toJson(stringOffstaffOrderModelMap.get("params")), OffstaffOrderModel.class);
			orderModel = model;
			isHome = true;
			// 原生跳转
		} else if (uri != null) {
			orderNum = uri.getQueryParameter("order_num");
			// With no order number there is nothing to fetch. The empty state is shown, orderModel
			// stays null, and bindOrder, including its refresh listener, never runs.
			if (TextUtils.isEmpty(orderNum)) {
				loadingView.showLoadingEmpty(R.drawable.icon_order_none, "查无此订单");
			} else {
				loadingView.showLoadingView();
				// Binding waits for the detail reply. handleResult calls bindOrder once the reply
				// arrives.
				loadOrder(orderNum);
			}
		} else {
			// Fallback when there is neither "data" nor a URI. "home" defaults to false, so back
			// simply finishes the activity.
			isHome = intent.getBooleanExtra("home", false);
			orderModel = getIntent().getParcelableExtra("model");
		}

		// Skipped on the URI path, where the model arrives asynchronously.
		if (orderModel != null) {
			bindOrder();
		}
	}

	private void setupTitleBar() {
		getTitleBar().setTitle("订单详情");
		// Routes the title bar's back arrow through onBackPressed, so the isHome rule applies to
		// both the arrow and the system back key.
		getTitleBar().setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (isHome) {
			startActivity(ClientChannel.getInstance().getChannel() + "://main", null, 3);
		} else {
			finish();
		}
	}

	@OnClick(R.id.phone_layout)
	@Override
	public void onClick(View v) {
		// Only the phone row reaches this handler, through the injector's debouncing listener. The
		// bottom buttons have their own listeners.
		switch (v.getId()) {
			case R.id.phone_layout:
				dialPhone();
				break;
		}
	}

	/**
	 * Can be called any number of times. It rebuilds the buttons and resets each row's text and
	 * visibility from orderModel. It runs after the initial load, each detail reply, a successful
	 * cancel and a returned confirm result.
	 */
	private void bindOrder() {


		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Reads orderModel at refresh time, so it uses the number of the most
						// recently bound model.
						loadOrder(orderModel.orderNum);
					}
				});

		// Without this, each rebind would add another set of buttons.
		bottomBtnLayout.removeAllViews();
		Button button;
		// Status 1 gets cancel. Status 2 gets confirm plus cancel, or approval resend plus reorder
		// on resend channels. Status 5 gets reorder, plus a consumption-confirmation resend on
		// predict-cost channels. Any other status gets no buttons.
		switch (orderModel.status) {
			case 1:
				button = createButton("取消订单",
						com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
				button.setOnClickListener(cancelListener);
				bottomBtnLayout.addView(button);
				break;
			case 2:
				if (!ClientChannel.getInstance().isResendApprovalChannel()) {
					button = createButton("发送消费确认函",
							com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
					Button cancelButton = createButton("取消订单",
							R.color.tittle_line_color, R.drawable.btn_again_email, 1);
					cancelButton.setOnClickListener(cancelListener);
					bottomBtnLayout.addView(button);
					bottomBtnLayout.addView(cancelButton);
				} else {
					button = createButton("重发审批确认函",
							com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
					bottomBtnLayout.addView(button);
					Button reorderButton = createButton("再来一单",
							R.color.tittle_line_color, R.drawable.btn_again_email, 1);
					reorderButton.setOnClickListener(reorderListener);
					bottomBtnLayout.addView(reorderButton);
				}
				// button is always the first button created in case 2, so confirmListener goes to
				// the confirm or resend-approval button in both branches.
				button.setOnClickListener(confirmListener);
				break;
			case 5:
				button = createButton("再来一单", com.zalmevio.weex.R.color.white, R.drawable.btn_background, 1);
				button.setOnClickListener(reorderListener);
				bottomBtnLayout.addView(button);
				if (ClientChannel.getInstance().isPredictCostChannel()) {
					Button consumeConfirmBtn = createButton("重发消费确认函", R.color.tittle_line_color, R.drawable.btn_again_email, 1);
					bottomBtnLayout.addView(consumeConfirmBtn);
					consumeConfirmBtn.setOnClickListener(resendConfirmListener);
				}
				break;
			default:
				break;
		}

		// Status 6 always hides the banner. Other statuses show it only with a non-empty
		// orderTitle, styled by OrderStatusHelper for that status.
		if (orderModel.status == 6) {
			messageLayout.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(orderModel.orderTitle)) {
				messageLayout.setVisibility(View.GONE);
			} else {
				messageLayout.setVisibility(View.VISIBLE);
				OrderStatusHelper.StatusStyle style = OrderStatusHelper.getApprovalStatusStyle(orderModel.status);
				messageLayout
						.setBackgroundResource(style.backgroundColorRes);
				statusIcon.setImageResource(style.iconRes);
				messageText
						.setTextColor(getResources().getColor(style.textColorRes));
				messageText.setText(orderModel.orderTitle);
			}
		}

		orderNumText.setText("订单编号：" + orderModel.orderNum);
		nameText.setText(orderModel.storeName);
		addressText.setText(orderModel.address);
		timeText.setText(orderModel.orderTime);
		peopleNumText.setText(orderModel.peopleNum + "人");
		// On predict-cost channels, the actual amount shows only when money is set and above 0, so
		// money 0 hides it. Elsewhere the amount text treats null as 0, giving "消费金额：¥0". That
		// branch does not change llMoney's visibility.
		if (ClientChannel.getInstance().isPredictCostChannel()) {
			llPedictCost.setVisibility(View.VISIBLE);
			predictCostText.setText("预计消费金额：¥" + decimalFormat.format(orderModel.predictCost) +"以内");
			if (orderModel.money != null && orderModel.money > 0) {
				moneyText.setText("实际消费金额：¥" + decimalFormat.format(orderModel.money));
				llMoney.setVisibility(View.VISIBLE);
			} else {
				llMoney.setVisibility(View.GONE);
			}

		} else {
			llPedictCost.setVisibility(View.GONE);
			moneyText.setText("消费金额：¥" + decimalFormat.format(orderModel.money != null ? orderModel.money : 0d));
		}
		if (TextUtils.isEmpty(orderModel.approvalCode)) {
			approvalCodeLayout.setVisibility(View.GONE);
		} else {
			approvalCodeLayout.setVisibility(View.VISIBLE);
			String text = "";
			// A channel that is neither ARC nor EMS leaves the text empty while the layout stays
			// visible.
			if (ClientChannel.getInstance().isArcCodeChannel()) {
				text = "ARC code：" + orderModel.approvalCode;
			} else if (ClientChannel.getInstance().isEmsApprovalChannel()) {
				text = "EMS审批号：" + orderModel.approvalCode;
			}
			approvalCodeText.setText(text);
		}
		if (TextUtils.isEmpty(orderModel.contacts)) {
			clientLayout.setVisibility(View.GONE);
		} else {
			clientLayout.setVisibility(View.VISIBLE);
			txtClientName.setText(" " + orderModel.contacts + " " + orderModel.department);
			contentTxt.setText(" " + orderModel.company);
		}
		if (TextUtils.isEmpty(orderModel.diningType)) {
			diningTypeText.setVisibility(View.GONE);
		} else {
			diningTypeText.setVisibility(View.VISIBLE);
			diningTypeText.setText("用餐类型：" + orderModel.diningType);
		}
		if (TextUtils.isEmpty(orderModel.diningReason)) {
			diningReasonLayout.setVisibility(View.GONE);
		} else {
			diningReasonLayout.setVisibility(View.VISIBLE);
			diningReasonText.setText(orderModel.diningReason);
		}
		if (TextUtils.isEmpty(orderModel.superiorEmail)) {
			superiorEmailText.setVisibility(View.GONE);
		} else {
			superiorEmailText.setVisibility(View.VISIBLE);
			superiorEmailText.setText("审批人邮箱：" + orderModel.superiorEmail);
		}

		// Only these three channel types consider the recommendation row, and it is visible only
		// when needRecommend is 1. The "否" text is set but never shown.
		if (ClientChannel.getInstance().isResendApprovalChannel() ||
				ClientChannel.getInstance().isPredictCostChannel() ||
				ClientChannel.getInstance().isEmsApprovalChannel()) {
			needRecommendText.setVisibility(orderModel.needRecommend == 1 ? View.VISIBLE : View.GONE);
			needRecommendText.setText("是否推荐该餐厅：" + (orderModel.needRecommend == 1 ? "是" : "否"));
		} else {
			needRecommendText.setVisibility(View.GONE);
		}

		// Statuses other than 1, 2 and 5 add no buttons, so the bar collapses.
		if (bottomBtnLayout.getChildCount() == 0) {
			bottomBtnLayout.setVisibility(View.GONE);
		} else {
			bottomBtnLayout.setVisibility(View.VISIBLE);
		}
	}

    public void handleStart(ApiRequest apiRequest) {
    }

    public void handleProgress(ApiRequest apiRequest, int bytesWritten, int totalSize) {
    }

    /**
     * hideLoading runs before any dispatch. The request checks are separate ifs matched by
     * reference, and at most one of them matches a given request.
     */
    public void handleResult(ApiRequest apiRequest, ApiResponse apiResponse) {
		hideLoading();
		ResultModel resultModel = apiResponse.getResultModel();
		if (apiRequest == detailRequest) {
			loadingView.dismiss();
			if (resultModel.status == 0) {
				// A status 0 reply replaces the whole model, and bindOrder redraws everything from
				// it.
				orderModel = JsonHelper.parseElement(resultModel.data, OffstaffOrderModel.class);
				bindOrder();
			} else {
				if (!TextUtils.isEmpty(resultModel.message)) {
					showToast(resultModel.message);
				} else {
					// With no server message, no toast appears and the default text fills the
					// empty state instead.
					resultModel.message = "查无此订单";
				}
				loadingView.showLoadingEmpty(R.drawable.icon_order_none,
						resultModel.message);
			}
			// Runs on success and on error alike, ending both a pull-to-refresh and an initial
			// load.
			scrollView.onRefreshComplete();
		}
		if (apiRequest == cancelRequest) {
			if (resultModel.status == 0) {
				// Broadcasts that the order changed, then rebinds from the order returned in the
				// cancel reply. The message is shown whatever the status.
				sendBroadcast(new Intent("com.zalmevio.shangyantong.OFFSTAFF_ORDER_UPDATE"));
				orderModel = JsonHelper.parseElement(resultModel.data, OffstaffOrderModel.class);
				bindOrder();
			}
			if (!TextUtils.isEmpty(resultModel.message)) {
				showToast(resultModel.message);
			}
		}
		if (apiRequest == configRequest) {
			if (resultModel.status == 0) {
				Map<String, String> params = new HashMap<>();
				params.put("formId", "offstaff_one");
				params.put("orderNum", orderModel.orderNum);
				params.put("enableNotice", "1");
				params.put("cityId", orderModel.cityId);
				params.put("cityName", orderModel.cityName);
				params.put("storeName", orderModel.storeName);
				params.put("address", orderModel.address);
				// 跳转weex页面
				Intent intent = new Intent(this, WeexActivity.class);

				// 跳转weex页面
				intent.putExtra("data", ClientChannel.getInstance().isNewOrderApi() ? JSON.toJSONString(params) : "{\"params\":" + JSON.toJSONString(params) + "}");
				intent.putExtra("url", ClientChannel.getInstance().isNewOrderApi() ? "offstaff/editOrder.weex.js" : "common/editRender.weex.js");
				startActivity(intent);
			} else if (resultModel.status == 4002) {
				DialogUtils.showDialog(this, -1, null, resultModel.message, null, null, "确定", null);
			} else {
				if (!TextUtils.isEmpty(resultModel.message)) {
					showToast(resultModel.message);
				}
			}
			// Cleared whatever the outcome, so a late duplicate reply cannot match it again.
			configRequest = null;
		}
		if (apiRequest == resendRequest) {
			showToast(resultModel.message);
		}
	}

	/**
	 * Stores detailRequest before sending, so the reply matches in handleResult. Called from the
	 * URI launch path and from pull-to-refresh.
	 */
	public void loadOrder(String orderNum) {
		Map<String, String> params = new HashMap<>();
		params.put("orderNum", orderNum);
		params.put("order_num", orderNum);
		detailRequest = new AppApiRequest(ClientChannel.getInstance().isNewOrderApi() ? ApiUrls.orderDetailPath : "/offstaff/orderDetail", "POST");
		detailRequest.setParams(params);
		getApiService().send(detailRequest, OffstaffOrderDetailActivity.this);
	}

    /**
     * A detail failure shows the network error empty state only when no order is displayed yet;
     * otherwise the old data stays. Every failure, including cancel, ends with hideLoading and a
     * network error toast.
     */
    public void handleFailure(ApiRequest apiRequest, ApiResponse apiResponse) {
		if (apiRequest == configRequest) {
			hideLoading();
			configRequest = null;
		}
		if (apiRequest == detailRequest) {
			if (orderModel == null) {
				loadingView.showLoadingEmpty(R.drawable.icon_order_none,
						getString(R.string.network_abnormity));
			}
			scrollView.onRefreshComplete();
		}
		if (apiRequest == resendRequest) {
			resendRequest = null;
		}
		hideLoading();
		showToast(getString(R.string.network_abnormity));
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the confirm screen's RESULT_OK reply rebinds. It takes the "model" Parcelable from
		// the returned intent, so that intent must be non-null.
		if (requestCode == this.requestCode && resultCode ==  RESULT_OK) {
			// 订单状态改变需要更新当前model
			orderModel = data.getParcelableExtra("model");
			bindOrder();
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleResult((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
		handleProgress((ApiRequest) request, bytesWritten, totalSize);
	}

	@Override
	public void onRequestStart(Request request) {
		handleStart((ApiRequest) request);
	}
}
