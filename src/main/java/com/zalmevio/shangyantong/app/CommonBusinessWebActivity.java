/*
 * Web screen that builds its views in code: a full-size WebView with a thin progress bar over its
 * top edge. onCreate sets up the clients, shows the fixed title if there is one and loads the
 * page. The Chrome client drives the bar and can take the page's title, while the WebViewClient
 * shows the bar for each page, hides it when the page ends and routes links that are not web
 * links. Back steps through the WebView's history before it leaves the screen.
 */
package com.zalmevio.shangyantong.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalmevio.widget.util.DensityUtil;

/**
 * Shows a web page in a WebView. The address comes from the "url" extra, or from the "url" query
 * parameter of the link that opened the screen; the title from the "title" extra, else from the
 * page. Links to http(s) pages load in place; other links (the app's own schemes, tel:) are opened
 * as screens.
 */
public class CommonBusinessWebActivity extends BaseActivity {

    protected WebView webView;
    protected View progressView;
    private String fixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is added after the WebView, so in the FrameLayout it draws on top of the page.
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        bar.setMax(100);
        progressView = bar;
        // A height of 3 dp, converted to pixels for this screen's density.
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 3)));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Subclasses can supply their own client by overriding createWebViewClient.
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ((ProgressBar) progressView).setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title is used only when no title was passed in and the title bar has
                // style 1.
                if (TextUtils.isEmpty(fixedTitle) && getTitleBar() != null && getTitleBar().getStyle() == 1) {
                    getTitleBar().setTitle(title);
                }
            }
        });

        // fixedTitle is read before loadUrl, so it is already set when onReceivedTitle first runs
        // for this page.
        fixedTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(fixedTitle) && getTitleBar() != null && getTitleBar().getStyle() == 1) {
            getTitleBar().setTitle(fixedTitle);
        }
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            // With no address in either place, the WebView stays blank.
            webView.loadUrl(url);
        }
    }

    /** The page to show: the "url" extra, else the "url" parameter of the opening link. */
    protected String getUrl() {
        String url = getIntent().getStringExtra("url");
        // The link's query is checked only when the extra is empty. getQueryParameter throws
        // UnsupportedOperationException on an opaque link such as mailto:.
        if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().getQueryParameter("url");
        }
        return url;
    }

    protected WebViewClient createWebViewClient() {
        return new CommonWebViewClient();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and closes the screen only when there is none
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading stops and the WebView is destroyed before the activity's own teardown.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    public class CommonWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the bar again, even when an earlier page already hid it.
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https pages, and empty addresses,
            // itself.
            if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            if (url.startsWith("tel:")) {
                // For tel:123 the scheme-specific part is 123, which is passed to callPhone.
                callPhone(Uri.parse(url).getSchemeSpecificPart());
                return true;
            }
            // When no intent can be built, the link is still consumed and nothing opens.
            Intent intent = createUrlIntent(url, null);
            if (intent != null) {
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    showToast("无法打开链接");
                }
            }
            // Returning true keeps the WebView from trying to load a link scheme it cannot show.
            return true;
        }
    }
}
