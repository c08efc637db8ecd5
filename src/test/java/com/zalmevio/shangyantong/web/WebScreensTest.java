/*
 * Opens the plain WebView screens under Robolectric against a fresh stub backend, always through
 * an app link, so each test also checks that the manifest's intent filter resolves that link to
 * the intended screen. The SSO tests give the page's code redirect to the screen's WebViewClient,
 * then poll until another screen starts or a toast appears. The custom-page test feeds page starts
 * to the client and checks whether back finishes the screen.
 */
package com.zalmevio.shangyantong.web;

import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.activity.SSOLoginWebActivity;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.WebCustomActivity;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The plain WebView screens, each opened through the app link that the manifest gives it. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Pointing the app at the stub must happen before any screen opens, so the login calls
        // reach it.
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    private static <T extends Activity> T open(Class<T> screen, String link) {
        // Attaching an empty bundle means getIntent().getExtras() returns a bundle, not null.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtras(new Bundle());
        // Fails early if the link no longer resolves to the expected screen, before the activity
        // is built.
        assertEquals(screen.getName(), AppContext.getInstance().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView webViewOf(Activity activity) {
        // Assumes the WebView is the first child of the first child of the content view; a layout
        // change there breaks every test in this class.
        return (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** Follows the page's code link, then waits for the screen that the login answer opens. */
    private static Intent followCodeLink(SSOLoginWebActivity activity, String code) throws InterruptedException {
        WebView webView = webViewOf(activity);
        // true means the client took over the redirect instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "exampleapp://oauth?code=" + code));
        Intent next = null;
        // Up to 150 rounds of 20 ms, about three seconds; polling stops at the first started
        // screen or at any toast, so a refusal returns null at once.
        for (int i = 0; i < 150 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void ssoCodeLinkLogsTheUserIn() throws Exception {
        // The login URL is encoded so the whole address survives as the single url parameter.
        SSOLoginWebActivity activity = open(SSOLoginWebActivity.class, "sytlilly://ssoweb?url=" + Uri.encode(backend.baseUrl() + "/sso/login"));
        assertEquals(backend.baseUrl() + "/sso/login", shadowOf(webViewOf(activity)).getLastLoadedUrl());

        Intent next = followCodeLink(activity, "sso-zhangwei");
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("main", false));
        // The stub backend's tokens state maps each issued token to a user name; the token the app
        // stored must map to the user behind the code.
        assertEquals("zhangwei", backend.state().getAsJsonObject("tokens")
                .get(UserAccountManager.getInstance().getToken()).getAsString());
    }

    @Test
    public void ssoUnknownCodeShowsTheRefusal() throws Exception {
        SSOLoginWebActivity activity = open(SSOLoginWebActivity.class, "sytlilly://ssoweb?url=" + Uri.encode(backend.baseUrl() + "/sso/login"));
        // An unknown code starts no screen, so the helper returns null once the refusal toast
        // appears.
        assertNull(followCodeLink(activity, "sso-nobody"));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("账号或密码错误"));
        // A failed login leaves the stored token empty.
        assertEquals("", UserAccountManager.getInstance().getToken());
    }

    @Test
    public void customPageHasNoTitleBarAndBlocksBackAsItsUrlSays() {
        String page = "http://corp.example/saml/register?disable_go_back=true";
        WebCustomActivity activity = open(WebCustomActivity.class, "sytlilly://loginweb?url=" + Uri.encode(page));
        // A null title bar shows this screen is built without one.
        assertNull(activity.findViewById(R.id.title_bar));
        WebView webView = webViewOf(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // Back is blocked while the last page start carried disable_go_back=true.
        client.onPageStarted(webView, page, null);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A later page start with the flag set to false lets back finish the screen, so only the
        // latest URL counts.
        client.onPageStarted(webView, "http://corp.example/saml/done?disable_go_back=false", null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
