package com.zalmevio.shangyantong.offstaff.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 审批码选择：外卖下单（请求码 1004）打开它。
 */
public class ApproveArcCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("选择审批码");
    }
}
