/*
 * Robolectric tests that start the app from its launcher activity, signed in as "zhangwei" against
 * a BackendServer, and drive the home, message, scan, service, finance, city and open-area
 * screens. Each step taps views, then feeds the started intent into the next activity built by
 * hand. Assertions read the screens and the backend: lastCall returns the latest request to a path
 * with its params and headers, and state() is the backend's live JSON data, which some tests edit
 * first to set up a case. Requests finish asynchronously, so most checks poll with waitFor instead
 * of asserting at once. setUp and tearDown reset the singletons and properties the tests touch, so
 * each test starts from the same city, login and channel.
 */
package com.zalmevio.shangyantong.home;

import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.useChannel;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static com.zalmevio.shangyantong.JobsTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalmevio.shangyantong.activity.AccountJobsTest;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.barcode.CaptureActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.UpdateChecker;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.finance.activity.FinanceActivity;
import com.zalmevio.shangyantong.home.activity.CityRegionActivity;
import com.zalmevio.shangyantong.home.activity.CitySelectorActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.ApprovalActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.RestaurantLibraryActivity;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderDetailActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountJobsTest.RealTabHost.class, AccountJobsTest.RealTabSpec.class})
public class HomeJobsTest {

    // A new server is started for each test, and its recorded calls and JSON state are what the
    // assertions inspect.
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // The app is pointed at the new server before logging in, so the login request reaches
        // this server.
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
        // Clearing the UpdateChecker singleton stops update state from an earlier test in this JVM
        // from carrying into this one.
        ReflectionHelpers.setStaticField(UpdateChecker.class, "instance", null);
        // Every test starts in 上海 with id 321; the switching tests then expect 北京 as id 52 and 广州
        // as id 76.
        CityManager.getInstance().setCityName("上海");
        CityManager.getInstance().setCityId("321");
        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        // Login completes asynchronously, so no screen is opened until the account reports that it
        // is logged in.
        waitFor(() -> UserAccountManager.getInstance().isLoggedIn());
    }

    @After
    public void tearDown() {
        // After the backend stops, the app-wide state this test left is undone: the token is
        // emptied, the located latitude property removed and the channel override cleared.
        stopAfterRequests(backend);
        PreferenceUtils.putString(AppContext.getInstance(), "token", "");
        System.clearProperty("baidu.location.lat");
        useChannel(null);
        // Nulling the LocalBroadcastManager singleton drops receivers registered by this test's
        // activities, so a later test builds a fresh manager.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void mainTabsShowBadgesOfferTheUpdateAndCloseOnLogout() {
        MainFragmentActivity main = openMain();
        // The service badge count of 5 must also show the red dot on the service tab, and the
        // message badge must read 3.
        waitFor(() -> main.homeBadge.serviceBadge.count == 5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_service_dot_view).getVisibility());
        assertEquals(3, main.homeBadge.messageBadge.count);

        waitFor(() -> backend.lastCall("/tool/checknew") != null);
        // The update check sends the app's version in a "versioncode" header, here "1.0".
        assertEquals("1.0", backend.lastCall("/tool/checknew").header("versioncode"));
        // idleFor advances the paused main looper's clock by two seconds, so the update dialog's
        // delayed post runs before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件升级 V9.9.0", ((TextView) update.findViewById(R.id.tv_version_code)).getText().toString());

        // The logout action goes out as a normal broadcast, and the main screen must be finishing
        // once the looper has delivered it.
        main.sendBroadcast(new Intent("com.zalmevio.shangyantong.LOGOUT_ACTION"));
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homePageShowsModulesGreetingUpcomingOrderAndCityRestaurants() {
        MainFragmentActivity main = openMain();
        ListView list = (ListView) main.findViewById(R.id.lv_home);
        // The home list must show a city restaurant, the 外卖 module, the user's name in a greeting,
        // and an upcoming order whose text matches a head count, two spaces and more text, such as
        // "6人  18:00".
        waitFor(() -> rows(list).contains("弄堂小馆") && rows(list).contains("外卖")
                && String.join("\n", rows(list)).contains("张伟")
                && String.join("\n", rows(list)).matches("(?s).*\\d+人  \\S+.*"));
        assertFalse(rows(list).contains("胡同小馆"));
        assertTrue(rows(list).contains("人均 ¥150"));

        // getView builds the row at the last position off screen, which is the footer, so its
        // "查看更多餐厅" link can be found and clicked.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ArrayList<View> more = new ArrayList<>();
        footer.findViewsWithText(more, "查看更多餐厅", View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        assertEquals("sytlilly://restaurantlist", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void locatedCityIsOfferedAndSwitchingReloadsHomeAndOrders() {
        // The fix is placed in 北京 before the main screen opens, so the city check on opening has a
        // located city to offer.
        locate("39.9", "116.4", "北京市", "北京市东城区");

        MainFragmentActivity main = openMain();
        // The update dialog may also be showing, so the city dialog is found by the view it holds
        // rather than taken as the latest dialog.
        waitFor(() -> shownDialog(R.id.dialog_content_text) != null);
        Dialog dialog = shownDialog(R.id.dialog_content_text);
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString().contains("北京"));

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("order");
        // The order tab is opened and its first request awaited before confirming, so the city
        // switch has an order list to reload.
        waitFor(() -> backend.lastCall("/Server/orderManger") != null);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("52", CityManager.getInstance().getCityId());
        // The latest order request must carry the city name and the latest guide request the city
        // id, which shows both were sent again after the switch.
        waitFor(() -> "北京".equals(backend.lastCall("/Server/orderManger").param("city"))
                && "52".equals(backend.lastCall("/Server/guide").param("city_id")));
    }

    @Test
    public void aLocatedCityTheHomeDoesNotServeIsNotOffered() {
        locate("22.5", "113.9", "深圳市", "深圳市南山区");

        openMain();
        // Waiting for the region request and then for all requests makes the null check
        // meaningful; asserting earlier could pass only because the city check had not run yet.
        waitFor(() -> backend.lastCall("/tool/getRegion") != null);
        waitForRequests();
        assertEquals(null, shownDialog(R.id.dialog_content_text));
    }

    @Test
    public void messagesAreListedAndOpeningOneClearsItsBadge() {
        MainFragmentActivity main = openMain();
        main.findViewById(R.id.fl_home_message).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent captured from the tap is given to the message list, in the same way every
        // screen change in these tests is made.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.lv_message_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("订单消息"));

        // performItemClick with a null view still calls the list's item listener for position 0.
        list.performItemClick(null, 0, 0);
        assertEquals("sytlilly://web?url=http://static.example/msg/order.html", shadowOf(messages).getNextStartedActivity().getDataString());
        waitFor(() -> backend.lastCall("/Server/removeBadge") != null);
        assertEquals("ORDER", backend.lastCall("/Server/removeBadge").param("message_type"));
        // Only the opened message loses its badge in the backend state, and the second message
        // keeps its badge.
        assertFalse(message(0).has("badge"));
        assertTrue(message(1).has("badge"));
    }

    @Test
    public void scannedLinkOpensTheWebPage() throws Exception {
        MainFragmentActivity main = openMain();
        main.findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture screen's private camera field holds the shadowed Camera, and its preview
        // size gives the frame dimensions to draw the code into.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The preview callback is fed a frame holding the QR code, so the screen's own decoding
        // runs; a successful decode finishes it with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame("http://static.example/page.html", size.width, size.height));

        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Robolectric does not pass results between activities built separately, so the capture
        // result is delivered to the main screen by hand.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://static.example/page.html", web.getStringExtra("url"));
    }

    @Test
    public void serviceTabClearsRedDotAndOpensTheFinanceTrend() {
        MainFragmentActivity main = openMain();
        ListView list = serviceList(main, "最近上架");
        waitFor(() -> texts(main).contains("消费趋势"));
        // Tapping 最近上架 opens the new-restaurant list and clears that entry's red dot, sending id
        // "1"; in the state, the first entry of the first group loses its badge.
        list.performItemClick(null, positionOf(list, "最近上架"), 0);
        assertEquals("sytlilly://restaurantlist?new=1", shadowOf(main).getNextStartedActivity().getDataString());
        waitFor(() -> backend.lastCall("/Server/setRedDot") != null);
        assertEquals("1", backend.lastCall("/Server/setRedDot").param("id"));
        assertFalse(backend.state().getAsJsonObject("home").getAsJsonObject("service").getAsJsonArray("groups")
                .get(0).getAsJsonObject().getAsJsonArray("group_list").get(0).getAsJsonObject().has("badge"));

        ((View) viewWithText(main, "消费趋势").getParent()).performClick();
        // The entry is found by its text, and its parent is the clickable container.
        Intent trend = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("sytlilly://finance"), trend.getData());
        FinanceActivity finance = Robolectric.buildActivity(FinanceActivity.class, trend).setup().get();
        TextView lastMonth = (TextView) finance.findViewById(R.id.finance_manage_txt_month6);
        TextView rate = (TextView) finance.findViewById(R.id.finance_manage_txt_rate);
        // The finance screen fills in asynchronously, so the rate is compared only after it has
        // text; otherwise an unfilled view would fail the equality check.
        waitFor(() -> "6月".equals(lastMonth.getText().toString()) && texts(finance).contains("2,600.50") && rate.length() > 0);
        assertEquals("160.1%", rate.getText().toString());
    }

    @Test
    public void financeWithoutConsentShowsTheConsentView() {
        // zhangwei's finance record is changed before the screen is built, so its first response
        // already carries consent false.
        backend.state().getAsJsonObject("home").getAsJsonObject("finance").getAsJsonObject("zhangwei").addProperty("consent", false);
        Intent trend = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://finance"));
        FinanceActivity finance = Robolectric.buildActivity(FinanceActivity.class, trend).setup().get();
        View consent = finance.findViewById(R.id.give_tacit_consent_to_view);
        waitFor(() -> consent.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickingACityOnHomeReloadsItsModulesServicesAndOpenAreas() {
        // Runs under the "sytmundi" channel, which tearDown clears again with useChannel(null).
        useChannel("sytmundi");
        MainFragmentActivity main = openMain();
        ListView home = (ListView) main.findViewById(R.id.lv_home);
        waitFor(() -> rows(home).containsAll(List.of("餐厅预订", "外卖", "会议酒店")));
        main.findViewById(R.id.tv_home_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectCityActivity cities = cityList(pick);
        // The city picker asks for regions with type HOME, and 深圳 must be absent from the cities
        // it gets back.
        assertEquals("HOME", backend.lastCall("/tool/getRegion").param("type"));
        assertTrue(cities.cityList.stream().noneMatch(city -> "深圳".equals(city.name)));
        Intent picked = pick(cities, "北京");

        // The picked result is delivered by hand; the city id must change to 52 at once, while the
        // reloads are waited for below.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("52", CityManager.getInstance().getCityId());
        waitFor(() -> "52".equals(backend.lastCall("/Server/guide").param("city_id"))
                && "北京".equals(((TextView) main.findViewById(R.id.tv_home_city)).getText().toString())
                && shownDialog(R.id.gv_not_need) != null);
        Dialog areas = shownDialog(R.id.gv_not_need);
        assertEquals("北京", ((TextView) areas.findViewById(R.id.tv_title)).getText().toString());
        // The open-areas dialog lists 北京's single area, 东城, in its grid.
        assertEquals(List.of("东城"), rows((AbsListView) areas.findViewById(R.id.gv_not_need)));
        // After the switch, the home keeps 会议酒店 but drops 外卖.
        waitFor(() -> rows(home).contains("会议酒店") && !rows(home).contains("外卖"));

        ListView services = serviceList(main, "最近上架");
        // After the switch, the service tab offers 联系客服 but neither 企业开票信息 nor 餐厅审批.
        assertTrue(positionOf(services, "联系客服") >= 0);
        assertEquals(-1, positionOf(services, "企业开票信息"));
        assertEquals(-1, positionOf(services, "餐厅审批"));
    }

    @Test
    public void serviceEntriesOpenTheRestaurantLibraryApprovalsAndAnOffStaffOrder() {
        MainFragmentActivity main = openMain();
        ListView list = serviceList(main, "非员工订单");

        // Each entry is opened from the same list in turn; openService takes the next started
        // intent, so one tap matches one screen.
        RestaurantLibraryActivity library = openService(main, list, "餐厅库", RestaurantLibraryActivity.class);
        assertTrue(texts(library).contains("我的关注"));
        ApprovalActivity approvals = openService(main, list, "餐厅审批", ApprovalActivity.class);
        assertTrue(texts(approvals).contains("餐厅审批"));
        OffstaffOrderDetailActivity order = openService(main, list, "非员工订单", OffstaffOrderDetailActivity.class);
        waitFor(() -> texts(order).contains("老城厢小馆"));
    }

    @Test
    public void openAreasPageListsTheCitysAreasAndReloadsForAnotherCity() {
        MainFragmentActivity main = openMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("service");
        // The service tab's rows load asynchronously, so the test waits until 开通区域 is visible
        // before clicking its parent container.
        waitFor(() -> texts(main).contains("开通区域"));
        ((View) viewWithText(main, "开通区域").getParent()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("sytlilly://cityregion"), open.getData());
        CityRegionActivity regions = Robolectric.buildActivity(CityRegionActivity.class, open).setup().get();
        AbsListView need = (AbsListView) regions.findViewById(R.id.gv_need);
        AbsListView notNeed = (AbsListView) regions.findViewById(R.id.gv_not_need);
        // Both grids must match exactly and in order, so 上海 gives 黄浦 and 静安 in gv_not_need and 浦东
        // in gv_need.
        waitFor(() -> rows(notNeed).equals(List.of("黄浦", "静安")) && rows(need).equals(List.of("浦东")));

        viewWithText(regions, "上海").performClick();
        Intent pick = shadowOf(regions).getNextStartedActivityForResult().intent;
        // Tapping the city name starts the picker for a result, and picking 北京 reloads the areas
        // from /europe/tool/getCityOpenArea with city_id 52.
        shadowOf(regions).receiveResult(pick, Activity.RESULT_OK, pick(cityList(pick), "北京"));
        waitFor(() -> rows(notNeed).equals(List.of("东城")) && rows(need).isEmpty());
        assertEquals("52", backend.lastCall("/europe/tool/getCityOpenArea").param("city_id"));
        assertTrue(texts(regions).contains("北京"));

        // A city with no open areas at all clears both grids.
        backend.state().getAsJsonObject("home").getAsJsonArray("cities").get(2).getAsJsonObject().add("need", new JsonArray());
        // The third city in the state is expected to be 广州, id 76, which is picked next after its
        // need list has been emptied.
        viewWithText(regions, "北京").performClick();
        pick = shadowOf(regions).getNextStartedActivityForResult().intent;
        shadowOf(regions).receiveResult(pick, Activity.RESULT_OK, pick(cityList(pick), "广州"));
        waitFor(() -> "76".equals(backend.lastCall("/europe/tool/getCityOpenArea").param("city_id")));
        waitFor(() -> rows(notNeed).isEmpty() && rows(need).isEmpty());
    }

    @Test
    public void cityPickerListsSearchesAndReturnsTheChosenCity() {
        Intent open = new Intent(AppContext.getInstance(), CitySelectorActivity.class);
        CitySelectorActivity selector = Robolectric.buildActivity(CitySelectorActivity.class, open).setup().get();
        ListView all = (ListView) selector.findViewById(R.id.city_list);
        waitFor(() -> rows(all).containsAll(List.of("上海", "北京", "广州")));

        ((EditText) selector.findViewById(R.id.search_edit_text)).setText("广");
        // The search list view appears only once a search has run, so the wait checks that it
        // exists before reading its rows.
        waitFor(() -> selector.findViewById(R.id.search_city_list) != null
                && rows((ListView) selector.findViewById(R.id.search_city_list)).equals(List.of("广州")));
        // Typing one character sends a search with keywords "广".
        assertEquals("广", backend.lastCall("/tool/searchCity").param("keywords"));
        ((ListView) selector.findViewById(R.id.search_city_list)).performItemClick(null, 0, 0);
        assertTrue(selector.isFinishing());
        // The chosen city returns as a parcelable SearchCityModel under "selected_city", with id
        // 76 for 广州.
        SearchCityModel city = shadowOf(selector).getResultIntent().getParcelableExtra("selected_city");
        assertEquals(76, city.cityId);
    }

    @Test
    public void serviceCallRowAsksThenDialsTheNumber() {
        MainFragmentActivity main = openMain();
        ListView list = serviceList(main, "联系客服");
        list.performItemClick(null, positionOf(list, "联系客服"), 0);
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the row first asks with a dialog whose message is the number, and nothing is
        // dialled yet.
        assertEquals("400-000-0000", shadowOf(call).getMessage().toString());

        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dial intent appears only after the main looper has run the button's work.
        idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    /** The dialog holding the view among those shown (the update dialog may come before or after it). */
    private static Dialog shownDialog(int viewId) {
        // Takes the first match in the order the dialogs were shown, or null when none is shown,
        // so callers can poll it inside waitFor.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(viewId) != null).findFirst().orElse(null);
    }

    /** Taps the service row of that title and opens the screen its link resolves to. */
    private static <T extends Activity> T openService(MainFragmentActivity main, ListView list, String title, Class<T> screen) {
        list.performItemClick(null, positionOf(list, title), 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        // Resolving the link through the package manager checks that the manifest maps it to that
        // screen, not merely that some intent was started.
        assertEquals(screen.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, link).setup().get();
    }

    @Test
    public void theCityIndexBarTouchedBeforeTheCitiesArriveSelectsNothing() {
        // Every region request fails with 500, so the city list never arrives.
        backend.route("/tool/getRegion", call -> {
            throw new BackendServer.Refusal(500, "服务异常");
        });
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        waitFor(() -> backend.lastCall("/tool/getRegion") != null);
        waitForRequests();
        // A down touch at (5, 5) on the index bar before any city has loaded must leave the list
        // with no adapter, and the test must not crash.
        cities.indexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(((ListView) cities.findViewById(R.id.city_list)).getAdapter());
    }

    /** Opens the city list as the caller did and waits for its cities. */
    private static SelectCityActivity cityList(Intent open) {
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        // Waiting until cityList is non-null means the region response has been handled.
        waitFor(() -> select.cityList != null);
        return select;
    }

    /** Taps the named city and hands back the result. */
    private static Intent pick(SelectCityActivity select, String name) {
        ListView list = (ListView) select.findViewById(R.id.city_list);
        waitFor(() -> rows(list).contains(name));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only CityModel items are compared, so rows of other types in the adapter are
            // skipped.
            if (item instanceof CityModel && name.equals(((CityModel) item).name)) {
                list.performItemClick(null, i, 0);
            }
        }
        // Choosing a city finishes the list, and its result intent is what the caller receives.
        assertTrue(select.isFinishing());
        return shadowOf(select).getResultIntent();
    }

    /** Gives the location SDK that fix and waits until the app holds it. */
    private static void locate(String lat, String lng, String city, String addr) {
        System.setProperty("baidu.location.lat", lat);
        System.setProperty("baidu.location.lng", lng);
        System.setProperty("baidu.location.city", city);
        System.setProperty("baidu.location.addr", addr);
        LocationHelper.getInstance().startLocating();
        // startLocating is called only after all four properties are set; the wait polls
        // getLocateStatus until it equals 2.
        waitFor(() -> LocationHelper.getInstance().getLocateStatus() == 2);
    }

    private MainFragmentActivity openMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Starts like a tap on the launcher icon; HomeLoginActivity, with the user already logged
        // in by setUp, starts the main screen, and its intent is replayed into
        // MainFragmentActivity.
        HomeLoginActivity home = Robolectric.buildActivity(HomeLoginActivity.class, launcher).setup().get();
        Intent toMain = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MainFragmentActivity.class, toMain).setup().get();
    }

    private JsonObject message(int index) {
        // Reads the live state, so it reflects changes made by requests such as removeBadge.
        return backend.state().getAsJsonObject("home").getAsJsonArray("messages").get(index).getAsJsonObject();
    }

    /** A preview frame whose luminance plane holds the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn at the full preview size, so each pixel of the luminance plane maps to
        // one matrix cell.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // The array holds width*height luminance bytes followed by a half-size chroma area left at
        // zero; for example, 640x480 gives 307200 luminance bytes in a 460800-byte array.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become 0 and light ones 255, which is -1 once cast to byte.
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static int positionOf(ListView list, String title) {
        // Checking for an adapter in the loop condition returns -1 before the list has loaded, so
        // this can be polled inside waitFor; otherwise it returns the first ServiceModel position
        // with that title.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ServiceModel && title.equals(((ServiceModel) item).title)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> texts(Activity activity) {
        // Collects the text of every TextView in the window, in layout-tree order.
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of every row of the list, headers and footers included, shown or not. */
    private static List<String> rows(AbsListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is inflated anew with getView(i, null, list), which is why rows that are
            // off screen count; a list with no adapter gives an empty list.
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    private static List<String> texts(View view) {
        // Walks depth first, putting a view's own text before its children's.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches a case-insensitive substring, so the first view that contains
        // the text is returned.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the missing text in its message when no view shows it.
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    /** Opens the main screen's service tab and waits until its list shows the given row. */
    private static ListView serviceList(MainFragmentActivity main, String row) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("service");
        // The tab's list exists only after the tab has been created, so its presence is checked
        // before its rows.
        waitFor(() -> main.findViewById(R.id.search_list) != null
                && positionOf((ListView) main.findViewById(R.id.search_list), row) >= 0);
        return (ListView) main.findViewById(R.id.search_list);
    }
}
