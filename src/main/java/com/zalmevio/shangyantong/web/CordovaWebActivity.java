/*
 * Hosts an HTML page in a Cordova web view inside an activity. onCreate first reads the target URL
 * and display flags from the intent, then builds the engine from the parsed Cordova configuration,
 * attaches this class's page and chrome clients, and loads the page. The clients drive the
 * progress bar and handle tel links and geolocation prompts. A layout listener tells page script
 * when the soft keyboard appears or goes away. Lifecycle events and activity results are forwarded
 * to the Cordova view.
 */
package com.zalmevio.shangyantong.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.widget.util.DensityUtil;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Title CordovaWebActivity.java
 * Description 该类作为h5适配器
 */
public class CordovaWebActivity extends BaseActivity {
    protected String url;

    protected ProgressBar progressBar;

    private CordovaWebView cordovaWebView;

    protected boolean hideNav;
    protected boolean hideProgress;

    /**
     * Remembers which plugin launched an activity, so that a later onActivityResult is meant for
     * that plugin.
     */
    protected CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
            return super.onActivityResult(requestCode, resultCode, intent);
        }

        @Override
        public Object onMessage(String id, Object data) {
            return super.onMessage(id, data);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.activityResultCallback = plugin;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            this.activityResultCallback = command;
            super.startActivityForResult(command, intent, requestCode);
        }
    };

    protected void parseIntent() {

        Intent intent = getIntent();
        String url = null;
        Uri relayUrl = intent.getData();
        if (relayUrl != null) {
            url = relayUrl.getQueryParameter("url");
        }

        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }

        if (TextUtils.isEmpty(url)) {
            url = "index.html";
        }
        // The "http" test already covers https, so any web address is loaded unchanged.
        if (url.startsWith("http") || url.startsWith("https")) {
            this.url = url;
        } else {
            this.url = "file:///android_asset/www/" + url;
        }
        if (relayUrl != null) {
            this.hideNav = relayUrl.getBooleanQueryParameter("hide_nav", false);
            this.hideProgress = relayUrl.getBooleanQueryParameter("hide_progress", true);
        }
    }

    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    @Override
    protected TitleBar initTitleBar() {

        return hideNav ? new TitleBar(this, 2) : new TitleBar(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Every result goes to the Cordova interface and none goes to the superclass, so plugins
        // waiting on a result receive it.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before super.onCreate, so url, hideNav and hideProgress are already set
        // when base-class setup runs.
        parseIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cordova_web_activity);
        progressBar = (ProgressBar) findViewById(com.zalmevio.weex.R.id.progressbar);

        // Reads the app's Cordova config.xml, which supplies both the engine preferences and the
        // plugin list used below.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);

        SystemWebView webView = (SystemWebView) findViewById(R.id.tutorialView);
        SystemWebViewEngine webViewEngine = new SystemWebViewEngine(webView, parser.getPreferences());
        webView.setWebViewClient(new PageWebViewClient(webViewEngine));
        webView.setWebChromeClient(new PageChromeClient(webViewEngine));
        cordovaWebView = new CordovaWebViewImpl(webViewEngine);
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        // Loading must come after init, which attaches the plugins and the Cordova interface to
        // the view.
        cordovaWebView.loadUrl(url);
        initLoadingView(R.id.loading_view, (OnLoadingFailedClickListener) null);
        if (hideNav) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // When the navigation bar is hidden, the content is still pushed down by 44 dp,
            // converted to pixels for this screen.
            layoutParams.topMargin = DensityUtil.dip2px(this, 44.0F);
            getContentLayout().setLayoutParams(layoutParams);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float density = metrics.density;

        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content).getRootView();

        // Notifies the page when the soft keyboard is shown or hidden
        android.view.ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            int lastKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's bottom and the visible frame, in dp. For
                // example, a root height of 2340 px, a visible bottom of 1500 px and a density of
                // 3 give 280.
                int heightDiff = (int) ((rootView.getRootView().getHeight() - r.bottom) / density);
                // Anything over 100 dp counts as a keyboard. Requiring a change from the last
                // value keeps repeated layout passes at the same height from sending the show
                // message again; with 280 the page gets didKeyboardShow with '280'.
                if (heightDiff > 100 && heightDiff != lastKeyboardHeight) {
                    String jsStr = "nativeCallback('didKeyboardShow','%@')";
                    jsStr = jsStr.replace("%@", Integer.toString(heightDiff));
                    getCordovaWebView().sendJavascript(jsStr);
                } else if (heightDiff != lastKeyboardHeight && (lastKeyboardHeight - heightDiff) > 100) {
                    getCordovaWebView().sendJavascript("nativeCallback('didKeyboardHide')");
                }
                // Updated on every pass, so the next comparison is always against the latest gap,
                // even when nothing was sent.
                lastKeyboardHeight = heightDiff;
            }

        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cordovaWebView != null) {
            // The engine's view is detached from its parent before handleDestroy lets Cordova tear
            // down the page and its plugins.
            ViewGroup parentViewGroup = (ViewGroup) cordovaWebView.getEngine().getView().getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(cordovaWebView.getEngine().getView());
            }
            cordovaWebView.handleDestroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // cordovaWebView is null until onCreate builds it, so each lifecycle call is skipped until
        // then.
        if (cordovaWebView != null) {
            cordovaWebView.handleStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cordovaWebView != null) {
            cordovaWebView.handleStop();
        }
    }


    /**
     * An inner class, so it reads the activity's hideProgress flag and progressBar directly.
     */
    public class PageWebViewClient extends SystemWebViewClient {
        public PageWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!hideProgress) {
                // Hides the bar 300 ms after the page finishes, on a Handler for the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!hideProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("tel://")) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(dialIntent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    public class PageChromeClient extends SystemWebChromeClient {
        public PageChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (!hideProgress) {
                // WebView reports progress from 0 to 100, which is passed straight to the bar.
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location access to whatever origin asks. retain is false, so the grant is not
            // stored and each later request is granted again here.
            callback.invoke(origin, true, false);
        }

    }

}
