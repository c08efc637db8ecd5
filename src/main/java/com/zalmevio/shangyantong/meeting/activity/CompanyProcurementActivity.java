/*
 * Shows a fixed notice under the 企业采购 title, plus one button that opens HotelFilterListActivity to
 * browse hotels. Nothing is loaded and no state is kept.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.sytlilly.R;

/**
 * 企业采购：会议首页的入口打开它；按钮去浏览酒店列表。
 */
public class CompanyProcurementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_procurement_activity);
        getTitleBar().setTitle("企业采购");
        ((TextView) findViewById(R.id.company_procurement_text)).setText("暂无企业采购酒店");
        findViewById(R.id.company_procurement_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras.
                startActivity(new Intent(CompanyProcurementActivity.this, HotelFilterListActivity.class));
            }
        });
    }
}
