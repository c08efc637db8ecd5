/*
 * Drives CordovaWebActivity under Robolectric against a stub backend started fresh for each test.
 * Each test first calls open(), which builds the screen and stores the bridge and its secret in
 * fields; exec() and awaitMessages() read those fields, so they only work after open(). Plugin
 * answers are checked as substrings of Cordova's encoded message text, not parsed. Messages pushed
 * later, from a location fix or a title-bar tap, are collected by polling the bridge while the
 * main looper is idled.
 */
package com.zalmevio.shangyantong.web;

import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;

import org.apache.cordova.ExposedJsApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Cordova web screen, reached through the app's "web" link, and its plugins called the way a
 * page's cordova.js calls them: the bridge secret from the gap_init prompt, then exec over the
 * _cordovaNative interface, answers read from what exec and retrieveJsMessages return.
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaWebActivityTest {

    private BackendServer backend;
    private CordovaWebActivity activity;
    private ExposedJsApi bridge;
    /**
     * Every bridge call passes this value; the bridge refuses calls made with a different one.
     */
    private int secret;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, and the app is pointed at its base URL before any screen
        // opens, so API calls and ApiUrls.apiDomain use the stub.
        backend = BackendServer.start();
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    /** Opens the screen through a link, as BaseActivity.startActivity(String url) builds it. */
    private void open(String link) {
        activity = Robolectric.buildActivity(CordovaWebActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The bridge and chrome client are taken from the WebView that Cordova set up during
        // setup(), so the activity must be fully created first.
        WebView webView = (WebView) activity.findViewById(R.id.tutorialView);
        bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The confirm callback is a no-op; only the string stored in the result is read.
        JsPromptResult prompt = new JsPromptResult(result -> { });
        // The prompt is sent with the last loaded page URL as origin, the same call the page's
        // script makes through the chrome client.
        chrome.onJsPrompt(webView, shadowOf(webView).getLastLoadedUrl(), "", "gap_init:0", prompt);
        // parseInt throws if the prompt answer is not a number, which fails the test at open time.
        secret = Integer.parseInt(prompt.getStringResult());
    }

    private String exec(String service, String action, String callbackId, String args) throws Exception {
        // Plugins may answer right away in exec's return value or later through the message queue,
        // so both are gathered.
        String answer = bridge.exec(secret, service, action, callbackId, args);
        // Idling the main looper runs work that plugins post to the UI thread before the queue is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // String concatenation turns a null answer or an empty queue into the text "null"; the
        // substring checks still work because they look for the callback id.
        return answer + bridge.retrieveJsMessages(secret, false);
    }

    /** What reached the page so far, waiting up to two seconds for the first message. */
    private String awaitMessages() throws Exception {
        String messages = "";
        // At most 100 rounds of 20 ms, about two seconds; the loop ends at the first non-empty
        // batch.
        for (int i = 0; i < 100 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            messages = bridge.retrieveJsMessages(secret, false);
            // A null drain counts as empty so polling continues.
            messages = messages == null ? "" : messages;
            Thread.sleep(20);
        }
        return messages;
    }

    @Test
    public void webLinkFromAnotherScreenOpensThePageInCordova() {
        open("sytlilly://web?url=index.html");
        // A relative url parameter resolves under the app's www assets folder.
        assertEquals("file:///android_asset/www/index.html",
                shadowOf((WebView) activity.findViewById(R.id.tutorialView)).getLastLoadedUrl());

        String page = "http://mice.example/demand/release.html?from=app";
        // BaseActivity.startActivity(String) only builds and starts an intent here; the next
        // started intent is captured and resolved through the package manager to check the
        // manifest sends it to CordovaWebActivity.
        activity.startActivity(page);
        Intent link = shadowOf(activity).getNextStartedActivity();
        ResolveInfo target = activity.getPackageManager().resolveActivity(link, 0);
        assertEquals(CordovaWebActivity.class.getName(), target.activityInfo.name);

        // Building a second screen from that intent shows an absolute http URL is loaded as given,
        // not rewritten to assets.
        CordovaWebActivity web = Robolectric.buildActivity(CordovaWebActivity.class, link).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.tutorialView)).getLastLoadedUrl());
    }

    @Test
    public void appInfoGivesVersionAndApiDomain() throws Exception {
        open("sytlilly://web?url=index.html");
        String version = exec("AppInfo", "getAppVersion", "AppInfo1", "[]");
        // S01 marks a successful answer for that callback id, and the s before the payload marks a
        // string.
        assertTrue(version, version.contains("S01 AppInfo1 s1.0"));
        String domain = exec("AppInfo", "getCurrentDomain", "AppInfo2", "[]");
        assertTrue(domain, domain.contains("S01 AppInfo2 s" + ApiUrls.apiDomain.url));
        // The reported domain is the stub backend's URL because setUp pointed the app at it.
        assertEquals(backend.baseUrl(), ApiUrls.apiDomain.url);
    }

    @Test
    public void loadingShowsAndClosesTheProgressDialog() throws Exception {
        open("sytlilly://web?url=index.html");
        exec("Loading", "showProgress", "Loading1", "[]");
        // getLatestDialog returns the same progress dialog in both checks, so dismiss must hide
        // that dialog instead of opening a new one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        exec("Loading", "dismissProgress", "Loading2", "[]");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void locationAnswersWithTheFixOnceItArrives() throws Exception {
        // The fix is fed in through these system properties; they must be set before open() so the
        // request sees them.
        System.setProperty("baidu.location.lat", "31.2304");
        System.setProperty("baidu.location.lng", "121.4737");
        System.setProperty("baidu.location.city", "上海市");
        System.setProperty("baidu.location.addr", "上海市黄浦区人民大道200号");
        open("sytlilly://web?url=index.html");
        // bridge.exec is called directly because the fix arrives asynchronously and awaitMessages
        // must poll for it; a null direct answer counts as empty.
        String answer = bridge.exec(secret, "Location", "getLocateInfo", "Location1", "[]");
        String messages = (answer == null ? "" : answer) + awaitMessages();
        assertTrue(messages, messages.contains("S01 Location1 s"));
        assertTrue(messages, messages.contains("人民大道200号"));
        assertTrue(messages, messages.contains("121.4737"));
    }

    @Test
    public void naviControlSetsTitleAndReportsItemTaps() throws Exception {
        open("sytlilly://web?url=index.html");
        // Arguments are a JSON array string; setNavigationTitle takes the title as its single
        // element.
        exec("NaviControl", "setNavigationTitle", "NaviControl1", "[\"会议需求\"]");
        assertEquals("会议需求", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // addRightNavigationItem takes an id and a label; the label becomes the button text, and
        // the id is what taps report.
        exec("NaviControl", "addRightNavigationItem", "NaviControl2", "[\"share\",\"分享\"]");
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.title_bar_right_view_container);
        assertEquals("分享", ((TextView) right.getChildAt(0)).getText().toString());
        right.getChildAt(0).performClick();
        // A tap is not a callback reply; it reaches the page as a nativeCallback call carrying the
        // item id.
        assertTrue(awaitMessages().contains("nativeCallback('didNavigationItemClick',\"share\")"));

        // The left item uses the same pattern; its container view is clicked directly.
        exec("NaviControl", "setLeftNavigationItem", "NaviControl3", "[\"close\",\"close\"]");
        ((View) activity.findViewById(R.id.title_bar_left_view_container)).performClick();
        assertTrue(awaitMessages().contains("nativeCallback('didNavigationItemClick',\"close\")"));

        exec("NaviControl", "removeRightNavigationItem", "NaviControl4", "[\"share\"]");
        // Removing by id clears the only right item, leaving the container empty.
        assertEquals(0, right.getChildCount());
        exec("NaviControl", "finish", "NaviControl5", "[]");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userInfoNeedsALoggedInUser() throws Exception {
        open("sytlilly://web?url=index.html");
        // F09 marks a failed answer; before login the plugin refuses with the no-login message.
        String refused = exec("UserInfo", "getToken", "UserInfo1", "[]");
        assertTrue(refused, refused.contains("F09 UserInfo1 suser no login"));

        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        // login completes asynchronously; the real name being filled in shows the account data has
        // arrived, so the token can be read.
        waitFor(() -> !TextUtils.isEmpty(UserAccountManager.getInstance().getRealName()));
        String token = exec("UserInfo", "getToken", "UserInfo2", "[]");
        assertTrue(token, token.contains("S01 UserInfo2 s" + UserAccountManager.getInstance().getToken()));
        String profile = exec("UserInfo", "getUserInfo", "UserInfo3", "[]");
        assertTrue(profile, profile.contains("张伟"));
    }
}
