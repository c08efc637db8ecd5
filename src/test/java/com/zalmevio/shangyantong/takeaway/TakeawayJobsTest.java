/*
 * Robolectric tests that drive the app's takeaway screens against a BackendServer started signed
 * in for each test, then check what the screens show and what the server's JSON state and received
 * calls record. No activity stack runs here, so each test builds screens directly. When one screen
 * starts another, the test takes the started intent from the shadow activity and builds the next
 * screen from it. Results go back to the caller through receiveResult. Asynchronous loads are
 * awaited with waitFor polling. Shared helpers open the restaurant list and a menu, fill and check
 * out a cart, and read row texts straight from adapters.
 */
package com.zalmevio.shangyantong.takeaway;

import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.startSignedIn;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.offstaff.activity.ApproveArcCodeActivity;
import com.zalmevio.shangyantong.takeaway.activity.CheckOrderInfoActivity;
import com.zalmevio.shangyantong.takeaway.activity.EditTakeoutAddressActivity;
import com.zalmevio.shangyantong.takeaway.activity.SearchLandmarkActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayEvaluateActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayOrderNoticeActivity;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TabHost;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.takeaway.activity.CheckOrderActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutAddressActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderListActivity;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;
import com.yydcdut.sdlv.SlideAndDragListView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.zalmevio.shangyantong.activity.AccountJobsTest;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Takeaway jobs against the backend stand-in, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayJobsTest {

    /**
     * Each test gets its own server from setUp; tests read its state and its log of received calls
     * to see what the screens sent.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Signs in with a test token and starts the server that every screen in the test talks to.
        backend = startSignedIn("takeaway-token");
        UserAccountManager.getInstance().requestProfile();
        // Blocks until the profile request has come back with the seeded account's uid, so no test
        // starts on a screen that still lacks the user.
        waitFor(() -> "10086".equals(UserAccountManager.getInstance().getUid()));
    }

    @After
    public void tearDown() {
        // Passes this test's server to stopAfterRequests from JobsTestSupport.
        stopAfterRequests(backend);
    }

    private JsonObject takeaway() {
        // The takeaway section of the server's JSON state. Tests edit it before opening screens
        // and read it back afterwards. The rating test polls an order object fetched earlier, so
        // it relies on this being the live object rather than a snapshot.
        return backend.state().getAsJsonObject("takeaway");
    }

    @Test
    public void restaurantsNearAHospitalFilterByCuisineAndChangeWithTheHospital() {
        // Type 0 opens the list by hospital, and the hospital id is expected to travel to the
        // server as the hospital_id parameter.
        Intent intent = new Intent(AppContext.getInstance(), TakeawayListActivity.class).putExtra("type", 0)
                .putExtra("lat", "31.21").putExtra("lng", "121.52").putExtra("hospitalName", "仁济医院东院").putExtra("hospitalId", "h7");
        TakeawayListActivity screen = Robolectric.buildActivity(TakeawayListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_takeaway);
        // The seeded data gives two restaurants near this hospital, in this order.
        waitFor(() -> names(list, R.id.item_restaurant_name_text).equals(Arrays.asList("浦建川味馆", "东院茶餐厅")));
        assertEquals("h7", backend.lastCall("/Waimai/restaurantList").param("hospital_id"));
        FilterBar filterBar = screen.findViewById(R.id.filter_bar);
        Button cuisine = (Button) filterBar.getTab("CategoryModel");
        // Opening the cuisine tab shows its option list inside the filter bar's show layout, and
        // the option is taken from there.
        cuisine.performClick();
        ListView cuisines = screen.findViewById(R.id.filter_bar_show_layout).findViewById(R.id.pre_restaurant_all_condititon_ListView);
        // Taps adapter row 1 through a freshly built view, which needs no layout pass. This should
        // request category "1" and leave one restaurant.
        cuisines.getAdapter().getView(1, null, cuisines).performClick();
        waitFor(() -> "1".equals(backend.lastCall("/Waimai/restaurantList").param("category"))
                && names(list, R.id.item_restaurant_name_text).equals(Arrays.asList("浦建川味馆")));
        // The cuisine tab takes the chosen option's label, while the sort tab keeps its default
        // text.
        assertEquals("川菜", cuisine.getText().toString());
        assertEquals("默认排序", ((Button) filterBar.getTab("sort")).getText().toString());

        // The city is set before the hospital search opens, and that search is then expected to
        // list three hospitals.
        CityManager.getInstance().setCityId("321");
        filterBar.getTab("hospital").performClick();
        ShadowActivity.IntentForResult toHospitals = shadowOf(screen).getNextStartedActivityForResult();
        HospitalSearchActivity hospitals = Robolectric.buildActivity(HospitalSearchActivity.class, toHospitals.intent).setup().get();
        ListView common = hospitals.findViewById(R.id.rlv_hospital_list);
        waitFor(() -> common.getAdapter().getCount() == 3);
        // Picking row 1 should select the hospital with id 501.
        common.performItemClick(null, 1, 0);
        // The search screen's result is handed back to the list by hand, so the list reloads for
        // the new hospital.
        shadowOf(screen).receiveResult(toHospitals.intent, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        waitFor(() -> "501".equals(backend.lastCall("/Waimai/restaurantList").param("hospital_id"))
                && names(list, R.id.item_restaurant_name_text).equals(Arrays.asList("思南路小馆")));
    }

    @Test
    public void aLandmarkFoundBySearchMakesANewAddress() {
        // Type 1 opens the form for a new address.
        EditTakeoutAddressActivity edit = Robolectric.buildActivity(EditTakeoutAddressActivity.class,
                new Intent(AppContext.getInstance(), EditTakeoutAddressActivity.class).putExtra("type", 1)).setup().get();
        // Submitting the empty form must not reach the server. After idling, no addAddress call
        // has been recorded.
        edit.findViewById(R.id.btn_edit_takeout_address_submit).performClick();
        idle();
        assertEquals(null, backend.lastCall("/Waimai/addAddress"));

        edit.findViewById(R.id.tv_edit_takeout_address_landmark).performClick();
        Intent searchIntent = shadowOf(edit).getNextStartedActivity();
        SearchLandmarkActivity search = Robolectric.buildActivity(SearchLandmarkActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_landmark_search_key_edit_text)).setText("仁济");
        ListView results = search.findViewById(R.id.search_landmark_list_view);
        // Footer rows are subtracted so that only real search results are counted.
        waitFor(() -> results.getAdapter().getCount() - results.getFooterViewsCount() == 1);
        results.performItemClick(null, 0, 0);
        // Choosing a result finishes the search screen, and its result intent carries the landmark
        // back to the form.
        assertTrue(search.isFinishing());
        shadowOf(edit).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        ((EditText) edit.findViewById(R.id.et_edit_takeout_address_address)).setText("急诊楼2层");
        // With a landmark and a detail line set, submitting should add the address and close the
        // form.
        edit.findViewById(R.id.btn_edit_takeout_address_submit).performClick();
        waitFor(edit::isFinishing);
        JsonArray addresses = takeaway().getAsJsonArray("addresses");
        // The new address is taken to be the last entry in the server's address list.
        JsonObject added = addresses.get(addresses.size() - 1).getAsJsonObject();
        assertEquals("仁济医院东院", added.getAsJsonObject("landmark").get("title").getAsString());
        assertEquals("急诊楼2层", added.get("address").getAsString());
        // The form returns the id the server gave the new address.
        assertEquals(added.get("address_id").getAsString(), shadowOf(edit).getResultIntent().getStringExtra("address_id"));
    }

    @Test
    public void confirmingTheMealThenRatingTheOrder() {
        // Opens the meal confirmation for order W9001 with an amount and matching invoice titles.
        Intent intent = new Intent(AppContext.getInstance(), CheckOrderInfoActivity.class).putExtra("order_num", "W9001")
                .putExtra("money", "180").putExtra("invoice_title", "示例医药有限公司").putExtra("restaurant_invoice_title", "示例医药有限公司");
        CheckOrderInfoActivity confirm = Robolectric.buildActivity(CheckOrderInfoActivity.class, intent).setup().get();
        confirm.findViewById(R.id.btn_order_confirm_confirm).performClick();
        // Confirming should finish the screen and move the seeded first order to state 5.
        waitFor(confirm::isFinishing);
        JsonObject order = takeaway().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(5, order.get("order_state").getAsInt());

        // After confirming, the screen goes on to the rating screen for the same order number.
        Intent rate = shadowOf(confirm).getNextStartedActivity();
        assertEquals("W9001", rate.getStringExtra("order_num"));
        TakeawayEvaluateActivity evaluate = Robolectric.buildActivity(TakeawayEvaluateActivity.class, rate).setup().get();
        // All three star ratings are set to 5 before submitting.
        for (int id : new int[]{R.id.srv_menu_evaluate_star, R.id.srv_restaurant_environment_evaluate_star, R.id.srv_service_evaluate_star}) {
            ((StarRatingView) evaluate.findViewById(id)).setAppraise(5);
        }
        evaluate.findViewById(R.id.submit_btn).performClick();
        // Polls the order object fetched above until the server has attached a rating to it.
        waitFor(() -> order.has("rating"));
        assertEquals(5, order.getAsJsonObject("rating").getAsJsonArray("list").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void anApprovalCodeIsChosenFromTheList() {
        ApproveArcCodeActivity screen = Robolectric.buildActivity(ApproveArcCodeActivity.class).setup().get();
        // The approval-code screen's content layout is a ListView, which is loaded with one code
        // from the server.
        ListView list = (ListView) screen.getContentLayout();
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Tapping the code returns it under the approvalCode extra.
        assertEquals("ARC-2024-01", shadowOf(screen).getResultIntent().getStringExtra("approvalCode"));
    }

    @Test
    public void dishesPickedOnTheMenuMakeTheCartTotal() {
        TakeawayMenuActivity menu = openMenu();
        Button ok = menu.findViewById(R.id.btn_takeaway_menu_ok);
        // With an empty cart the button reports the full shortfall of 60 and stays disabled.
        assertEquals("还差60起送", ok.getText().toString());
        // Row 2's dish leaves 22 to go, so it costs 60 - 22 = 38. The button stays disabled.
        addDish(menu, 2);
        assertEquals("还差22元起送", ok.getText().toString());
        assertFalse(ok.isEnabled());
        // Adding row 1 brings the total to 106, so that dish costs 106 - 38 = 68. Two dishes clear
        // the minimum and enable the button.
        addDish(menu, 1);
        assertEquals("共106元", ((TextView) menu.findViewById(R.id.tv_takeaway_menu_money)).getText().toString());
        assertEquals("2", ((TextView) menu.findViewById(R.id.tv_takeaway_menu_count)).getText().toString());
        assertTrue(ok.isEnabled());

        // The notice strip shows the restaurant's discount rule.
        assertEquals("满200减20", ((TextView) menu.findViewById(R.id.tv_takeaway_menu_notice)).getText().toString());
        // Tapping the strip opens a popup, read back through the application shadow, with the
        // restaurant's name, per-person figure and a two-row list.
        menu.findViewById(R.id.fl_takeaway_menu_notice).performClick();
        View notices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("蜀香小厨", ((TextView) notices.findViewById(R.id.restaurant_name)).getText().toString());
        assertEquals("人均 ¥55", ((TextView) notices.findViewById(R.id.discount_price)).getText().toString());
        assertEquals(2, ((ListView) notices.findViewById(R.id.resturant_list_view)).getAdapter().getCount());
    }

    @Test
    public void dishesAddingUpExactlyToTheMinimumEnableTheOrder() {
        // Reprices the first two dishes of restaurant 801's first menu group before the menu
        // screen loads them.
        JsonArray dishes = takeaway().getAsJsonObject("menus").getAsJsonObject("801").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("menu");
        // 32.3 + 27.7 equals the minimum of 60 exactly, so the cart must count this sum as
        // reaching the minimum, not falling short of it.
        dishes.get(0).getAsJsonObject().addProperty("price", "32.3");
        dishes.get(1).getAsJsonObject().addProperty("price", "27.7");
        TakeawayMenuActivity menu = openMenu();
        // The assertions hold only if rows 1 and 2 show the two repriced dishes.
        addDish(menu, 1);
        addDish(menu, 2);
        Button ok = menu.findViewById(R.id.btn_takeaway_menu_ok);
        // Once the minimum is met, the shortfall text gives way to the ready label.
        assertEquals("选好了", ok.getText().toString());
        assertTrue(ok.isEnabled());
    }

    @Test
    public void anotherRestaurantHasItsOwnMenuPerPersonFigureAndFees() {
        // Row 1 of the restaurant list opens a different restaurant, with its own dishes, a
        // minimum of 80 and its own popup figures.
        TakeawayMenuActivity menu = openMenu(1);
        ListView dishes = menu.findViewById(R.id.lv_takeaway_menu_menu);
        assertEquals("明炉烧鹅", ((TextView) dishes.getAdapter().getView(1, null, dishes).findViewById(R.id.tv_takeaway_food_name)).getText().toString());
        assertEquals("还差80起送", ((Button) menu.findViewById(R.id.btn_takeaway_menu_ok)).getText().toString());
        menu.findViewById(R.id.fl_takeaway_menu_notice).performClick();
        View notices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("粤来粤好", ((TextView) notices.findViewById(R.id.restaurant_name)).getText().toString());
        assertEquals("人均 ¥80", ((TextView) notices.findViewById(R.id.discount_price)).getText().toString());

        // One dish is enough here to pass the minimum, since tapping the button starts checkout.
        addDish(menu, 1);
        menu.findViewById(R.id.btn_takeaway_menu_ok).performClick();
        // The checkout screen is started once the menu has finished its request.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        CheckOrderActivity check = Robolectric.buildActivity(CheckOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Waits until checkout has loaded and enabled its submit button before reading the totals.
        waitFor(check.findViewById(R.id.check_order_submit_text)::isEnabled);
        // The hint shows 9 of fees, so the single dish costs 97 - 9 = 88.
        assertEquals("￥97", ((TextView) check.findViewById(R.id.check_order_money_text)).getText().toString());
        assertEquals("(含配送、餐盒费9元)", ((TextView) check.findViewById(R.id.check_order_money_hint_text)).getText().toString());
        // The form's divider lines are drawn by the layout itself.
        assertFalse(check.findViewById(R.id.ll_standard_configuration).willNotDraw());
    }

    @Test
    public void theCartIsCheckedAndSubmittedForAChosenTimeThenListedAmongTakeawayOrders() {
        // Replaces the delivery slots with two dates, the first with two times, so the time picker
        // has known entries.
        takeaway().getAsJsonObject("delivery_time").add("list", JsonParser.parseString(
                "[{\"date\":\"2024-06-22\",\"time\":[\"18:00\",\"18:30\"]},{\"date\":\"2024-06-23\",\"time\":[\"12:00\"]}]"));
        CheckOrderActivity check = checkOutOneDishForThree();
        assertEquals("￥75", ((TextView) check.findViewById(R.id.check_order_money_text)).getText().toString());
        // Switching to a reservation shows the time row, and the order is then sent with
        // is_delivery "0".
        check.findViewById(R.id.check_order_reservation_radio_btn).performClick();
        HorizontalItemView time = check.findViewById(R.id.check_order_time_item_view);
        assertEquals(View.VISIBLE, time.getVisibility());
        time.performClick();
        // The picker dialog is the latest dialog. Value 1 selects the first date's second time.
        Dialog times = ShadowDialog.getLatestDialog();
        ((NumberPicker) times.findViewById(R.id.time_number_picker)).setValue(1);
        times.findViewById(R.id.okBtn).performClick();
        assertEquals("2024-06-22 18:30", time.getValueText());
        idle(); // the form's taps are debounced until the next frame
        // The first submit brings up a confirmation. Cancel dismisses it without sending, which
        // the count of one orderBook call checks further down.
        check.findViewById(R.id.check_order_submit_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel_btn).performClick();
        idle();
        // The second submit goes through the hint dialog and then places the order.
        check.findViewById(R.id.check_order_submit_text).performClick();
        confirmTheLaidOutHints();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        // Exactly one orderBook request reached the server, so the cancelled attempt sent nothing.
        assertEquals(1, backend.received().stream().filter(call -> call.path.equals("/Waimai/orderBook")).count());
        JsonArray orders = takeaway().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("2024-06-22", order.get("delivery_date").getAsString());
        assertEquals("18:30", order.get("delivery_clock").getAsString());
        assertEquals("0", backend.lastCall("/Waimai/orderBook").param("is_delivery"));
        // After booking, the screen opens the new order by the oid the server assigned.
        assertEquals(order.get("oid").getAsString(), shadowOf(check).getNextStartedActivity().getStringExtra("id"));
        assertEquals("801", order.get("restaurant_id").getAsString());
        assertEquals("3", order.get("people_num").getAsString());
        // The approval code typed into the entrance row and the three diners picked in the
        // checkout helper reach the stored order.
        assertEquals("CN123", order.get("approval_code").getAsString());
        assertEquals("张江高科技园区8号楼3层", order.get("address").getAsString());
        assertEquals(101, order.getAsJsonArray("list").get(0).getAsJsonObject().get("menu_id").getAsInt());

        // The order list, opened by link, should now hold the two seeded orders plus the new one.
        ListView rows = openOrderListByLink();
        waitFor(() -> storeNames(rows).size() == 3);
        assertEquals("蜀香小厨", storeNames(rows).get(0));
    }

    @Test
    public void theOrderIsSentOnlyOnceTheOrderingNoticeIsAccepted() {
        // Setting need_order_hint makes checkout open the notice page at the given URL before it
        // sends anything.
        takeaway().getAsJsonObject("delivery_time").addProperty("need_order_hint", 1);
        takeaway().getAsJsonObject("delivery_time").addProperty("order_hint_url", "http://static.example/notice.html");
        int before = takeaway().getAsJsonArray("orders").size();
        CheckOrderActivity check = checkOutOneDishForThree();
        check.findViewById(R.id.check_order_submit_text).performClick();
        confirmTheLaidOutHints();
        // Submitting leads, after the hint dialog, to the notice page started for a result.
        ShadowActivity.IntentForResult notice = shadowOf(check).getNextStartedActivityForResult();
        assertEquals("http://static.example/notice.html", notice.intent.getStringExtra("url"));
        TakeawayOrderNoticeActivity page = Robolectric.buildActivity(TakeawayOrderNoticeActivity.class, notice.intent).setup().get();
        page.findViewById(R.id.confirm_btn).performClick();
        // Confirming on the notice page alone adds no order, because the checkout screen has not
        // yet received the result.
        assertEquals(before, takeaway().getAsJsonArray("orders").size());

        // Only after the page's result code is handed back does checkout send the order, adding
        // one entry.
        shadowOf(check).receiveResult(notice.intent, shadowOf(page).getResultCode(), null);
        waitFor(() -> takeaway().getAsJsonArray("orders").size() == before + 1);
    }

    /** Lets the shown order-hint dialog lay out as a frame draws it, then taps its "确定". */
    private static void confirmTheLaidOutHints() {
        Dialog hints = ShadowAlertDialog.getLatestAlertDialog();
        // Runs the main looper for 100 ms so that the dialog's list gets a real layout. A zero
        // height would mean the hints were never laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(hints.findViewById(R.id.list_view).getHeight() > 0);
        hints.findViewById(R.id.determine_btn).performClick();
    }

    /** The menu's cart of one dish checked out for three diners under a CN number, ready to submit. */
    private CheckOrderActivity checkOutOneDishForThree() {
        TakeawayMenuActivity menu = openMenu();
        addDish(menu, 1);
        // Moving from the menu to checkout uses restaurant 0's cart with the row-1 dish.
        menu.findViewById(R.id.btn_takeaway_menu_ok).performClick();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        CheckOrderActivity check = Robolectric.buildActivity(CheckOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The entrance row only takes a value once checkout has loaded, so the helper waits for
        // the enabled submit button first.
        waitFor(check.findViewById(R.id.check_order_submit_text)::isEnabled);
        ((HorizontalItemView) check.findViewById(R.id.default_horizontal_entrance_view)).setValueText("CN123");
        // The diner count is picked in a number-picker dialog and confirmed with its OK button.
        check.findViewById(R.id.check_order_person_number_item_view).performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        ((NumberPicker) people.findViewById(R.id.number_picker)).setValue(3);
        people.findViewById(R.id.okBtn).performClick();
        // Idles once so the form's debounced taps are ready for the caller's submit.
        idle();
        return check;
    }

    @Test
    @Config(shadows = {AccountJobsTest.RealTabHost.class, AccountJobsTest.RealTabSpec.class})
    public void theOrdersTabListsTakeawayOrdersInACityWhereTakeawayIsItsOnlyKind() {
        // Guangzhou, city 76, has takeaway as its only order kind, so the orders tab shows the
        // order list directly.
        MainFragmentActivity main = openOrdersTab("广州", "76");
        // The tab builds its list asynchronously, so the view is polled until it exists.
        waitFor(() -> main.findViewById(R.id.order_list_view) != null);
        // The pull-to-refresh wrapper holds the ListView whose adapter supplies the rows.
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.order_list_view)).getRefreshableView();
        waitFor(() -> storeNames(rows).size() == 2);
        assertEquals(Arrays.asList("巴蜀人家", "蜀香小厨"), storeNames(rows));
    }

    @Test
    @Config(shadows = {AccountJobsTest.RealTabHost.class, AccountJobsTest.RealTabSpec.class})
    public void theOrdersTabOfACityWithBothKindsLeadsToTheTakeawayOrders() {
        // Shanghai, city 321, has two order kinds, so the tab first shows a list of kinds.
        MainFragmentActivity main = openOrdersTab("上海", "321");
        // Waits for both the kinds list view and its adapter, since either may still be missing.
        waitFor(() -> main.findViewById(R.id.container_list_view) != null
                && ((ListView) main.findViewById(R.id.container_list_view)).getAdapter() != null);
        ListView kinds = main.findViewById(R.id.container_list_view);
        assertEquals(2, kinds.getAdapter().getCount());
        // Row 1 of the kinds list starts the takeaway order list, which is checked to resolve and
        // is then opened.
        kinds.performItemClick(null, 1, 0);
        ListView rows = openOrderList(shadowOf(main).getNextStartedActivity());
        waitFor(() -> storeNames(rows).size() == 2);
    }

    /** Starts the app from the launcher in that city and shows the main screen's orders tab. */
    private static MainFragmentActivity openOrdersTab(String cityName, String cityId) {
        // The city is set before launch so that the main screen's tabs are built for it.
        CityManager.getInstance().setCityName(cityName);
        CityManager.getInstance().setCityId(cityId);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent goes to the login screen, which with a signed-in account starts the
        // main screen.
        HomeLoginActivity home = Robolectric.buildActivity(HomeLoginActivity.class, launcher).setup().get();
        // The main screen is built from the intent the login screen started.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("order");
        return main;
    }

    @Test
    public void aDeletedAddressLeavesTheListAndTheBackend() {
        // Opens the address list for restaurant 801, which has one seeded address.
        TakeoutAddressActivity screen = Robolectric.buildActivity(TakeoutAddressActivity.class,
                new Intent(AppContext.getInstance(), TakeoutAddressActivity.class).putExtra("rid", "801")).setup().get();
        SlideAndDragListView list = screen.findViewById(R.id.takeout_address_list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Triggers the row's first slide-menu action on row 0, which deletes the address.
        list.performMenuItemClick(0, 0, -1);
        // The server drops the address first.
        waitFor(() -> takeaway().getAsJsonArray("addresses").size() == 0);
        // the answer reaches the list after the stand-in has deleted the address
        waitFor(() -> {
            // Each poll runs the main looper for 100 ms, so the delete's answer is delivered and
            // the adapter can drop the row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getCount() == 0;
        });
    }

    @Test
    public void aPaidOrdersConfirmationLetterIsSentAgain() {
        // The seeded account has two takeaway orders.
        ListView rows = openOrderListByLink();
        waitFor(() -> storeNames(rows).size() == 2);
        // Taps a freshly built view of row 0. Its click starts the detail screen from the list's
        // activity, which is the row's context.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent open = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        TakeoutOrderDetailActivity detail = Robolectric.buildActivity(TakeoutOrderDetailActivity.class, open).setup().get();
        LinearLayout buttons = detail.findViewById(R.id.takeout_order_bottom_btn_layout);
        // The bottom buttons are added only after the detail has loaded, so the layout is polled
        // until it has a child.
        waitFor(() -> buttons.getChildCount() > 0);
        Button resend = (Button) buttons.getChildAt(0);
        assertEquals("重发消费确认函", resend.getText().toString());
        resend.performClick();
        // Waits both for the resend request and for the popup that reports where the letter was
        // sent.
        waitFor(() -> backend.lastCall("/order/resendEmail") != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("消费确认函已发送至 zhangwei@corp.example", ((TextView) result.findViewById(R.id.dialog_content_text)).getText().toString());
    }

    @Test
    public void anOrderOpenedWithoutSayingWhereFromGoesBackOnBack() {
        // The data extra carries only an oid, and the restaurant name shown later can only come
        // from loading that order.
        Intent open = new Intent(AppContext.getInstance(), TakeoutOrderDetailActivity.class).putExtra("data", "{\"oid\":\"9001\"}");
        TakeoutOrderDetailActivity detail = Robolectric.buildActivity(TakeoutOrderDetailActivity.class, open).setup().get();
        TextView restaurant = detail.findViewById(R.id.takeout_order_restaurant_name_text);
        waitFor(() -> "蜀香小厨".equals(restaurant.getText().toString()));
        // With no extra saying where the screen was opened from, back simply finishes the detail.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /** The takeaway list near the seeded address, then the first restaurant's menu as a tap on it opens it. */
    private TakeawayMenuActivity openMenu() {
        // Row 0 is the first restaurant, id 801, whose menu the cart tests use.
        return openMenu(0);
    }

    /** The takeaway list near the seeded address, then the menu of the restaurant in that row as a tap on it opens it. */
    private TakeawayMenuActivity openMenu(int row) {
        // Type 1 lists restaurants near a delivery address given by title, detail line and
        // coordinates.
        Intent intent = new Intent(AppContext.getInstance(), TakeawayListActivity.class).putExtra("type", 1)
                .putExtra("title", "张江高科技园区").putExtra("address", "8号楼3层").putExtra("lat", "31.2035").putExtra("lng", "121.5908");
        TakeawayListActivity screen = Robolectric.buildActivity(TakeawayListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_takeaway);
        // Counts only the restaurant rows. Headers and footers are excluded, and three restaurants
        // are expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        // ListView positions include header rows, so the header count is added to reach the
        // restaurant in that row.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        TakeawayMenuActivity menu = Robolectric.buildActivity(TakeawayMenuActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView dishes = menu.findViewById(R.id.lv_takeaway_menu_menu);
        // The menu is ready once its dish adapter is set.
        waitFor(() -> dishes.getAdapter() != null);
        return menu;
    }

    private static void addDish(TakeawayMenuActivity menu, int position) {
        ListView dishes = menu.findViewById(R.id.lv_takeaway_menu_menu);
        // Builds a fresh view of the row, so no layout pass is needed, and taps its add button.
        // The cart changes through the adapter's listener.
        dishes.getAdapter().getView(position, null, dishes).findViewById(R.id.switch_button_add_but_view).performClick();
    }

    private static ListView openOrderListByLink() {
        // The link is a VIEW intent with the app's own scheme and package, so it can only resolve
        // inside this app.
        return openOrderList(new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://waimaiorderlist")).setPackage(AppContext.getInstance().getPackageName()));
    }

    /** Opens the takeaway order list that the link resolves to. */
    private static ListView openOrderList(Intent link) {
        // Checks that the manifest routes the link to the order list before the screen is built
        // from that same intent.
        assertEquals(TakeoutOrderListActivity.class.getName(),
                AppContext.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        TakeoutOrderListActivity screen = Robolectric.buildActivity(TakeoutOrderListActivity.class, link).setup().get();
        // Returns the ListView inside the pull-to-refresh wrapper, whose adapter holds the order
        // rows.
        return ((PullToRefreshListView) screen.findViewById(R.id.order_list_view)).getRefreshableView();
    }

    private static List<String> storeNames(ListView rows) {
        // Each order row's store name comes from its txt_store_name view.
        return names(rows, R.id.txt_store_name);
    }

    /** The texts of the view of that id in each row that has one. */
    private static List<String> names(ListView rows, int id) {
        List<String> names = new ArrayList<>();
        // The adapter is checked on every pass, so a list still loading yields an empty result
        // instead of failing.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView. This reads every row, including
            // rows not on screen.
            TextView name = rows.getAdapter().getView(i, null, rows).findViewById(id);
            // Rows without a view of that id, such as headers or footers, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
