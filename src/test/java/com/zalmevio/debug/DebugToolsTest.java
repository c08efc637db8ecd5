/*
 * Robolectric tests that open DebugActivity and drive its domain choosers, switches, float view,
 * log console, basic info screen and crash list. They check the static ApiUrls fields, stored
 * preferences and the next started activities. Each test starts with all four domains aimed at the
 * local BackendServer under an unused path, so a request only reaches a served route after the
 * test changes the domain. tearDown stops the server, drops the DebugManager singleton, restores
 * the saved domains and turns logging and analytics off. These are static and would otherwise
 * carry into the next test.
 */
package com.zalmevio.debug;

import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.activity.DebugCrashDetailActivity;
import com.zalmevio.debug.activity.DebugCrashListActivity;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.shangyantong.activity.BasicInfoActivity;
import com.zalmevio.shangyantong.activity.DebugActivity;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.api.DomainConfig;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * DebugActivity as the login screen opens it: domain switching, switches, device info, crash logs
 * and the floating debug view.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    private BackendServer backend;
    private AppContext app;
    private DomainModel[] savedDomains;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        app = AppContext.getInstance();
        // The real domains are saved first so tearDown can put them back.
        savedDomains = new DomainModel[]{ApiUrls.apiDomain, ApiUrls.markPointDomain, ApiUrls.weexDomain, ApiUrls.webDomain};
        // Every domain starts on the stand-in (under a path it does not serve), never on DomainConfig's hosts.
        DomainModel unused = new DomainModel("本机", backend.baseUrl() + "/unused", DomainType.LOCAL);
        // All four fields now point at one shared DomainModel object.
        ApiUrls.apiDomain = ApiUrls.markPointDomain = ApiUrls.weexDomain = ApiUrls.webDomain = unused;
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        newProcess();
        // The array indices follow the order used when saving in setUp.
        ApiUrls.apiDomain = savedDomains[0];
        ApiUrls.markPointDomain = savedDomains[1];
        ApiUrls.weexDomain = savedDomains[2];
        ApiUrls.webDomain = savedDomains[3];
        // The logger base URL and both enable flags are reset to a fixed state so no test inherits
        // them.
        AnalysisLogger.setBaseUrl(null);
        AnalysisLogger.setEnabled(false);
        Analytics.setEnabled(false);
    }

    /** Drops the DebugManager singleton and its windows, as a process end does. */
    private static void newProcess() throws Exception {
        // Windows are released before the field is cleared, so no float view or console stays
        // attached to a dropped manager.
        DebugManager.getInstance().releaseAll();
        Field instance = DebugManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; this clears the stored singleton by
        // reflection.
        instance.set(null, null);
    }

    private static void click(Activity activity, int id) {
        // idle() follows each click so work posted by the click finishes before the test checks
        // the result.
        activity.findViewById(id).performClick();
        idle();
    }

    private ActivityController<DebugActivity> openDebug() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and usable.
        return Robolectric.buildActivity(DebugActivity.class, new Intent(app, DebugActivity.class)).setup();
    }

    private void typeCustomDomain(DebugActivity activity, int chooserId, String url) {
        click(activity, chooserId);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The last entry of the chooser opens the custom entry dialog, which then becomes the
        // latest dialog.
        shadowOf(chooser).clickOnItem(chooser.getListView().getCount() - 1);
        idle();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.custom_api_et)).setText(url);
        custom.findViewById(R.id.custom_api_confirm).performClick();
        idle();
    }

    private static ListView findListView(View view) {
        // Searches the view tree depth-first and returns the first ListView found, or null.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedApiDomainIsStoredAndUsedByTheNextRequest() throws Exception {
        DebugActivity activity = openDebug().get();
        // setUp put every domain under /unused, so typing the bare server URL is what lets the
        // later request land on a served path.
        typeCustomDomain(activity, R.id.switch_api_layout, backend.baseUrl());

        assertEquals(backend.baseUrl(), ((TextView) activity.findViewById(R.id.debug_api_edit_text)).getText().toString());
        // The domain is stored as JSON under API_DOMAIN, so it is parsed back to compare its url.
        DomainModel stored = JsonHelper.parse(PreferenceUtils.getString(app, "API_DOMAIN", ""), DomainModel.class);
        assertEquals(backend.baseUrl(), stored.url);

        final Response[] answer = new Response[1];
        // Both callbacks store the response, so the wait ends on success or failure; the check
        // that follows looks only at what the server recorded.
        app.getApiService().exec(new AppApiRequest("/tool/getLoginUrl", "POST"), new RequestListener() {
            public void onRequestStart(Request request) {
            }

            public void onRequestProgress(Request request, int current, int total) {
            }

            public void onRequestFinish(Request request, Response response) {
                answer[0] = response;
            }

            public void onRequestFailed(Request request, Response response) {
                answer[0] = response;
            }
        });
        waitFor(() -> answer[0] != null);
        assertNotNull(backend.lastCall("/tool/getLoginUrl"));
    }

    @Test
    public void traceAndWebDomainsFromTheListsGoToTheirOwnSettings() {
        DebugActivity activity = openDebug().get();
        click(activity, R.id.debug_switch_mark_point_api_layout);
        // Picks index 2 of the trace chooser and index 1 of the web chooser; the expected URLs are
        // read from DomainConfig at the same indices.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        click(activity, R.id.rl_switch_web_domain);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();

        String trace = DomainConfig.getTraceDomains().get(2).url;
        String web = DomainConfig.getAppDomains().get(1).url;
        assertEquals(trace, ApiUrls.markPointDomain.url);
        assertEquals(web, ApiUrls.webDomain.url);
        // contains is used because the stored string holds more than the bare URL.
        assertTrue(PreferenceUtils.getString(app, "MARK_POINT_DOMAIN", "").contains(trace));
        assertTrue(PreferenceUtils.getString(app, "WEB_DOMAIN", "").contains(web));
        assertEquals(trace, ((TextView) activity.findViewById(R.id.debug_mark_point_api_text)).getText().toString());
        assertEquals(web, ((TextView) activity.findViewById(R.id.et_debug_web_api)).getText().toString());
    }

    @Test
    public void apiDomainIsRefusedWhileLoggedInAndANonHttpUrlIsRefused() {
        DebugActivity activity = openDebug().get();
        String before = ApiUrls.apiDomain.url;
        // A non-http URL is refused with a toast, and weexDomain keeps its old value.
        typeCustomDomain(activity, R.id.rl_switch_weex_domain, "ftp://weex.local/");
        assertEquals("Domain 错误", ShadowToast.getTextOfLatestToast().trim());
        assertFalse(ApiUrls.weexDomain.url.startsWith("ftp"));

        // A stored token counts as logged in here, which blocks the API chooser.
        PreferenceUtils.putString(app, "token", "t-1");
        // Earlier dialogs are cleared so the null check below proves no chooser opened this time.
        ShadowAlertDialog.reset();
        click(activity, R.id.switch_api_layout);
        assertEquals("请退出登录后再切换环境", ShadowToast.getTextOfLatestToast().trim());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // before was taken ahead of both attempts, so this shows the API domain survived them.
        assertEquals(before, ApiUrls.apiDomain.url);
    }

    @Test
    public void switchesAreKeptAcrossRestarts() throws Exception {
        ActivityController<DebugActivity> controller = openDebug();
        DebugActivity activity = controller.get();
        int[] switches = {R.id.debug_mode_img, R.id.debug_log_switch_btn, R.id.debug_log_mode_login, R.id.debug_weex_cache};
        boolean[] before = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            // The starting state is recorded rather than assumed, so the test holds whatever the
            // defaults are.
            before[i] = ((CompoundButton) activity.findViewById(switches[i])).isChecked();
            click(activity, switches[i]);
        }
        // The activity is destroyed, the manager dropped and AppContext.onCreate run again, as on
        // a cold start that can only read stored settings.
        controller.pause().stop().destroy();

        newProcess();
        app.onCreate();
        assertNotNull(DebugManager.getInstance().getFloatView());
        activity = openDebug().get();
        for (int i = 0; i < switches.length; i++) {
            // Every switch comes back inverted, which shows each one was stored.
            assertEquals(!before[i], ((CompoundButton) activity.findViewById(switches[i])).isChecked());
        }
        assertTrue(PreferenceUtils.getBoolean(app, "mode_login_switch", false));
    }

    @Test
    public void debugModeShowsTheFloatViewWithTheApiDomainTitle() {
        DebugActivity activity = openDebug().get();
        click(activity, R.id.debug_mode_img);
        DebugFloatView floatView = DebugManager.getInstance().getFloatView();
        assertNotNull(floatView);
        // The float view title shows the current API domain title, and it changes to the custom
        // title once a typed domain is set.
        assertEquals(ApiUrls.apiDomain.title, floatView.titleView.getText().toString());
        assertTrue(floatView.rootView.isAttachedToWindow());

        typeCustomDomain(activity, R.id.switch_api_layout, backend.baseUrl());
        assertEquals("自定义", floatView.titleView.getText().toString());

        long time = SystemClock.uptimeMillis();
        // Down, up, down, up at 0, 60, 120 and 180 ms on the same point form two quick taps, which
        // open DebugActivity again.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            floatView.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 60, actions[i], 10, 10, 0));
        }
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), launched.getComponent().getClassName());

        // Clicking the debug switch a second time removes the float view.
        click(activity, R.id.debug_mode_img);
        assertNull(DebugManager.getInstance().getFloatView());
    }

    @Test
    public void consolePrintsTheEventThatAHospitalPickLogs() {
        DebugActivity debug = openDebug().get();
        click(debug, R.id.debug_log_switch_btn);
        DebugConsole console = DebugManager.getInstance().getConsole();
        // The log switch attaches the console window.
        assertTrue(console.consoleView.isAttachedToWindow());

        // The picker needs the app pointed at the server and a city id before it loads its
        // hospital list.
        AppBackend.pointAppAt(app, backend);
        CityManager.getInstance().setCityId("321");
        Intent intent = new Intent(app, HospitalSearchActivity.class).putExtra("type", 2);
        HospitalSearchActivity picker = Robolectric.buildActivity(HospitalSearchActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.rlv_hospital_list);
        // The list loads asynchronously; three items are expected, and then the item at position 2
        // is clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0);
        // Waits until the console text contains the logged event name.
        waitFor(() -> console.printTextView.getText().toString().contains("常用医院筛选"));
    }

    @Test
    public void basicInfoListsTheAppsValues() {
        // The token is stored before opening so the basic info screen has one to show.
        PreferenceUtils.putString(app, "token", "t-basic");
        DebugActivity debug = openDebug().get();
        click(debug, R.id.tv_basic_info);
        Intent intent = shadowOf(debug).getNextStartedActivity();
        BasicInfoActivity activity = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();

        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_basic_info);
        // Eleven rows: row 0 is APIDomain with the current API URL, row 2 holds "1.0" and row 10
        // holds the stored token.
        assertEquals(11, rows.getChildCount());
        HorizontalItemView first = (HorizontalItemView) rows.getChildAt(0);
        assertEquals("APIDomain", first.getTitleText());
        assertEquals(ApiUrls.apiDomain.url, first.getValueText());
        assertEquals("1.0", ((HorizontalItemView) rows.getChildAt(2)).getValueText());
        assertEquals("t-basic", ((HorizontalItemView) rows.getChildAt(10)).getValueText());
    }

    @Test
    public void anUncaughtExceptionIsListedAndOpensItsDetail() throws Exception {
        // The exception is thrown on its own thread, and join waits for that thread to end, so the
        // uncaught handler has run before the crash list opens.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("boom in worker");
            }
        });
        thread.start();
        thread.join();

        DebugActivity debug = openDebug().get();
        click(debug, R.id.debug_crash);
        Intent intent = shadowOf(debug).getNextStartedActivity();
        DebugCrashListActivity list = Robolectric.buildActivity(DebugCrashListActivity.class, intent).setup().get();
        ListView listView = findListView(list.getWindow().getDecorView());
        // Exactly one crash is listed, and its text names the exception class and message.
        assertEquals(1, listView.getAdapter().getCount());
        assertTrue(listView.getAdapter().getItem(0).toString().contains("IllegalStateException: boom in worker"));

        listView.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DebugCrashDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DebugCrashDetailActivity.class, detailIntent).setup().get();
        String text = ((TextView) detail.findViewById(R.id.crash_info_detail_tv)).getText().toString();
        // The detail screen shows the message together with stack frame lines.
        assertTrue(text.contains("boom in worker") && text.contains("at "));
    }
}
