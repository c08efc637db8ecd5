/*
 * Shows an order's amount and invoice titles and lets the user confirm the meal or go back.
 * onCreate reads the amount, order number and invoice titles from the launching intent and puts
 * them in the data binding. The confirm button asks OrderConfirmPresenter to confirm the meal for
 * that order number. onRetry, from the refresh view interface, broadcasts a takeout-order update,
 * closes this screen and opens the evaluation screen with the same order number. Clicks and
 * onRetry both read orderNum, so they rely on onCreate having set it.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseMvpActivity;
import com.zalmevio.shangyantong.databinding.ActivityGskOrderConfirmBinding;
import com.zalmevio.shangyantong.takeaway.presenter.OrderConfirmPresenter;
import com.zalmevio.shangyantong.takeaway.view.TakeawayRefreshView;
import com.zalmevio.sytlilly.R;

public class CheckOrderInfoActivity extends BaseMvpActivity
    implements View.OnClickListener, TakeawayRefreshView {

  /**
   * Builds the presenter on the shared API service; createPresenter returns it, so the presenter
   * cast in onClick is always an OrderConfirmPresenter.
   */
  public OrderConfirmPresenter createService() {
    return new OrderConfirmPresenter(getApiService());
  }

  @Override
  public void onRetry() {
    // The broadcast lets any registered receiver of this action refresh its takeout order data
    // before the evaluation screen opens.
    sendBroadcast(new Intent().setAction("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE"));
    finish();
    Intent intent = new Intent(CheckOrderInfoActivity.this, TakeawayEvaluateActivity.class);
    intent.putExtra("order_num", orderNum);
    startActivity(intent, 1);
  }

  private ActivityGskOrderConfirmBinding binding;
  /**
   * The empty default is replaced in onCreate by the "order_num" extra, which is null if the extra
   * is missing.
   */
  private String orderNum = "";

  @Override
  public BasePresenter createPresenter() {
    return createService();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_order_confirm_confirm:
        ((OrderConfirmPresenter) presenter).confirmMeal(orderNum);
        break;
      case R.id.btn_order_confirm_no_confirm:
        goBack();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTitleBar().setTitle("确认发票信息");
    binding = (ActivityGskOrderConfirmBinding) DataBindingUtil.setContentView(this, R.layout.activity_gsk_order_confirm);
    String money = getIntent().getStringExtra("money");
    orderNum = getIntent().getStringExtra("order_num");
    String invoiceTitle = getIntent().getStringExtra("invoice_title");
    String restaurantInvoiceTitle = getIntent().getStringExtra("restaurant_invoice_title");

    // String concatenation turns a missing "money" extra into the text "¥null".
    binding.setTitle("¥" + money);
    binding.setContent("我的抬头：" + invoiceTitle);
    // The merchant title row is hidden when that extra is null or empty, and shown with its prefix
    // otherwise.
    if (TextUtils.isEmpty(restaurantInvoiceTitle)) {
      binding.setVisibility(View.GONE);
    } else {
      binding.setVisibility(View.VISIBLE);
      binding.setSubtitle("商户抬头：" + restaurantInvoiceTitle);
    }

    binding.setClickListener(this);
  }
}
