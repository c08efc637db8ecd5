package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 询价单：会议首页和询价栏打开它。
 */
public class EnquiryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("询价单");
    }
}
