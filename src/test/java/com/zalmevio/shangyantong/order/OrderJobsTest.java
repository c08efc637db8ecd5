/*
 * Exercises the booking, order-detail and approval screens under Robolectric by building each
 * activity from the intent the previous screen started, then checking both the rendered views and
 * the JSON state held by the BackendServer. Every test gets a fresh server from startSignedIn and
 * hands it to stopAfterRequests afterwards. Loads happen asynchronously, so the tests poll with
 * waitFor before asserting, and call idle where a tab switch, dialog or page request has to settle
 * first. The private helpers at the end find views, popups and stored orders, so assertions can
 * read server state directly instead of going through the UI.
 */
package com.zalmevio.shangyantong.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.startSignedIn;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.useChannel;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.order.activity.BookingEvaluateActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.RegActivity;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import org.robolectric.shadows.ShadowActivity;
import java.util.ArrayList;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJApplicantActivity;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJWaitApproveOrderListActivity;
import com.zalmevio.shangyantong.order.activity.AddOrderActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmDetailActivity;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.databinding.AddOrderBinding;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking and approval jobs against the backend stand-in, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {com.zalmevio.shangyantong.activity.AccountJobsTest.RealTabHost.class,
        com.zalmevio.shangyantong.activity.AccountJobsTest.RealTabSpec.class})
public class OrderJobsTest {

    // The server for the current test. Tests read its state() JSON and sometimes change it
    // directly, and lastCall(path) returns the most recent request to a path, or null if none was
    // made.
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A new signed-in server is created before every test, so no test depends on orders or
        // approvals that another test changed.
        backend = startSignedIn("order-token");
    }

    @After
    public void tearDown() throws Exception {
        stopAfterRequests(backend);
        // Clears the channel chosen by useChannel("msd") in the resend-email test, so later tests
        // start without a channel.
        useChannel(null);
    }

    @Test
    public void bookingATableStoresTheOrderWhoseDetailShowsTheRestaurant() {
        // The store id travels to the pre-order request as its rid parameter, which the check
        // below confirms.
        Intent intent = new Intent(AppContext.getInstance(), AddOrderActivity.class).putExtra("store_id", "101");
        AddOrderActivity screen = Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
        // DataBindingUtil.getBinding needs the bound root view, which is the parent of
        // loading_view. PayJobsTest.binding uses the same lookup.
        AddOrderBinding binding = DataBindingUtil.getBinding((android.view.View) screen.findViewById(R.id.loading_view).getParent());
        // The first item shows this reservation time only after the pre-order info has arrived, so
        // the form is edited only once it is populated.
        waitFor(() -> "2024-06-20 11:30".equals(binding.itemFirst.getValueText()));
        assertEquals("101", backend.lastCall("/order/preOrderInfo").param("rid"));
        binding.itemSecond.performClick();
        // The click on itemSecond opens the people picker as the latest dialog. Choosing 3 and
        // pressing ok should turn the item's text into "3人".
        Dialog people = ShadowDialog.getLatestDialog();
        ((NumberPicker) people.findViewById(R.id.number_picker)).setValue(3);
        people.findViewById(R.id.okBtn).performClick();
        assertEquals("3人", binding.itemSecond.getValueText());
        binding.btnFirst.performClick();
        // This channel's booking hints come first; "我已知晓" sends the booking.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes once the booking is accepted, so by this point the orders array
        // already holds the new entry.
        waitFor(screen::isFinishing);
        // The new booking is read as the last element of orders, so this relies on the server
        // appending new orders at the end.
        JsonObject booked = last(backend.state().getAsJsonArray("orders"));
        assertEquals("3", booked.get("people_num").getAsString());
        assertEquals("11:30", booked.get("yuyue_clock").getAsString());

        // The success page is built from the intent AddOrderActivity started, and its check-order
        // button in turn starts the detail page.
        SubmitSuccessActivity success = Robolectric.buildActivity(SubmitSuccessActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        success.findViewById(R.id.btn_submit_success_check_order).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(success).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        // The detail fills in asynchronously. Waiting on the restaurant name ensures the other
        // fields are set before they are read.
        waitFor(() -> "老城厢小馆".equals(text(page, R.id.order_detail_basis_restaurant_name_text)));
        assertEquals("黄浦示例路1号", text(page, R.id.order_detail_basis_address_text));
        assertEquals("021-55550001  (餐厅电话)", text(page, R.id.order_detail_basis_phone_text));
        assertEquals("发票信息：示例医药有限公司", text(page, R.id.order_company_invoice_title_text));
        // The reservation text joins the date, the weekday and the clock time, with two spaces
        // between each part.
        assertEquals("2024-06-20  周四  11:30", text(page, R.id.order_detail_basis_reservation_time_text));
        assertEquals("人均 ￥150", text(page, R.id.order_detail_basis_consume_money_text));
    }

    @Test
    public void confirmingConsumptionSendsTheDiscountTypeAndMarksTheOrderToPay() {
        // Opens the confirmation for the order at index 3 of the seeded orders, with confirm_type
        // 2.
        OrderConfirmActivity confirm = openConsumptionConfirm();
        ((TextView) confirm.findViewById(R.id.et_confirm_original_cost)).setText("1000");
        ((TextView) confirm.findViewById(R.id.et_confirm_people)).setText("4");
        confirm.findViewById(R.id.btn_confirm_next).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("confirm_type"));
        // Typing 1000 with discount type 2 gives "900.00", so the amount passed on is reduced from
        // the typed cost and always carries two decimals.
        assertEquals("900.00", next.getStringExtra("money"));

        OrderConfirmDetailActivity bill = Robolectric.buildActivity(OrderConfirmDetailActivity.class, next).setup().get();
        bill.findViewById(R.id.order_but_confirm).performClick();
        // The order polled here is the same index-3 order the confirmation was opened for. The
        // test waits until the server sets its order_state to 3.
        waitFor(() -> backend.state().getAsJsonArray("orders").get(3).getAsJsonObject().get("order_state").getAsInt() == 3);
        // The confirm request carries the same type, 2, that the intent passed in as confirm_type.
        assertEquals("2", backend.lastCall("/order/confirm").param("type"));
    }

    @Test
    public void aLoneDecimalPointInTheAmountIsRefusedWithAMessage() {
        OrderConfirmActivity confirm = openConsumptionConfirm();
        ((TextView) confirm.findViewById(R.id.et_confirm_original_cost)).setText(".");
        ((TextView) confirm.findViewById(R.id.et_confirm_people)).setText("4");
        // A lone "." is not a valid amount, so validation must stop on it.
        confirm.findViewById(R.id.btn_confirm_next).performClick();
        assertEquals("请填写正确的金额", ShadowToast.getTextOfLatestToast().trim());
        // No activity was started, which proves validation stopped before any navigation.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void approvalCentreLoadsTheNextPageOfApplicants() {
        JNJApplicantActivity centre = Robolectric.buildActivity(JNJApplicantActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) centre.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // More than ten rows means the first page of applicants has been rendered.
        waitFor(() -> backend.lastCall("/offstaff/waitApprovalApplicantList") != null && list.getAdapter() != null
                && list.getAdapter().getCount() > 10);
        ListAdapter adapter = list.getAdapter();
        // Asking the adapter for the last row's view is the step meant to prompt loading the next
        // page. The wait below confirms a request with p = 1.
        adapter.getView(adapter.getCount() - 1, null, list);
        waitFor(() -> "1".equals(backend.lastCall("/offstaff/waitApprovalApplicantList").param("p")));
        // After queued work runs, the last request must still be for page 1, so drawing the row
        // asked for exactly one more page.
        idle();
        assertEquals("1", backend.lastCall("/offstaff/waitApprovalApplicantList").param("p"));
    }

    @Test
    public void approvalCentresApprovedTabShowsPassedAndRefusedTotals() {
        JNJApplicantActivity centre = Robolectric.buildActivity(JNJApplicantActivity.class).setup().get();
        ((TabHost) centre.findViewById(android.R.id.tabhost)).setCurrentTabByTag("already_approve");
        // Lets the tab switch attach its fragment before the fragment is looked up by tag.
        idle();
        View tab = centre.getSupportFragmentManager().findFragmentByTag("already_approve").getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // The first item after the headers must be a JNJAlreadyApplicantModel, so rows belonging
        // to the pending tab cannot satisfy this wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantModel);
        // The row is built straight from the adapter at the header offset, so no layout pass is
        // needed.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("申请人: 刘洋", text(row, R.id.already_approve_name));
        assertEquals("1笔", text(row, R.id.already_approve_pass_num));
        assertEquals("0笔", text(row, R.id.already_approve_refuse_num));
    }

    @Test
    public void approvingAllOfAnApplicantsOrdersUpdatesThem() {
        // These extras name the applicant whose orders are shown. user_id 2001 is the key checked
        // against the server's approval rows below.
        Intent intent = new Intent(AppContext.getInstance(), JNJWaitApproveOrderListActivity.class)
                .putExtra("user_id", "2001").putExtra("user_name", "陈晨").putExtra("user_amount", "350");
        JNJWaitApproveOrderListActivity screen = Robolectric.buildActivity(JNJWaitApproveOrderListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.jnj_wait_approve_order_list_view)).getRefreshableView();
        // Waits until there are at least two order rows past the headers, because both of them are
        // selected next.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= list.getHeaderViewsCount() + 2);
        assertEquals("订座", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.jnj_approve_dining_type_text));
        for (int i = 0; i < 2; i++) {
            // Each click adds the header count to the position, so i = 0 and i = 1 select the
            // first two orders rather than header views.
            list.performItemClick(null, i + list.getHeaderViewsCount(), i);
        }
        // The agree button opens a confirmation dialog. idle lets that dialog appear before
        // getLatestDialog reads it.
        screen.findViewById(R.id.jnj_wait_approve_agree_btn).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.popup_window_right_btn).performClick();
        waitFor(() -> backend.lastCall("/offstaff/approveOrder") != null);
        // Type "1" is what the approve request carries for agreeing.
        assertEquals("1", backend.lastCall("/offstaff/approveOrder").param("type"));
        // Every approval row for applicant 2001 must end with status 2. If the server held no rows
        // for that applicant, this loop would check nothing.
        for (JsonElement order : backend.state().getAsJsonArray("jnj_approvals")) {
            if (order.getAsJsonObject().get("user_id").getAsString().equals("2001")) {
                assertEquals(2, order.getAsJsonObject().get("status").getAsInt());
            }
        }
    }

    @Test
    public void approvedOrdersSurviveAFirstLoadError() {
        // Overrides this endpoint so that every call fails with a 500 Refusal, which makes the
        // screen's first load an error.
        backend.route("/offstaff/underlingApprovalOrderList", call -> {
            throw new BackendServer.Refusal(500, "服务异常");
        });
        Intent intent = new Intent(AppContext.getInstance(), JNJApproveOrderListActivity.class).putExtra("user_id", "2002");
        Activity screen = Robolectric.buildActivity(JNJApproveOrderListActivity.class, intent).setup().get();
        waitFor(() -> backend.lastCall("/offstaff/underlingApprovalOrderList") != null);
        idle();
        // After the failed load has been handled, the screen must still be open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void ordersTabListsBookingsPageByPageAndOpensOne() {
        MainFragmentActivity main = openMain();
        // 北京 offers bookings alone, so its order tab is the booking list itself.
        CityManager.getInstance().setCityName("北京");
        // The city id is set together with the name, because openMain had set both to another
        // city.
        CityManager.getInstance().setCityId("52");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("order");
        // rows() counts only data rows, so 10 means the first page has loaded.
        waitFor(() -> main.findViewById(R.id.lv_order) != null && rows(main) == 10);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_order)).getRefreshableView();
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("已完成", text(first, R.id.order_item_order_status_message_text));

        // Selecting the last row and then reporting SCROLL_STATE_IDLE to the list's own scroll
        // listener imitates a user scrolling to the end. That should fetch page 1, growing the
        // list from 10 rows to 12.
        list.setSelection(list.getCount() - 1);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(main) == 12);
        assertEquals("1", backend.lastCall("/order/olist").param("p"));
        // The header count plus 11 is the 12th data row, which is the last row of the second page.
        View last = list.getAdapter().getView(list.getHeaderViewsCount() + 11, null, list);
        assertEquals("已取消", text(last, R.id.order_item_order_status_message_text));

        // The row view came from getView, so the click goes to the listener set on the row itself.
        first.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitFor(() -> "已完成".equals(text(detail.getWindow().getDecorView(), R.id.order_detail_status_message_text)));
        // The first row is order 7012, and the detail page requests that id.
        assertEquals("7012", backend.lastCall("/order/detail").param("id"));
    }

    @Test
    public void homeCardLinkOpensTheBookingWhichCanBeCancelled() {
        MainFragmentActivity main = openMain();
        // The entrance view exists only once the waiting-orders request has been answered, so the
        // test waits for both.
        waitFor(() -> backend.lastCall("/order/wait") != null && main.findViewById(R.id.ll_order_wait_entrance) != null);
        idle();
        main.findViewById(R.id.ll_order_wait_entrance).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        // Resolving the link through the package manager proves it matches OrderDetailActivity's
        // manifest entry, not merely that it names the class.
        assertEquals(OrderDetailActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, link).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "等待餐厅确认".equals(text(page, R.id.order_detail_status_message_text)));
        assertEquals(detail.getResources().getColor(R.color.order_status_wait_confirm_text_color),
                ((TextView) page.findViewById(R.id.order_detail_status_message_text)).getCurrentTextColor());
        // The cancel button opens a popup, and its btn_ok confirms the cancellation.
        button(detail, "取消订单").performClick();
        popup().getContentView().findViewById(R.id.btn_ok).performClick();
        // Cancelling sets the stored order_state to 7 and closes the detail page.
        waitFor(() -> order("7003").get("order_state").getAsInt() == 7 && detail.isFinishing());
    }

    @Test
    public void finishedBookingResendsTheEmailAndHandsOnToReceiptPhotos() throws Exception {
        // This channel is reset in tearDown.
        useChannel("msd");
        OrderDetailActivity detail = openDetail("7002");
        button(detail, "重发消费确认函").performClick();
        // The popup appears only after the resend request has been answered.
        waitFor(() -> popup() != null);
        assertEquals("发送成功", text(popup().getContentView(), R.id.dialog_title_text));

        detail.findViewById(R.id.add_photo).performClick();
        // The photo screen is started for a result, so this reads getNextStartedActivityForResult
        // to see its request code.
        ShadowActivity.IntentForResult photos = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), photos.intent.getComponent().getClassName());
        assertEquals("B7002", photos.intent.getStringExtra("order_num"));
        assertEquals(1001, photos.requestCode);
    }

    @Test
    public void payableBookingHandsTheOrderToThePayScreen() {
        // Order 7008 is the one that is waiting for payment.
        OrderDetailActivity detail = openDetail("7008");
        assertEquals("2024-06-08  周六  18:00", text(detail.getWindow().getDecorView(), R.id.order_detail_basis_reservation_time_text));
        assertEquals("人均 ￥150", text(detail.getWindow().getDecorView(), R.id.order_detail_basis_consume_money_text));
        button(detail, "立即支付").performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("B7008", pay.getStringExtra("order_num"));
        // The pay screen must receive exactly the money string stored for the order, with no
        // reformatting.
        assertEquals(order("7008").get("money").getAsString(), pay.getStringExtra("order_money"));
    }

    @Test
    public void ratingAFinishedBookingStoresTheRating() {
        OrderDetailActivity detail = openDetail("7005");
        button(detail, "对本次服务评价").performClick();
        Intent rate = shadowOf(detail).getNextStartedActivity();
        BookingEvaluateActivity screen = Robolectric.buildActivity(BookingEvaluateActivity.class, rate).setup().get();
        // Clicking the last child of each star row gives the highest score, which is why the first
        // entry below is expected to be 5.
        for (int id : new int[]{R.id.srv_menu_evaluate_star, R.id.srv_restaurant_environment_evaluate_star, R.id.srv_service_evaluate_star}) {
            ViewGroup stars = (ViewGroup) screen.findViewById(id);
            stars.getChildAt(stars.getChildCount() - 1).performClick();
        }
        ((EditText) screen.findViewById(R.id.evaluate_edit_text)).setText("菜品很好");
        screen.findViewById(R.id.submit_btn).performClick();
        // Waits for the rating to be stored and for the screen to close.
        waitFor(() -> order("7005").has("rating") && screen.isFinishing());
        JsonObject rating = order("7005").getAsJsonObject("rating");
        assertEquals("菜品很好", rating.get("rating_content").getAsString());
        assertEquals(5, rating.getAsJsonArray("list").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void paymentFailureLinkOpensTheHelpPage() {
        // Changes server state before the page opens, so order 7006 loads with order_state 5,
        // which shows the pay-failure entrance.
        order("7006").addProperty("order_state", 5);
        OrderDetailActivity detail = openDetail("7006");
        detail.findViewById(R.id.order_detail_pay_failure_entrance_text).performClick();
        RegActivity help = Robolectric.buildActivity(RegActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("支付失败", text(help.getWindow().getDecorView(), R.id.title_bar_title));
        // Only the end of the loaded URL is checked, so the host part does not matter.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("/paymentFailed/company/sytlilly"));
    }

    @Test
    public void tappingTheRestaurantOfALinkedOrderBeforeItsDetailArrivesOpensNothing() {
        // A page's link hands the order over as JSON and shows no loading view over the page meanwhile;
        // the stand-in answers nothing while its state is held, so the tap comes before the detail.
        Intent link = new Intent(AppContext.getInstance(), OrderDetailActivity.class).putExtra("data", "{\"oid\":\"7006\"}");
        // The lock must not outlast this block, or the server could not answer later calls. It is
        // released as soon as the assertion is done.
        synchronized (backend.state()) {
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, link).setup().get();
            detail.findViewById(R.id.order_detail_basis_restaurant_layout).performClick();
            // No activity was started, so the tap did nothing while the detail was still missing.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    /** The consumption confirmation of the seeded order 4, with the discount type, as its detail opens it. */
    private OrderConfirmActivity openConsumptionConfirm() {
        // confirm_type 2 selects the discount type, and order_type 0 marks a booking.
        Intent detail = new Intent(AppContext.getInstance(), OrderConfirmActivity.class)
                .putExtra("confirm_type", 2).putExtra("order_type", 0);
        // The model is parsed from the server's index-3 order, so it matches the order the confirm
        // test later polls.
        detail.putExtra("model", com.zalmevio.datamodel.JsonHelper.parseElement(
                backend.state().getAsJsonArray("orders").get(3), com.zalmevio.shangyantong.datamodel.OrderDetailModel.class));
        return Robolectric.buildActivity(OrderConfirmActivity.class, detail).setup().get();
    }

    private MainFragmentActivity openMain() {
        // Clears the UpdateChecker singleton by reflection, so each main screen starts without an
        // instance left over from an earlier test.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zalmevio.shangyantong.common.UpdateChecker.class, "instance", null);
        // Each main screen starts in this city. ordersTabListsBookings... switches to another city
        // afterwards.
        com.zalmevio.shangyantong.common.CityManager.getInstance().setCityName("上海");
        com.zalmevio.shangyantong.common.CityManager.getInstance().setCityId("321");
        // The login is asynchronous. uid 10086 appearing means it has completed.
        UserAccountManager.getInstance().login("zhangwei", "pass1234");
        waitFor(() -> "10086".equals(UserAccountManager.getInstance().getUid()));
        // A launcher intent starts HomeLoginActivity, and the main screen is built from the intent
        // that it starts next.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeLoginActivity home = Robolectric.buildActivity(HomeLoginActivity.class, launcher).setup().get();
        return Robolectric.buildActivity(MainFragmentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The detail page opened the way the success page opens it, logged in as the orders' owner. */
    private OrderDetailActivity openDetail(String orderId) {
        // Refreshes the profile and waits for the owner's uid, so the detail page loads as the
        // orders' owner.
        UserAccountManager.getInstance().requestProfile();
        waitFor(() -> "10086".equals(UserAccountManager.getInstance().getUid()));
        Intent intent = new Intent(AppContext.getInstance(), OrderDetailActivity.class).putExtra("order_id", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The page counts as rendered once it shows either bottom buttons or a status text.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.order_detail_bottom_btn_layout)).getChildCount() > 0
                || !text(detail.getWindow().getDecorView(), R.id.order_detail_status_message_text).isEmpty());
        return detail;
    }

    private static int rows(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_order)).getRefreshableView();
        // Returns 0 until an adapter is set. Otherwise it returns the count minus header and
        // footer views.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only the bottom button layout. found.get(0) throws if no button carries the
        // label.
        activity.findViewById(R.id.order_detail_bottom_btn_layout).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static PopupWindow popup() {
        // Returns null until a popup has been shown, and popup() != null waits on exactly that.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Walks through orders looking for the matching order_id and returns null if none matches.
    private JsonObject order(String id) {
        for (JsonElement order : backend.state().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                // Returns the stored object itself, so changing it, as the pay-failure test does,
                // changes server state.
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        // Throws if the array is empty.
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
