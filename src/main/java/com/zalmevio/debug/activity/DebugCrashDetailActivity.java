/*
 * Shows one crash log as plain text under a fixed title, read from the "crashInfo" string extra of
 * the intent that launched it.
 */
package com.zalmevio.debug.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalmevio.library.R;
import com.zalmevio.titlebar.BaseActivity;

public class DebugCrashDetailActivity extends BaseActivity {

    TextView crashInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_info_detail_activity);
        getTitleBar().setTitle("崩溃日志详情");

        crashInfoView = (TextView) findViewById(R.id.crash_info_detail_tv);
        // A missing extra gives null, which leaves the text view empty.
        crashInfoView.setText(getIntent().getStringExtra("crashInfo"));
    }

}
