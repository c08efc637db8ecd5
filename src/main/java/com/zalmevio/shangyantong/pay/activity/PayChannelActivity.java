/*
 * Payment-channel chooser for a single order. PayChannelPresenter does the fetching and the
 * selection logic, and drives this activity through the PayChannelView callbacks. parseIntent
 * reads the order fields once, either from a JSON "data" extra or from separate extras. bindData
 * displays them, and they are reused to build the payment and navigation intents. Each channel the
 * presenter adds gets an item binding in channelViews, and its list index is the channel index
 * passed back to the presenter on click and to setChannelSelected. Payment goes through
 * PaymentManager.payOrder, a URI under the client channel's scheme, or a weex rule page whose
 * result (request 20001) decides whether to pay.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.PaymentManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.ActivityPayChannelBinding;
import com.zalmevio.shangyantong.databinding.ItemPayChannelBinding;
import com.zalmevio.shangyantong.pay.model.PayChannelModel;
import com.zalmevio.shangyantong.pay.presenter.PayChannelPresenter;
import com.zalmevio.shangyantong.pay.view.PayChannelView;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayChannelActivity extends BaseActivity2
		implements View.OnClickListener, OnLoadingFailedClickListener, PayChannelView {

	private String orderId;
	private String orderNum;
	private String shopName;
	private String money;
	private int orderType;

	/**
	 * Parallel to the children of channelListLayout: both grow in createChannelView and are
	 * emptied together in clearChannels, so list index equals view order.
	 */
	private List<ItemPayChannelBinding> channelViews = new ArrayList<>();
	private ActivityPayChannelBinding binding;

	/**
	 * Items are inflated unattached and always start unchecked. The root's click goes to onClick,
	 * which finds the item's index from its binding.
	 */
	private View createChannelView(PayChannelModel payChannel) {
		ItemPayChannelBinding itemPayChannelBinding = DataBindingUtil.inflate(
				getLayoutInflater(), R.layout.item_pay_channel, null, false);
		itemPayChannelBinding.iconImage.setImageUrl(payChannel.icon);
		itemPayChannelBinding.titleView.setText(payChannel.title);
		itemPayChannelBinding.descriptionView.setText(payChannel.description);
		itemPayChannelBinding.selectedIcon.setImageResource(R.drawable.choose_unchecked);
		itemPayChannelBinding.getRoot().setOnClickListener(this);
		channelViews.add(itemPayChannelBinding);
		return itemPayChannelBinding.getRoot();
	}

	/**
	 * The JSON "data" extra wins when it is present. Its values are turned into strings by
	 * concatenation with "", so an absent key becomes the text "null". orderType is parsed from
	 * that text, for example "1" becomes 1.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		if (!TextUtils.isEmpty(data)) {
			Map params = JsonHelper.parse(data, Map.class);
			this.orderId = params.get("orderId") + "";
			this.orderNum = params.get("orderNum") + "";
			this.money = params.get("money") + "";
			this.shopName = params.get("shopName") + "";
			this.orderType = Integer.parseInt(params.get("orderType") + "");
		} else {
			// The fallback uses snake_case extras; a missing "order_type" gives 0.
			this.orderId = intent.getStringExtra("order_id");
			this.orderNum = intent.getStringExtra("order_num");
			this.money = intent.getStringExtra("order_money");
			this.shopName = intent.getStringExtra("shop_name");
			this.orderType = intent.getIntExtra("order_type", 0);
		}
	}

	private void setupTitleBar() {
		getTitleBar().setTitle("支付订单");
		// The title bar's back button goes through goBack, the same path as the hardware back key.
		getTitleBar().setBackButton(com.zalmevio.weex.R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	/**
	 * Retry asks the presenter for the channels of the same orderNum again.
	 */
	@Override
	public void OnLoadingFailedClick() {
		((PayChannelPresenter) presenter2).requestPayChannels(orderNum);
	}

	/**
	 * Each call builds a new presenter around the activity's API service, and getPresenter
	 * delegates here.
	 */
	public PayChannelPresenter createPresenter() {
		return new PayChannelPresenter(getApiService());
	}

	@Override
	public void setChannelSelected(int index, boolean selected) {
		// index must be one the presenter has already added through addChannel, since it indexes
		// channelViews directly.
		channelViews.get(index).selectedIcon.setImageResource(selected ? R.drawable.choose_checked : R.drawable.choose_unchecked);
	}

	@Override
	public void addChannel(PayChannelModel channel) {
		binding.channelListLayout.addView(createChannelView(channel));
	}

	@Override
	public void showPrePaymentInfo(String reasonInfo) {
		Intent intent = new Intent(this, WeexActivity.class);
		intent.putExtra("url", "common/advanceReason.weex.js");
		Map param = new HashMap();
		param.put("reasonInfo", reasonInfo);
		param.put("orderNum", orderNum);
		param.put("orderId", orderId);
		// orderType 0 is sent as "BOOKING"; every other value, including 1 and 2, is sent as
		// "TAKEAWAY".
		param.put("orderType", orderType == 0 ? "BOOKING" : "TAKEAWAY");
		intent.putExtra("data", JsonHelper.toJson(param));
		startActivity(intent, 1);
	}

	public void bindData() {
		initLoadingView(R.id.loading_view, this);

		// Corner radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left,
		// so only the two top corners are rounded by 20px.
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
		gd.setColor(Color.parseColor("#e7e8e9"));
		binding.payErrorLayout.setBackgroundDrawable(gd);

		binding.storeNameView.setText(this.shopName);
		// The money string is shown unformatted behind the currency sign, for example "30" appears
		// as "¥30".
		binding.moneyText.setText("¥" + money);
		binding.payButton.setText("支付 ¥" + money);
	}

	@Override
	public void setMoreVisible(boolean visible) {
		binding.confirmText.setVisibility(visible ? View.VISIBLE : View.GONE);
		binding.moreChannelLine.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setProblemLinkVisible(boolean visible) {
		binding.payErrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public BasePresenter2 getPresenter() {
		return createPresenter();
	}

	@Override
	public void showProblemUrl(String url) {
		String channel = ClientChannel.getInstance().getChannel();
		// Builds "<channel>://web?url=<url>" with the client channel as the scheme and starts it.
		startActivity(channel + "://web?url=" + url);
	}

	@Override
	public void clearChannels() {
		// Views and bindings are removed together, so indexes from later addChannel calls start
		// again at 0 in both.
		binding.channelListLayout.removeAllViews();
		channelViews.clear();
	}

	@Override
	public void openWechatPay(PayChannelModel channel) {
		// When hint is 1, a rule page is shown first for result 20001, and payment waits for
		// onActivityResult. Any other hint pays straight away.
		if (channel.hint == 1) {
			Intent intent = new Intent(this, WeexActivity.class);
			intent.putExtra("url", "common/payRule.weex.js");
			Map param = new HashMap();
			param.put("orderNum", orderNum);
			param.put("orderId", orderId);
			param.put("company", ClientChannel.getInstance().getChannel());
			intent.putExtra("data", JsonHelper.toJson(param));
			startActivityForResult(intent, 20001, 1);
		} else {
			PaymentManager.getInstance().payOrder(this, orderId, orderNum);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is parsed. Payment starts only for request 20001 with
		// RESULT_OK and a "state" string of "1"; "0", for example, leaves the order unpaid.
		if (data != null) {
			String json = data.getStringExtra("data");
			Map info = JsonHelper.parse(json, Map.class);
			int chooseState = Integer.parseInt((String) info.get("state"));
			if (requestCode == 20001 && resultCode == RESULT_OK && chooseState == 1) {
				PaymentManager.getInstance().payOrder(this, orderId, orderNum);
			}
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onClick(View v) {
		// payChannelText, confirmText and payButton reach this method through the layout's
		// clickListener variable. Any other view is treated as a channel row.
		if (v == binding.payChannelText) {
			((PayChannelPresenter) presenter2).openProblemUrl();
		} else if (v == binding.confirmText) {
			((PayChannelPresenter) presenter2).reloadChannels();
		} else if (v == binding.payButton) {
			((PayChannelPresenter) presenter2).onChannelSelected();
		} else {
			// getBinding returns the item binding for a row root. A view that is in no binding
			// yields -1 and is ignored.
			final int index = channelViews.indexOf(DataBindingUtil.getBinding(v));
			if (index != -1) {
				((PayChannelPresenter) presenter2).selectChannel(index);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_channel);
		// Hands this activity to the layout as its click listener, which is how the bound buttons
		// reach onClick.
		binding.setClickListener(this);

		// parseIntent has to run before bindData and the channel request, because both read
		// orderNum, money and shopName.
		parseIntent();
		setupTitleBar();
		bindData();

		((PayChannelPresenter) presenter2).requestPayChannels(orderNum);
	}

	@Override
	public void openAlipay() {
		// Example: orderId 12, orderNum A1, shopName S, money 30 and orderType 1 give
		// "<channel>://pay?orderid=12&ordernum=A1&shopname=S&consumenum=30&orderType=1".
		StringBuilder sb = new StringBuilder();
		sb.append(ClientChannel.getInstance().getChannel());
		sb.append("://pay?orderid=");
		sb.append(orderId);
		sb.append("&ordernum=");
		sb.append(orderNum);
		sb.append("&shopname=");
		sb.append(shopName);
		sb.append("&consumenum=");
		sb.append(money);
		sb.append("&orderType=");
		sb.append(orderType);
		startActivity(sb.toString());
	}

	// Order type 2 goes back to the weex order detail page instead of just closing
	public void goBack() {
		// The detail page receives orderNum with type 1 in its JSON data. finish runs after the
		// start so this page leaves the back stack.
		if (orderType == 2) {
			Intent intent = new Intent(this, WeexActivity.class);
			Map param = new HashMap();
			param.put("orderNum", orderNum);
			param.put("type", 1);
			intent.putExtra("data", JsonHelper.toJson(param));
			intent.putExtra("url", "aglaiaRoche/orderDetail.weex.js");
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}
}
