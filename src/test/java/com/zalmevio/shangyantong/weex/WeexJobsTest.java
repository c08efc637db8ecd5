/*
 * These tests drive Weex pages in WeexActivity under Robolectric against a backend started already
 * signed in. Each test loads bundles by relative path or absolute URL, then calls modules directly
 * through callModule the way a page's script would. Every opened page gets a ScriptListener that
 * writes callback data and component events into the shared answers map, which answer() polls and
 * checks. call() idles the main looper so the dialogs, toasts and started activities a module
 * posts exist before the assertions run. setUp stores a user id and empties the JS file cache
 * before each test, and tearDown stops the backend once its requests are done.
 */
package com.zalmevio.shangyantong.weex;

import static com.zalmevio.shangyantong.JobsTestSupport.startSignedIn;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.adapter.WXJSFileCache;
import com.zalmevio.weex.utils.BroadcastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Weex jobs: pages loaded from the stand-in's Weex domain, their modules called as a page's script does. */
@RunWith(RobolectricTestRunner.class)
public class WeexJobsTest {

    /**
     * Started fresh for each test with the token "weex-token", which the info module test expects
     * to read back.
     */
    private BackendServer backend;
    private Application app;
    /** What each page's script received: callback id (or "event:type") to the data as the bridge serialises it. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /**
     * The cache is emptied so a bundle one test has loaded is fetched again in the next, which the
     * checks that read the backend's lastCall rely on.
     */
    @Before
    public void setUp() throws Exception {
        app = AppContext.getInstance();
        backend = startSignedIn("weex-token");
        PreferenceUtils.putString(app, "user_id", "10086");
        WXJSFileCache.getInstance().clear();
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    @Test
    public void pageShowsItsBundleAndReloadsAfterANetworkError() {
        WeexActivity page = open("test/page1.weex.js");
        waitFor(() -> page.getWXSDKInstance().getTemplate() != null);
        assertTrue(page.getWXSDKInstance().getTemplate().contains("page1"));
        // A relative bundle path is requested under a versioned folder, here /weex/test/1.0.0/,
        // not as given.
        assertNotNull(backend.lastCall("/weex/test/1.0.0/page1.weex.js"));
        assertEquals(View.GONE, page.loadingView.getVisibility());

        // The backend has no bundle for this path yet, so the load ends on the network-error title
        // instead of a template.
        WeexActivity later = open("common/later.weex.js");
        waitFor(() -> later.loadingView.findViewById(R.id.tv_loading_title) != null);
        assertEquals("网络异常", text(later.loadingView, R.id.tv_loading_title));
        // Adding the bundle to the backend's state and then clicking the loading icon retries the
        // load, which now succeeds and hides the loading view.
        backend.state().getAsJsonObject("weex").getAsJsonObject("bundles").addProperty("common/later.weex.js", "// later");
        later.loadingView.findViewById(R.id.iv_loading_icon).performClick();
        waitFor(() -> later.getWXSDKInstance().getTemplate() != null);
        assertEquals(View.GONE, later.loadingView.getVisibility());
    }

    @Test
    public void emptyBundleShowsTheFailureAndAbsoluteUrlsAreCachedApart() {
        WeexActivity blank = open("common/blank.weex.js");
        waitFor(() -> blank.loadingView.findViewById(R.id.tv_loading_title) != null);
        // An empty bundle gives a different title from a network error, so the two failures can be
        // told apart.
        assertEquals("加载失败了", text(blank.loadingView, R.id.tv_loading_title));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String base = backend.baseUrl() + "/weex/";
        WeexActivity first = open(base + "test/page1.weex.js");
        waitFor(() -> first.getWXSDKInstance().getTemplate() != null);
        // The second absolute URL shares the first one's base, yet its template must be its own; a
        // cache keyed only by the base would hand back page1.
        WeexActivity second = open(base + "common/payRule.weex.js");
        waitFor(() -> second.getWXSDKInstance().getTemplate() != null);
        assertTrue(second.getWXSDKInstance().getTemplate().contains("payRule"));
    }

    @Test
    public void modalShowsAlertToastAndEmptyState() throws Exception {
        WeexActivity page = loaded("test/page1.weex.js");
        // The alert's JSON is URL-encoded as UTF-8 before it is passed, so the module is expected
        // to decode it before it reads the title and buttons.
        call(page, "modal", "showAlert", URLEncoder.encode("{\"title\":\"提示\",\"content\":\"确定提交？\",\"left_title\":\"取消\",\"right_title\":\"确定\"}", "utf-8"), "alert");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("确定提交？", text(alert.getWindow().getDecorView(), R.id.popup_window_content_text));
        alert.findViewById(R.id.popup_window_right_btn).performClick();
        // The answer is the JSON serialisation of the string "right", so it keeps its quotes.
        assertEquals("\"right\"", answer("alert"));

        call(page, "modal", "showToast", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast().trim());
        // An empty image still shows the empty-state title in the page's own loading view.
        call(page, "modal", "showLoadingEmpty", "{\"title\":\"暂无订单\",\"image\":\"\"}");
        assertEquals("暂无订单", text(page.loadingView, R.id.tv_loading_title));
    }

    @Test
    public void navigatorSetsTitleBarPushesAPageAndGetsItsResult() {
        WeexActivity page = loaded("test/page1.weex.js");
        call(page, "navigator", "setNavBarTitle", "订单详情");
        assertEquals("订单详情", text(page.getWindow().getDecorView(), R.id.title_bar_title));
        call(page, "navigator", "addNavBarRightItem", "{\"identifier\":\"edit\",\"title\":\"编辑\"}", "edit");
        View edit = findByText(page.getWindow().getDecorView(), "编辑");
        // The TextView that carries the title may not be the clickable view, so the walk climbs
        // through its parents until it reaches one with a click listener.
        while (!edit.hasOnClickListeners()) {
            edit = (View) edit.getParent();
        }
        // The item is clicked twice so answer() can check that the kept-alive callback returns the
        // same data both times, here "null" for each click.
        edit.performClick();
        edit.performClick();
        assertEquals("null", answer("edit"));

        // A bundle path opens in a Weex page with the data the page passed: here it hides the pushed page's nav bar.
        call(page, "navigator", "push", "common/payRule.weex.js", "{\"hiddenNavigationBar\":\"1\"}", "pushed");
        // Push starts the next page for a result, so the result can be delivered back to this
        // page's callback.
        Intent pushed = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WeexActivity.class.getName(), app.getPackageManager().resolveActivity(pushed, 0).activityInfo.name);
        // The pushed page is built from a copy of the started intent, so its extras are exactly
        // those the push put there.
        WeexActivity next = Robolectric.buildActivity(WeexActivity.class, new Intent(pushed)).setup().get();
        waitFor(() -> next.getWXSDKInstance().getTemplate() != null);
        assertTrue(next.getWXSDKInstance().getTemplate().contains("payRule"));
        // With hiddenNavigationBar set to "1" in the pushed data, the new page has no title_bar
        // view at all.
        assertEquals(null, next.findViewById(R.id.title_bar));
        call(next, "navigator", "pop", "{\"reason\":\"加班\"}");
        assertTrue(next.isFinishing());
        // Robolectric does not route results between activities, so the finished page's result
        // intent is handed to the first page here.
        shadowOf(page).receiveResult(pushed, Activity.RESULT_OK, shadowOf(next).getResultIntent());
        assertEquals("{\"reason\":\"加班\"}", answer("pushed"));
    }

    @Test
    public void networkModuleCallsTheApiAndUploadsPhotosToOss() throws Exception {
        WeexActivity page = loaded("test/page1.weex.js");
        // The arguments are the API path, the parameters, the method, the success and failure
        // callback ids, and an empty last value.
        call(page, "network", "sendRequest", "/passport/getUserInfo", "{}", "POST", "ok", "fail", "");
        assertTrue(answer("ok").contains("\"username\":\"zhangwei\""));

        // A real 40×30 JPEG is written to the cache dir so the upload has an existing image file
        // to read.
        File photo = new File(app.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String path = "file://" + photo.getAbsolutePath();
        call(page, "network", "uploadWithPaths", new JSONArray(java.util.Collections.singletonList(path)), "up", "upFail");
        String uploaded = answer("up");
        assertTrue(uploaded, uploaded.contains("\"bucket\":\"syt-form\""));
        // The backend keeps each uploaded object under "bucket/objectKey", so the key from the
        // answer must match one it actually stored.
        assertTrue(backend.state().getAsJsonObject("weex").getAsJsonObject("ossObjects").has(
                "syt-form/" + JSON.parseObject(uploaded).getJSONObject(path).getString("objectKey")));
    }

    @Test
    public void eventFiredInOnePageReachesListenersInOthers() {
        WeexActivity list = loaded("test/page1.weex.js");
        WeexActivity detail = loaded("common/payRule.weex.js");
        // The listener is registered on one page's instance and the event is fired from another,
        // so delivery has to cross instances.
        call(list, "eventBus", "addEventListener", "orderPaid", "onPaid");
        call(detail, "eventBus", "fireEvent", "orderPaid", "{\"orderId\":\"5101\"}");
        assertEquals("{\"orderId\":\"5101\"}", answer("onPaid"));
    }

    @Test
    public void infoGivesDomainAndToken() {
        WeexActivity page = loaded("test/page1.weex.js");
        call(page, "info", "getApiDomain", "domain");
        call(page, "info", "getUserToken", "token");
        // Both values come back wrapped in objects, keyed "domain" and "token", not as bare
        // strings.
        assertEquals("{\"domain\":\"" + backend.baseUrl() + "\"}", answer("domain"));
        assertEquals("{\"token\":\"weex-token\"}", answer("token"));
    }

    @Test
    public void payHandsTheOrderToPayment() {
        WeexActivity page = loaded("test/page1.weex.js");
        call(page, "pay", "payAli", "{\"orderId\":\"5101\",\"orderNum\":\"J5101\"}");
        // The payment request runs asynchronously, so the test waits until the backend sees it
        // before reading order_num, which is taken from orderNum.
        waitFor(() -> backend.lastCall("/qcpay/getOrderSign") != null);
        assertEquals("J5101", backend.lastCall("/qcpay/getOrderSign").param("order_num"));
    }

    @Test
    public void pickersReturnTheChosenItems() {
        WeexActivity page = loaded("test/page1.weex.js");
        call(page, "pickers", "pick", "{\"title\":\"用餐人数\",\"items\":[{\"title\":\"午餐\",\"value\":\"l\",\"list\":[{\"title\":\"2人\",\"value\":2},{\"title\":\"4人\",\"value\":4}]}]}", "picked");
        // This picks the first item and its second sub-entry ("4人"); the numeric value 4 is read
        // back as the string "4".
        choose(0, 1);
        assertEquals("4", JSON.parseObject(answer("picked")).getString("subValue"));

        long start = 1767225600000L; // 2026-01-01 00:00 UTC
        // The window spans three days with 30-minute slots (1,800,000 ms) from 36,000,000 ms (10
        // h) to 72,000,000 ms (20 h) after each day's start.
        call(page, "pickers", "showDateTime", "{\"title\":\"用餐时间\",\"dateStartTS\":" + start + ",\"dateEndTS\":" + (start + 3 * 86400000L)
                + ",\"intervalTimeTS\":1800000,\"dayStartTS\":36000000,\"dayEndTS\":72000000}", "time");
        // Index 1 is the second day, and sub-index 0 is its first slot, 10:00, so subValue is that
        // day's value plus 36,000,000 ms.
        choose(1, 0);
        assertEquals("success", JSON.parseObject(answer("time")).getString("result"));
        assertEquals(1, JSON.parseObject(answer("time")).getIntValue("index"));
        assertEquals("10:00", JSON.parseObject(answer("time")).getString("subTitle"));
        // The chosen time is on the chosen day.
        assertEquals(JSON.parseObject(answer("time")).getLongValue("value") + 36000000L, JSON.parseObject(answer("time")).getLongValue("subValue"));
    }

    @Test
    public void albumPhotosComeBackToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WeexActivity page = loaded("test/page1.weex.js");
        // Type 2 with maxLength 3 opens the album, and the limit travels in the "max_count" extra.
        call(page, "uiComponent", "photoOption", "{\"type\":2,\"maxLength\":3,\"photos\":[]}", "photos");
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(3, album.getIntExtra("max_count", -1));
        PhotoModel photo = new PhotoModel();
        photo.uri = "/sdcard/DCIM/a.jpg";
        ArrayList<PhotoModel> selected = new ArrayList<>();
        selected.add(photo);
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected", selected));
        assertEquals("[\"file:///sdcard/DCIM/a.jpg\"]", answer("photos"));
    }

    @Test
    public void componentsFormatInputAndReportSwitches() {
        WeexActivity page = loaded("test/page1.weex.js");
        WXSDKInstance instance = page.getWXSDKInstance();
        // Components are created straight on the instance without a page template, so their host
        // views can be driven by hand.
        WXComponent card = instance.createComponent("qc-input", new WXDomObject("card"), null);
        card.updateProperties(Map.of("type", "bankcard"));
        ((TextView) card.getHostView()).setText("6222020200112233");
        // A bankcard-type input regroups its 16 digits into four blocks of four, separated by
        // spaces.
        assertEquals("6222 0202 0011 2233", ((TextView) card.getHostView()).getText().toString());

        WXComponent switcher = instance.createComponent("qc-switch", new WXDomObject("notify"), null);
        switcher.addEvent("change");
        ((android.widget.CompoundButton) switcher.getHostView()).setChecked(true);
        // Events go through the listener's onEvent, recorded as "event:change" with params
        // {"value":true}.
        assertEquals("{\"value\":true}", answer("event:change"));

        WXComponent loading = instance.createComponent("wx-loading", new WXDomObject("state"), null);
        loading.addEvent("refresh");
        ((com.zalmevio.shangyantong.weex.component.WXLoading) loading).showLoadingFailure();
        loading.getHostView().findViewById(R.id.iv_loading_icon).performClick();
        // The refresh event carries no params, so its recorded data serialises as "null".
        assertEquals("null", answer("event:refresh"));
    }

    @Test
    public void hotUpdateDownloadsUnzipsAndTheNextLoadReadsTheNewBundle() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.PackageInfo provider = new android.content.pm.PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        // Storage write is granted and a package named as the downloads provider is installed
        // before the write-permission notice, which then starts the update check at
        // /api/update/app.
        shadowOf(app.getPackageManager()).installPackage(provider);
        ((com.zalmevio.weex.WXApplication) app).notifyWritePermission();
        waitFor(() -> backend.lastCall("/api/update/app") != null);
        DownloadManager downloads = (DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // The system download: fetch the zip to the request's destination, then announce it.
        long id = shadowOf(downloads).getRequest(0) != null ? 0 : 1;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        File zip = new File(shadowOf(request).getDestination().getPath());
        assertEquals("aglaia.zip", zip.getName());
        // The zip lands in the app's own folder, which other apps do not write.
        assertTrue(zip.getPath().startsWith(app.getExternalFilesDir(null).getPath()));
        // The shadow download manager only records the request, so the test fetches the zip from
        // its URI and writes it to the destination itself.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, zip.toPath());
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The zip is removed once it has been unzipped, so its absence shows that the completion
        // broadcast was handled.
        waitFor(() -> !zip.exists());
        assertTrue(PreferenceUtils.getString(app, "hot_update_json", "").contains("1.0.1"));

        WeexActivity page = open("aglaia/aglaiaDetails.weex.js");
        waitFor(() -> page.getWXSDKInstance().getTemplate() != null);
        assertTrue(page.getWXSDKInstance().getTemplate().contains("aglaiaDetails 1.0.1"));
        // The new bundle is read from the unzipped files, so the backend never sees a request for
        // the 1.0.1 path.
        assertEquals(null, backend.lastCall("/weex/aglaia/1.0.1/aglaiaDetails.weex.js"));
    }

    private WeexActivity open(String url) {
        // The page reads what it should load from the "url" extra, which can be a bundle path or
        // an absolute URL.
        Intent intent = new Intent(app, WeexActivity.class).putExtra("url", url);
        WeexActivity page = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
        // The listener is set after setup, and every later callback or event from this page lands
        // in the shared answers map.
        page.getWXSDKInstance().setScriptListener(new WXSDKInstance.ScriptListener() {
            @Override
            public void onCallback(String callbackId, Object data, boolean keepAlive) {
                // A callback answered again is appended after "|", so two answers of null read
                // "null|null".
                answers.merge(callbackId, JSON.toJSONString(data), (old, now) -> old + "|" + now);
            }

            @Override
            public void onEvent(String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
                // Events keep only the latest params for each type; an earlier event of the same
                // type is overwritten.
                answers.put("event:" + type, JSON.toJSONString(params));
            }
        });
        return page;
    }

    private WeexActivity loaded(String url) {
        WeexActivity page = open(url);
        // A non-null template marks the bundle as loaded; waitFor fails if that never happens.
        waitFor(() -> page.getWXSDKInstance().getTemplate() != null);
        return page;
    }

    private static void call(WeexActivity page, String module, String method, Object... args) {
        // The varargs are passed as one JSON array in order, matching the module method's
        // parameters by position.
        page.getWXSDKInstance().callModule(module, method, new JSONArray(java.util.Arrays.asList(args)));
        // Idling runs whatever the module posted to the main thread, so its dialog, toast or view
        // change is in place when call() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The callback's data; a kept-alive callback answered twice reads "a|b", here checked to be the same answer. */
    private String answer(String callbackId) {
        try {
            waitFor(() -> answers.containsKey(callbackId));
        } catch (AssertionError e) {
            // The timeout is rethrown with every answer recorded so far, so a wrong callback id
            // shows what did arrive.
            throw new AssertionError("no answer to " + callbackId + "; answers: " + answers);
        }
        String all = answers.get(callbackId);
        String first = all.split("\\|")[0];
        // Each answer from a kept-alive callback must equal the first; for example "null|null"
        // returns "null", while "a|b" fails.
        for (String each : all.split("\\|")) {
            assertEquals(first, each);
        }
        return first;
    }

    private static void choose(int index, int subIndex) {
        // Both pickers belong to the most recent dialog, so choose() must follow the picker call
        // that opened it.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) sheet.findViewById(R.id.date_number_picker)).setValue(index);
        ((NumberPicker) sheet.findViewById(R.id.time_number_picker)).setValue(subIndex);
        // Setting the picker values alone answers nothing; the OK click sends the chosen index and
        // sub-index to the callback.
        sheet.findViewById(R.id.okBtn).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View findByText(View view, String text) {
        // contentEquals compares the text's characters, whatever kind of CharSequence the TextView
        // holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            // The search is depth-first in child order and returns the first match, or null when
            // no view in the tree shows the text.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
