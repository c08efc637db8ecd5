/*
 * Runs a credit-card payment screen for one order, whose id, number, shop name, amount and type
 * arrive as query parameters of the launching URI. On creation it shows the shop and amount, then
 * asks the server for pre-payment info to preselect a card. The user may replace that card through
 * PayCardListActivity, and card edit or delete broadcasts keep the selection current. Paying, from
 * the title bar, the pay button or the CVV keyboard action, checks the CVV, may ask to confirm a
 * personal card, then posts the payment. Both requests report back through the RequestListener
 * callbacks, which tell them apart by reference, and payment_state in the reply decides what
 * happens next.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.fragement.VerifyFragmentDialog;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;
import java.util.Map;

public class QuickPayActivity extends BaseActivity implements OnClickListener,RequestListener{
	
	/**
	 * Kept so the listener callbacks can tell replies apart by reference; each requestPayment call
	 * replaces paymentRequest, so only the latest payment reply is handled as a payment.
	 */
	AppApiRequest prePayRequest;
	AppApiRequest paymentRequest;
	
	
	private TitleBar titleBar;
	/**
	 * The card details panel (R.id.pay_cred); initViews also has a local of the same name for the
	 * clickable row R.id.pay_cred_view, which is a different view.
	 */
	private View payCredView;
	private TextView payCredHintText;
	private Button payButton;
	private TextView restaurantNameText;
	private TextView restaurantMoneyText;
	
	private TextView payCardNameText;
	private TextView payCardNumText;
	private ClearEditText cvvEditText;

	/**
	 * Card the payment will use; null means none chosen, which makes submitPay ask for one. Set
	 * from the pre-pay reply and the card list result, and cleared or renamed by cardEditReceiver.
	 */
	private CardModel selectedCard;
	private String orderId;
	private String orderNum;

	/**
	 * Groups thousands and keeps at most two decimals, dropping trailing zeros: 1234.5 shows as
	 * 1,234.5, 1234.567 as 1,234.57 and 12.0 as 12.
	 */
	private Format moneyFormat = new DecimalFormat("#,###,###,###.##");

	private String shopName;
	private String consumeNum;
	
	AlertDialog confirmDialog;
	private int orderType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		setContentView(R.layout.quick_pay_activity);

		// Registered before anything can change the card, and paired with unregisterReceiver in
		// onDestroy.
		registerCardEditReceiver();

		setupTitleBar();
		initViews();
		
		// Must run after initViews, because it writes the shop name and amount into the text views
		// found there.
		loadPrePayInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cardEditReceiver);
	}
	
	private void loadPrePayInfo() {
		// The launching Intent must carry a data URI whose orderType and consumenum parse as
		// numbers; otherwise parseInt or parseDouble throws here before any request is sent.
		Uri uri = getIntent().getData();
		orderId = uri.getQueryParameter("orderid");
		orderNum = uri.getQueryParameter("ordernum");
		shopName = uri.getQueryParameter("shopname");
		consumeNum = uri.getQueryParameter("consumenum");
		orderType = Integer.parseInt(uri.getQueryParameter("orderType"));
		restaurantNameText.setText(shopName);
		restaurantMoneyText.setText("¥"+moneyFormat.format(Double.parseDouble(consumeNum)));
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("order_num", orderNum);
		params.put("client_id", "1");
		// No loading indicator is shown for this request; handleRequestStart shows one only for
		// the payment request.
		prePayRequest = new AppApiRequest("/Qcpay/prePaymentInfo", "POST");
		prePayRequest.setParams(params);
		getApiService().exec(prePayRequest, this);
	}
	
	
	
	
	private void setupTitleBar() {
		titleBar = getTitleBar();
        titleBar.setLeftButton(R.drawable.close, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAbandonDialog();
			}
		});
        titleBar.setTitle("信用卡支付");
        LayoutInflater inflater = getLayoutInflater();
        TextView rightView = (TextView) inflater.from(this)
                .inflate(R.layout.pagedown, null);
        rightView.setText("支付");
        OnClickListener pageListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
            	submitPay();
            }
        };
        // The title bar pay action goes through the same submitPay checks as the pay button and
        // the CVV keyboard action.
        titleBar.addRightView("icon", rightView, pageListener);
	}
	
	private void showAbandonDialog() {
		
		
		hideKeyboard(restaurantMoneyText);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog);
		
		Button abandonBtn = (Button) window.findViewById(R.id.btn_ok);
		abandonBtn.setText("放弃");
		TextView messageText = (TextView) window.findViewById(R.id.dialog_content_text);
		messageText.setText("是否放弃支付？");
		abandonBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Abandoning returns result code 1001 to the caller; continuing only closes the
				// dialog and leaves the screen as it was.
				setResult(1001);
				finish();
			}
		});
		Button goOnPayBtn = (Button) window.findViewById(R.id.btn_cancel);
		goOnPayBtn.setText("继续支付");
		goOnPayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}

	private void initViews() {
		View payCredView = findViewById(R.id.pay_cred_view);
		View payCredArrow = findViewById(R.id.pay_cred_arrows);
		// When the channel locks card selection, the row gets no click listener, so the card from
		// the pre-pay info cannot be changed from here.
		if (ClientChannel.getInstance().isCardSelectionLocked()) {
			payCredArrow.setVisibility(View.GONE);
		} else {
			payCredArrow.setVisibility(View.VISIBLE);
			payCredView.setOnClickListener(this);
		}
		
		this.payCredView = findViewById(R.id.pay_cred);
		this.payCredHintText = (TextView) findViewById(R.id.pay_cred_hint_text);
		
		payButton = (Button) findViewById(R.id.pay_btn);
		payButton.setOnClickListener(this);
		cvvEditText = (ClearEditText) findViewById(R.id.cvv_number_edit_text);
		cvvEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action on the CVV field submits; returning false leaves the default
				// handling of the action in place.
				submitPay();
				return false;
			}
		});
		restaurantNameText = (TextView) findViewById(R.id.restaurant_name_text);
		restaurantMoneyText = (TextView) findViewById(R.id.restaurant_money_text);
		
		payCardNameText = (TextView) findViewById(R.id.pay_cred_name_text);
		payCardNumText = (TextView) findViewById(R.id.pay_cred_card_num_text);
	}
	
	protected BroadcastReceiver cardEditReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String id = intent.getStringExtra("id");
			// Only broadcasts about the currently selected card, matched by accountId, change
			// anything; the type extra must be present because equals is called on it directly.
			if (intent.getStringExtra("type").equals("delete") && selectedCard != null && selectedCard.accountId.equals(id)) {
				// Clearing the card hides its panel and shows the hint again, so the next submit
				// asks for a new card.
				selectedCard = null;
				payCredView.setVisibility(View.GONE);
				payCredHintText.setVisibility(View.VISIBLE);
			} else if (intent.getStringExtra("type").equals("edit") && selectedCard != null && selectedCard.accountId.equals(id)) {
				selectedCard.name = intent.getStringExtra("card_name");
				payCredView.setVisibility(View.VISIBLE);
				payCredHintText.setVisibility(View.GONE);
		        payCardNameText.setText(selectedCard.name);
		        payCardNumText.setText(selectedCard.cardNum);
		        // The CVV is cleared after an edit, so it must be entered again before paying.
		        cvvEditText.setText("");
			}
		}
	};
	
	public void registerCardEditReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalmevio.shangyantong.PAY_CARD_EDIT");
		registerReceiver(cardEditReceiver, filter);
	}
	
	
	private Boolean checkCvv() {
		String cvv = cvvEditText.getText().toString().trim();
		// Checks the trimmed text: empty gives a prompt to enter it, and any length other than 3
		// gives an error. For example, " 12 " trims to 2 characters and fails. Digits are not
		// checked here.
		if (cvv.length() == 0) {
			showToast("请输入信用卡背面末3位CVV码");
			return false;
		} else if (cvv.length() != 3) {
			showToast("信用卡CVV码输入错误，请重新输入");
			return false;
		} else {
			return true;
		}
	}
	
	public void handleRequestStart(ApiRequest request) {
		if (request == paymentRequest) {
			showLoading(true);
		}
		
	}

	public void handleRequestProgress(ApiRequest request, int downloaded, int total) {
		
		
	}

	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		// Runs for both requests, although only the payment request showed the loading indicator.
		dismissLoading();
		ResultModel result = response.getResultModel();
		if (request == paymentRequest) {
			// Sent for every payment reply, before its status or payment_state is looked at.
			sendBroadcast(new Intent("com.zalmevio.action.PAY_ACTION"));
			if (result.status == 0) {
				// A status of 0 means the reply data holds payment_state and callback; both are
				// read before branching, so both must be present even for states that do not use
				// callback.
				int paymentState = result.data.getAsJsonObject().get("payment_state").getAsInt();
				String callback = result.data.getAsJsonObject().get("callback").getAsString();
				// States 1 and 2 take the same path: open the callback and finish with 2.
				if (paymentState == 1) {
					startActivity(callback);
					finish(2);
				} else if (paymentState == 2) {
					startActivity(callback);
					finish(2);
				} else if (paymentState == 4) {
					// State 4 keeps this screen open and shows VerifyFragmentDialog for the same
					// order id and number.
					VerifyFragmentDialog verifyDialog = new VerifyFragmentDialog();
					verifyDialog.setOrderInfo(orderId, orderNum);
					verifyDialog.show(getSupportFragmentManager(), "EditNameDialog");
				} else if (paymentState == 7) {
					// State 7 shows the server message with a retry button that has no listener.
					// Its second button opens common/payRule.weex.js, passing the order number,
					// order id and channel as JSON.
					DialogUtils.showConfirmDialog(QuickPayActivity.this, -1, "支付失败", result.message, "再试一次", null, "支付宝支付", new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(QuickPayActivity.this, WeexActivity.class);
							intent.putExtra("url", "common/payRule.weex.js");
							Map<String, String> infos = new HashMap<>();
							infos.put("orderNum", orderNum);
							infos.put("orderId", orderId);
							infos.put("company", ClientChannel.getInstance().getChannel());
							intent.putExtra("data", JsonHelper.toJson(infos));
							startActivity(intent, 1);
						}
					});
				} else {
					showToast(result.message);
				}
			} else {
				showToast(result.message);
			}
		} 
		
		// A failed pre-pay reply closes the screen; a reply whose account is missing or has no
		// accountId leaves no card selected.
		if (request == prePayRequest) {
			if (result.status == 0) {
				selectedCard = JsonHelper.parseElement(result.data.getAsJsonObject().getAsJsonObject("account"), CardModel.class);
				if (selectedCard == null || TextUtils.isEmpty(selectedCard.accountId)) {
					selectedCard = null;
				} else {
					payCardNameText.setText(selectedCard.name);
					payCardNumText.setText(selectedCard.cardNum);
					payCredView.setVisibility(View.VISIBLE);
					payCredHintText.setVisibility(View.GONE);
				}
			} else {
				showToast(result.message);
				finish();
			}
		}
	}
	
	public void submitPay() {
		if (selectedCard == null) {
			showToast("请选择一张信用卡进行支付");
		} else {
			if (!checkCvv()) {
				return;
			}
			
			// Only cards with cardType 1, on channels that require it, get the extra confirmation;
			// any other card is paid at once.
			if (ClientChannel.getInstance().needsPersonalCardConfirm() && selectedCard.cardType == 1) {
				View lLayout = LinearLayout.inflate(this, R.layout.dialog, null);
				((TextView) lLayout.findViewById(R.id.dialog_content_text)).setText("您正在使用的是个人信用卡\n是否继续支付？");
		        confirmDialog = this.showCustomDialog(lLayout, R.id.btn_ok, "去支付", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestPayment();
						confirmDialog.dismiss();
					}
				}, R.id.btn_cancel, "更换信用卡", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the row click in onClick, this launch passes the order details;
						// both use request code 1000, so onActivityResult handles them alike.
						Intent intent = new Intent(getApplicationContext(), PayCardListActivity.class);
						intent.putExtra("orderNum", orderNum);
				        intent.putExtra("orderId", orderId);
				        intent.putExtra("shopName", shopName);
				        intent.putExtra("consumeNum", consumeNum);
						
						startActivityForResult(intent, 1000);
						confirmDialog.dismiss();
					}
				});
		        
		        
			} else {
				requestPayment();
			}
			
		}
	}
	
	public void handleRequestFailed(ApiRequest request, ApiResponse response) {
		// Any transport failure shows the same network message for either request, and nothing is
		// retried.
		dismissLoading();
		showToast(getString(R.string.network_abnormity));
	}

	public void requestPayment() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("payment_type", "1");
		params.put("order_num", orderNum);
		params.put("order_id", orderId);
		// The CVV is read again at send time, so it matches what checkCvv just validated unless
		// the field changed while the confirmation dialog was open.
		params.put("cvv", cvvEditText.getText().toString().trim());
		params.put("account_id", selectedCard.accountId);
		params.put("client_id", "1");
		
		// Latitude and longitude are sent only when a location is available; without one the
		// request is sent without them.
		BDLocation location = LocationHelper.getInstance().getLocation();
		if(null != location){
			params.put("lat", String.valueOf(location.getLatitude()));
			params.put("lng", String.valueOf(location.getLongitude()));
		}
		
		// orderType comes from the launching URI; only 2 selects the aglaia endpoint, and every
		// other value uses the default one.
		if (2 == orderType) {
			paymentRequest = new AppApiRequest("/Qcpay/aglaia/payment", "POST");
		} else {
			paymentRequest = new AppApiRequest("/Qcpay/payment", "POST");
		}
		paymentRequest.setParams(params);
		getApiService().exec(paymentRequest, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the chosen card comes from the mycard extra and replaces the current one,
		// and the CVV is cleared because it belonged to the previous card. Result code 1002 closes
		// this screen as well.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			payCredView.setVisibility(View.VISIBLE);
			payCredHintText.setVisibility(View.GONE);
			selectedCard = (CardModel) bundle.get("mycard");
			payCardNameText.setText(selectedCard.name);
			payCardNumText.setText(selectedCard.cardNum);
			cvvEditText.setText("");
		} else if (requestCode == 1000 && resultCode == 1002) {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		showAbandonDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_cred_view:
			Intent intent = new Intent(this, PayCardListActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.pay_btn:
			hideKeyboard(v);
			submitPay();
			break;
		}
	}

	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((ApiRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int downloaded, int total) {
		handleRequestProgress((ApiRequest) request, downloaded, total);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestFinish((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailed((ApiRequest) request, (ApiResponse) response);
	}
}
