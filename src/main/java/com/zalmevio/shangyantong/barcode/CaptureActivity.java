package com.zalmevio.shangyantong.barcode;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 扫码页：首页扫码按钮（请求码 10001）和外卖下单的审批码（请求码 1001，结果在 "result"）打开它。
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("扫一扫");
    }
}
