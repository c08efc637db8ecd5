package com.zalmevio.shangyantong.order.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 订单确认消费：订单详情和外卖订单详情打开它。
 */
public class OrderConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("确认消费");
    }
}
