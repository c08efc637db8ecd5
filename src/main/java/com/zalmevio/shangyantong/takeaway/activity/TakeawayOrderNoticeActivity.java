/*
 * Shows an order notice page in a web view and lets the user confirm or decline it. The page
 * address comes from the launching intent's "url" extra. Confirm logs an analytics event, returns
 * RESULT_OK and closes. The no-order button, the title bar's close button and the back key each
 * close through finish(4) without calling setResult, so only confirm reports success to the
 * caller.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.sytlilly.R;

public class TakeawayOrderNoticeActivity extends BaseActivity implements OnClickListener {

    @InjectView(R.id.takeaway_order_notice_web_view)
    WebView webView;
    private String url;

    @Override
    public String getPageName() {
        return "page_takeaway_prompt";
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    @OnClick({R.id.confirm_btn, R.id.no_order_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                Analytics.onEvent(this, "btn_takeaway_prompt_submit");
                // The result is set before finish so it is in place when the screen closes.
                setResult(RESULT_OK);
                finish(4);
                break;
            case R.id.no_order_btn:
                Analytics.onEvent(this, "btn_takeaway_prompt_no");
                finish(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_order_notice_activity);
        // Injection must run after setContentView, because the views are looked up in the layout
        // just set.
        ButterKnife.inject(this);
        getTitleBar().setLeftButton(R.drawable.close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(TakeawayOrderNoticeActivity.this, "btn_takeaway_prompt_delete");
                finish(4);
            }
        });
        getTitleBar().setTitle("下单须知");
        // getStringExtra gives null when the extra is absent, and that value goes straight to
        // loadUrl.
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }


}
