package com.zalmevio.shangyantong.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Booking and approval jobs against the backend stand-in, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        AppContext app = AppContext.getInstance();
        AppBackend.pointAppAt(app, backend);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("order-token", "zhangwei");
        backend.state().add("tokens", tokens);
        PreferenceUtils.putString(app, "token", "order-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bookingATableStoresTheOrderAndOpensTheSuccessPage() {
        Intent intent = new Intent(AppContext.getInstance(), AddOrderActivity.class).putExtra("store_id", "101");
        AddOrderActivity screen = Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
        AddOrderBinding binding = DataBindingUtil.getBinding((android.view.View) screen.findViewById(R.id.loading_view).getParent());
        waitFor(() -> "2024-06-20 11:30".equals(binding.itemFirst.getValueText()));
        assertEquals("101", backend.lastCall("/order/preOrderInfo").param("rid"));
        binding.itemSecond.setValueText("3");
        binding.btnFirst.performClick();
        // This channel's booking hints come first; "我已知晓" sends the booking.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(screen).getNextStartedActivity() != null || screen.isFinishing());
        JsonObject booked = last(backend.state().getAsJsonArray("orders"));
        assertEquals("3", booked.get("people_num").getAsString());
        assertEquals("11:30", booked.get("yuyue_clock").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmingConsumptionSendsTheDiscountTypeAndMarksTheOrderToPay() {
        Intent detail = new Intent(AppContext.getInstance(), OrderConfirmActivity.class)
                .putExtra("confirm_type", 2).putExtra("order_type", 0);
        detail.putExtra("model", com.zalmevio.datamodel.JsonHelper.parseElement(
                backend.state().getAsJsonArray("orders").get(3), com.zalmevio.shangyantong.datamodel.OrderDetailModel.class));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, detail).setup().get();
        ((TextView) confirm.findViewById(R.id.et_confirm_original_cost)).setText("1000");
        ((TextView) confirm.findViewById(R.id.et_confirm_people)).setText("4");
        confirm.findViewById(R.id.btn_confirm_next).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("confirm_type"));
        assertEquals("900.00", next.getStringExtra("money"));

        OrderConfirmDetailActivity bill = Robolectric.buildActivity(OrderConfirmDetailActivity.class, next).setup().get();
        bill.findViewById(R.id.order_but_confirm).performClick();
        waitFor(() -> backend.state().getAsJsonArray("orders").get(3).getAsJsonObject().get("order_state").getAsInt() == 3);
        assertEquals("2", backend.lastCall("/order/confirm").param("type"));
    }

    @Test
    public void approvalCentreLoadsTheNextPageOfApplicants() {
        JNJApplicantActivity centre = Robolectric.buildActivity(JNJApplicantActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) centre.findViewById(R.id.refresh_list_view)).getRefreshableView();
        waitFor(() -> backend.lastCall("/offstaff/waitApprovalApplicantList") != null && list.getAdapter() != null
                && list.getAdapter().getCount() > 10);
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list);
        waitFor(() -> "1".equals(backend.lastCall("/offstaff/waitApprovalApplicantList").param("p")));
        idle();
        assertEquals("1", backend.lastCall("/offstaff/waitApprovalApplicantList").param("p"));
    }

    @Test
    public void approvingAllOfAnApplicantsOrdersUpdatesThem() {
        Intent intent = new Intent(AppContext.getInstance(), JNJWaitApproveOrderListActivity.class)
                .putExtra("user_id", "2001").putExtra("user_name", "陈晨").putExtra("user_amount", "350");
        JNJWaitApproveOrderListActivity screen = Robolectric.buildActivity(JNJWaitApproveOrderListActivity.class, intent).setup().get();
        waitFor(() -> backend.lastCall("/offstaff/underlingApprovalOrderList") != null);
        idle();
        for (int i = 0; i < 2; i++) {
            ListView list = ((PullToRefreshListView) screen.findViewById(R.id.jnj_wait_approve_order_list_view)).getRefreshableView();
            list.performItemClick(null, i + list.getHeaderViewsCount(), i);
        }
        screen.findViewById(R.id.jnj_wait_approve_agree_btn).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.popup_window_right_btn).performClick();
        waitFor(() -> backend.lastCall("/offstaff/approveOrder") != null);
        assertEquals("1", backend.lastCall("/offstaff/approveOrder").param("type"));
        for (JsonElement order : backend.state().getAsJsonArray("jnj_approvals")) {
            if (order.getAsJsonObject().get("user_id").getAsString().equals("2001")) {
                assertEquals(2, order.getAsJsonObject().get("status").getAsInt());
            }
        }
    }

    @Test
    public void approvedOrdersSurviveAFirstLoadError() {
        backend.route("/offstaff/underlingApprovalOrderList", call -> {
            throw new BackendServer.Refusal(500, "服务异常");
        });
        Intent intent = new Intent(AppContext.getInstance(), JNJApproveOrderListActivity.class).putExtra("user_id", "2002");
        Activity screen = Robolectric.buildActivity(JNJApproveOrderListActivity.class, intent).setup().get();
        waitFor(() -> backend.lastCall("/offstaff/underlingApprovalOrderList") != null);
        idle();
        assertTrue(!screen.isFinishing());
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
