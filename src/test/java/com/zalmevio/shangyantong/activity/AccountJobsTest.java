/*
 * Robolectric tests of the sign-in and sign-out flows, run end to end. HomeLoginActivity,
 * LoginActivity and MainFragmentActivity are each built from the intent the previous one started,
 * and UserAccountManager talks to a BackendServer that setUp starts signed out. Each test acts
 * through the UI or the manager, then polls with waitFor until the backend records a call or a
 * toast or started activity appears. It then checks the recorded parameters, the manager's state
 * and the next started intent. Teardown drains requests before stopping the server and resets the
 * client channel, since both outlive a single test.
 */
package com.zalmevio.shangyantong.activity;

import static com.zalmevio.shangyantong.JobsTestSupport.startSignedOut;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.useChannel;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountJobsTest.RealTabHost.class, AccountJobsTest.RealTabSpec.class})
public class AccountJobsTest {

    /** Robolectric's own TabHost shadow keeps no indicator views; these run the real tab host. */
    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    // Registered in @Config together with RealTabHost, this empty shadow lets tab specs run
    // framework code, so the main screen's tab count can be read.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // A new server for every test, started in setUp and stopped in tearDown.
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startSignedOut();
    }

    @After
    public void tearDown() throws Exception {
        stopAfterRequests(backend);
        // Tests such as the web-login one switch the app name; resetting here makes the next test
        // read this build's own channel.
        useChannel(null);
    }

    @Test
    public void startShowsTheLoginChoiceAndAsksForTheLoginUrl() {
        HomeLoginActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_log_but_log).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_log_but_zc).getVisibility());
        // The null check follows the answered login-URL request, so it shows that this answer
        // starts no activity on the default channel.
        waitFor(() -> backend.lastCall("/tool/getLoginUrl") != null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void passwordLoginOpensTheMainScreenWithThreeTabs() {
        HomeLoginActivity home = launch();
        home.findViewById(R.id.home_log_but_log).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // setup() runs create, start and resume, so the fields and the button's listener exist
        // before submit fills them.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("当前版本 v1.0 (商宴通)", ((TextView) login.findViewById(R.id.tv_version)).getText().toString());
        submit(login, "zhangwei", "pass1234");
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent back = shadowOf(login).getNextStartedActivity();
        // The login screen hands back an intent with main=true; replaying it into a new
        // HomeLoginActivity below is what forwards to MainFragmentActivity.
        assertTrue(back.getBooleanExtra("main", false));
        assertEquals("zhangwei", backend.lastCall("/oauth2/getAccessToken").param("username"));
        // Only the presence of the "task" header on the profile request is checked, not its value.
        assertNotNull(backend.lastCall("/passport/getUserInfo").header("task"));
        assertTrue(UserAccountManager.getInstance().isLoggedIn());
        assertEquals("张伟", UserAccountManager.getInstance().getRealName());

        HomeLoginActivity again = Robolectric.buildActivity(HomeLoginActivity.class, back).setup().get();
        Intent toMain = shadowOf(again).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), toMain.getComponent().getClassName());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, toMain).setup().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // Three tabs, with "home" selected on first show.
        assertEquals("home", tabs.getCurrentTabTag());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        submit(login, "zhangwei", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the message from the server's answer, so the test matches part of it.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("账号或密码错误"));
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyAccountOrPasswordShowsItsToastAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        submit(login, "", "pass1234");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请输入账号"));
        // A password of one space is rejected like an empty one, and the toast appears at once
        // without any request.
        submit(login, "zhangwei", " ");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请输入密码"));
        // Idling runs anything the clicks posted before confirming that no token request reached
        // the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.lastCall("/oauth2/getAccessToken"));
    }

    @Test
    public void aRefusedProfileLeavesNoTokenBehind() {
        // The token request still succeeds, but the profile route now throws a Refusal with code
        // 10001, so login fails at its second step.
        backend.route("/passport/getUserInfo", call -> {
            throw new BackendServer.Refusal(10001, "登录已失效，请重新登录");
        });
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        submit(login, "zhangwei", "pass1234");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("登录已失效"));
        // Holding a token whose profile failed to load still counts as logged out.
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void loginByCodeStoresTheSession() {
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        UserAccountManager.LoginListener listener = new UserAccountManager.LoginListener() {
            public void onLoginFailed(com.zalmevio.datamodel.ResultModel resultModel) {
            }

            public void onLoginSuccess() {
                done[0] = true;
            }
        };
        UserAccountManager.getInstance().addLoginListener(listener);
        try {
            UserAccountManager.getInstance().loginWithCode("sso-zhangwei");
            waitFor(() -> done[0]);
        } finally {
            // Removing the listener in finally keeps it off the singleton manager for later tests,
            // even when waitFor times out.
            UserAccountManager.getInstance().removeLoginListener(listener);
        }
        // Code login uses the same token endpoint as password login, with the value sent as
        // "code".
        assertEquals("sso-zhangwei", backend.lastCall("/oauth2/getAccessToken").param("code"));
        assertTrue(UserAccountManager.getInstance().isLoggedIn());
        assertEquals("10086", UserAccountManager.getInstance().getUid());
    }

    @Test
    public void webLoginChannelOpensTheLoginUrlFromTheServer() throws Exception {
        // Switches to another app name before launch, because the home screen reads the channel
        // while it builds its buttons.
        useChannel("jnj");
        HomeLoginActivity home = launch();
        // On this channel the register button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_log_but_zc).getVisibility());
        waitFor(() -> backend.lastCall("/tool/getLoginUrl") != null);
        // The extra idle applies the login-URL answer to the activity before the click reads it.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_log_but_log).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The click opens a custom-scheme ssoweb URI that wraps the login URL the server returned,
        // built here from backend.baseUrl.
        assertEquals("sytlilly://ssoweb?url=" + backend.baseUrl() + "/sso/login", view.getDataString());
    }

    @Test
    public void logoutClearsTheSessionBroadcastsAndReturnsToTheLoginChoice() {
        // The token is seeded directly instead of logging in through the server.
        PreferenceUtils.putString(AppContext.getInstance(), "token", "t-1");
        final boolean[] heard = new boolean[1];
        AppContext.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = true;
            }
        }, new IntentFilter("com.zalmevio.shangyantong.LOGOUT_ACTION"));
        UserAccountManager.getInstance().logout();
        // The broadcast and the activity start are posted, so the looper must idle before either
        // can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
        assertTrue(heard[0]);
        // The login choice is started from the application context, so it is read from that
        // context's shadow.
        Intent next = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returningUserOpensTheMainScreenAndBindsTheDevice() {
        // Logging in through the manager leaves a session, so the launcher skips the login choice.
        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        waitFor(() -> UserAccountManager.getInstance().isLoggedIn());
        // Set after login and before launch, so it is in place when MainFragmentActivity sends the
        // bind request.
        AppContext.getInstance().pushDeviceId = "device-42";

        HomeLoginActivity home = launch();
        Intent toMain = shadowOf(home).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), toMain.getComponent().getClassName());
        Robolectric.buildActivity(MainFragmentActivity.class, toMain).setup();
        waitFor(() -> backend.lastCall("/my/bindDevice") != null);
        assertEquals("device-42", backend.lastCall("/my/bindDevice").param("push_device_id"));
        // The state check confirms that the bind changed the first seeded account on the server.
        assertEquals("device-42", backend.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("push_device_id").getAsString());
    }

    // Builds HomeLoginActivity the way the launcher would, with ACTION_MAIN and CATEGORY_LAUNCHER.
    private static HomeLoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(HomeLoginActivity.class, main).setup().get();
    }

    private static void submit(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edit_login_jobnum)).setText(account);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
        // Returns without waiting; callers poll for the server's answer, or check the toasts that
        // input errors show at once.
        login.findViewById(R.id.btn_login).performClick();
    }
}
