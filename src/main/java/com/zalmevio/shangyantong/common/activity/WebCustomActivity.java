/*
 * A web screen that lets the loaded page block the back key. Each page start stores the
 * disable_go_back query parameter of its URL in goBackDisabled. onBackPressed passes the press on
 * only when that value is null, empty or "false". The progress view is hidden on both page start
 * and page finish.
 */
package com.zalmevio.shangyantong.common.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.titlebar.TitleBar;

public class WebCustomActivity extends CommonBusinessWebActivity {
    /**
     * Null after a page whose URL lacks the parameter, since getQueryParameter returns null in
     * that case.
     */
    protected String goBackDisabled = "";

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public void onBackPressed() {
        // With ?disable_go_back=true the value is "true", so neither branch runs and the back
        // press is ignored. A later URL without the parameter allows back presses again.
        if (TextUtils.isEmpty(goBackDisabled)) {
            super.onBackPressed();
        } else if (goBackDisabled.equals("false")) {
            super.onBackPressed();
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebCustomActivity.CustomWebViewClient();
    }

    public class CustomWebViewClient extends CommonWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressView.setVisibility(View.GONE);
            // An empty URL leaves the previous value unchanged.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                goBackDisabled = uri.getQueryParameter("disable_go_back");
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
