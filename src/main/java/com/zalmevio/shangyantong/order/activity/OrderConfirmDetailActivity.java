/*
 * Shows an order's bill for confirmation and sends the confirmation to the server. onCreate runs
 * readIntentExtras, which also sets the layout, then bindViews and setupConfirmButton. That order
 * is required because bindViews finds views in that layout and fills them from the extras. The
 * confirm button posts /order/confirm with the values from the intent, and the listener callbacks
 * forward to handleRequestResult or handleRequestFailure, which both clear the loading state. On
 * success a broadcast tells the order list to refresh. A confirm-only channel then opens a
 * server-supplied callback, while other channels go on to PayChannelActivity.
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;
import java.util.HashMap;

public class OrderConfirmDetailActivity extends BaseActivity implements RequestListener {

	private TextView peopleText, nameText, moneyText, userNameText, phoneText, dateText, discountText;;
	private Button confirmButton;
	
	/**
	 * Parcelable order passed as "model"; bindViews and the confirm request both dereference it,
	 * so the extra must be present.
	 */
	private OrderDetailModel orderDetail;
	/**
	 * All raw strings from the intent. money, and discountMoney when the saving line is shown,
	 * must parse as numbers, and confirmType must be non-null, because bindViews parses and
	 * compares them without checks.
	 */
	private String money, people, receipt, discountMoney, originalCost, nonDiscountAmount, nonDiscountReason, confirmType;
	/**
	 * Default button label, replaced in bindViews for a confirm-only channel.
	 */
	private String confirmText = "确认并支付";

	public void readIntentExtras() {
		setContentView(R.layout.order_confirm_detail);
		Intent intent = getIntent();
		orderDetail = intent.getParcelableExtra("model");
		money = intent.getStringExtra("money");
		people = intent.getStringExtra("people");
		receipt = intent.getStringExtra("receipt");
		discountMoney = intent.getStringExtra("discount_money");
		originalCost = intent.getStringExtra("original_cost");
		nonDiscountAmount = intent.getStringExtra("non_discount_amount");
		nonDiscountReason = intent.getStringExtra("non_discount_reason");
		confirmType = intent.getStringExtra("confirm_type");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		readIntentExtras();
		getTitleBar().setTitle("账单详情");
		bindViews();
		setupConfirmButton();
	}

	public void onRequestStarted(ApiRequest request) {

	}

	public void onRequestProgressed(ApiRequest request, int current, int total) {

	}

	public void handleRequestResult(ApiRequest request, ApiResponse response) {
		ResultModel resultModel = response.getResultModel();
		// Loading is cleared before branching, so it ends whatever the status.
		dismissLoading();
		if (resultModel.status == 0) {
			
			// Copies the confirmed amount and headcount into the local order model.
			orderDetail.money = money;
			orderDetail.actualPeople = people;
			//notify order list to update
			sendBroadcast(new Intent("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE"));
			// A confirm-only channel does not pay here. It expects data to be a JSON object with a
			// string "callback", passes that to BaseActivity's startActivity(String), and closes
			// with RESULT_OK.
			if(ClientChannel.getInstance().isConfirmOnlyChannel()){
				startActivity(resultModel.data.getAsJsonObject().get("callback").getAsString());
				setResult(RESULT_OK);
				finish();
			}else{
				goToPayment();
			}
			
		} else{
			// For a confirm-only channel, a failed confirmation still sends the refresh broadcast,
			// and the screen closes with RESULT_OK once the dialog is acknowledged. Other channels
			// only show the message and stay open for another try.
			if(ClientChannel.getInstance().isConfirmOnlyChannel()){
				sendBroadcast(new Intent("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE"));
				DialogUtils.showDialog(OrderConfirmDetailActivity.this, resultModel.message, "我知道了", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_OK);
						finish();
					}
				});
			}else{
				showMessage(resultModel.message);
			}
		}
	}

	public void bindViews() {
		peopleText = (TextView) findViewById(R.id.order_txt_peopnum);
		nameText = (TextView) findViewById(R.id.order_txt_name);
		moneyText = (TextView) findViewById(R.id.order_txt_money);
		userNameText = (TextView) findViewById(R.id.order_txt_uname);
		phoneText = (TextView) findViewById(R.id.order_txt_phone);
		dateText = (TextView) findViewById(R.id.order_txt_date);
		confirmButton = (Button) findViewById(R.id.order_but_confirm);
		discountText = (TextView) findViewById(R.id.order_txt_discount_message);
		
		findViewById(R.id.order_confirm_retreat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		nameText.setText(orderDetail.storeName);
		// Groups thousands and keeps at most two decimals, dropping trailing zeros: "12345.6"
		// shows as "12,345.6元" and "88.00" as "88元".
		DecimalFormat df = new DecimalFormat("#,###,###,###.##");
		moneyText.setText(df.format(Double.parseDouble(money))+"元");
		peopleText.setText("人数: " + people + "人");

		// Only confirm types "2" and "3" show the saving line, and discountMoney is parsed only in
		// that case.
		if (confirmType.equals("2") || confirmType.equals("3")) {
			discountText.setVisibility(View.VISIBLE);
			discountText.setText("商宴通本次为您节省了" + df.format(Double.parseDouble(discountMoney)) + "元");
		} else {
			discountText.setVisibility(View.GONE);
		}

		dateText.setText("时间: " + orderDetail.yuyueDate + " " + orderDetail.yuyueWeek + "  " + orderDetail.yuyueClock);
		userNameText.setText("姓名: " + UserAccountManager.getInstance().getRealName());
		phoneText.setText("手机: "+UserAccountManager.getInstance().getUserProfile().mobile);
		
		// The channel is checked once here, so the label reflects the channel at the time the
		// screen is built.
		if(ClientChannel.getInstance().isConfirmOnlyChannel()){
			confirmText = "确认账单";
		}
		confirmButton.setText(confirmText);
	}

	public void handleRequestFailure(ApiRequest request, ApiResponse response) {
		dismissLoading();
		showMessage(getString(R.string.network_abnormity));
	}

	public void setupConfirmButton() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// setLoading(true) is undone by dismissLoading in both handleRequestResult and
				// handleRequestFailure.
				setLoading(true);
				
				HashMap params = new HashMap<>();
				params.put("id", orderDetail.orderId);
				params.put("order_num", orderDetail.orderNum);
				params.put("money", money);
				params.put("people", people);
				// receipt is the only optional parameter and is left out when null or empty; the
				// other values are put even when their extra was absent.
				if (!TextUtils.isEmpty(receipt)) {
					params.put("receipt", receipt);
				}
				params.put("original_cost", originalCost);
				params.put("non_discount_amount", nonDiscountAmount);
				params.put("non_discount_reason", nonDiscountReason);
				
				params.put("type", confirmType);
				AppRequest apiRequest = new AppRequest("/order/confirm", "POST");
				apiRequest.setParams(params);
				getApiService().sendRequest(apiRequest, OrderConfirmDetailActivity.this);
			}
		});
	}

	/**
	 * Starts payment with the order id, number, store name and the amount from the intent, then
	 * closes this screen with RESULT_OK through finish(2).
	 */
	public void goToPayment() {
		Intent intent = new Intent(this, PayChannelActivity.class);
		intent.putExtra("order_id", orderDetail.orderId);
		intent.putExtra("order_num", orderDetail.orderNum);
		intent.putExtra("order_money", money);
		intent.putExtra("shop_name", orderDetail.storeName);
		intent.putExtra("order_type", 0);
		startActivity(intent);
		
		setResult(RESULT_OK);
		finish(2);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailure((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestResult((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		onRequestProgressed((ApiRequest)request, current, total);
	}

	@Override
	public void onRequestStart(Request request) {
		onRequestStarted((ApiRequest)request);
	}
}
