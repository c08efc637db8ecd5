package com.zalmevio.shangyantong.takeaway;

import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.offstaff.activity.ApproveArcCodeActivity;
import com.zalmevio.shangyantong.takeaway.activity.CheckOrderInfoActivity;
import com.zalmevio.shangyantong.takeaway.activity.EditTakeoutAddressActivity;
import com.zalmevio.shangyantong.takeaway.activity.SearchLandmarkActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayEvaluateActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.StarRatingView;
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

/** Takeaway jobs against the backend stand-in, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        AppContext app = AppContext.getInstance();
        AppBackend.pointAppAt(app, backend);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("takeaway-token", "zhangwei");
        backend.state().add("tokens", tokens);
        PreferenceUtils.putString(app, "token", "takeaway-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JsonObject takeaway() {
        return backend.state().getAsJsonObject("takeaway");
    }

    @Test
    public void restaurantsNearAHospitalFilterByCuisine() {
        Intent intent = new Intent(AppContext.getInstance(), TakeawayListActivity.class).putExtra("type", 0)
                .putExtra("lat", "31.21").putExtra("lng", "121.52").putExtra("hospitalName", "仁济医院东院").putExtra("hospitalId", "h7");
        TakeawayListActivity screen = Robolectric.buildActivity(TakeawayListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_takeaway);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        assertEquals("h7", backend.lastCall("/Waimai/restaurantList").param("hospital_id"));
        FilterBar filterBar = screen.findViewById(R.id.filter_bar);
        Button cuisine = (Button) filterBar.getTab("CategoryModel");
        cuisine.performClick();
        ListView cuisines = screen.findViewById(R.id.filter_bar_show_layout).findViewById(R.id.pre_restaurant_all_condititon_ListView);
        cuisines.getAdapter().getView(1, null, cuisines).performClick();
        waitFor(() -> "1".equals(backend.lastCall("/Waimai/restaurantList").param("category"))
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("川菜", cuisine.getText().toString());
        assertEquals("默认排序", ((Button) filterBar.getTab("sort")).getText().toString());
    }

    @Test
    public void aLandmarkFoundBySearchMakesANewAddress() {
        EditTakeoutAddressActivity edit = Robolectric.buildActivity(EditTakeoutAddressActivity.class,
                new Intent(AppContext.getInstance(), EditTakeoutAddressActivity.class).putExtra("type", 1)).setup().get();
        edit.findViewById(R.id.btn_edit_takeout_address_submit).performClick();
        idle();
        assertEquals(null, backend.lastCall("/Waimai/addAddress"));

        edit.findViewById(R.id.tv_edit_takeout_address_landmark).performClick();
        Intent searchIntent = shadowOf(edit).getNextStartedActivity();
        SearchLandmarkActivity search = Robolectric.buildActivity(SearchLandmarkActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_landmark_search_key_edit_text)).setText("仁济");
        ListView results = search.findViewById(R.id.search_landmark_list_view);
        waitFor(() -> results.getAdapter().getCount() - results.getFooterViewsCount() == 1);
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(edit).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        ((EditText) edit.findViewById(R.id.et_edit_takeout_address_address)).setText("急诊楼2层");
        edit.findViewById(R.id.btn_edit_takeout_address_submit).performClick();
        waitFor(edit::isFinishing);
        JsonArray addresses = takeaway().getAsJsonArray("addresses");
        JsonObject added = addresses.get(addresses.size() - 1).getAsJsonObject();
        assertEquals("仁济医院东院", added.getAsJsonObject("landmark").get("title").getAsString());
        assertEquals("急诊楼2层", added.get("address").getAsString());
        assertEquals(added.get("address_id").getAsString(), shadowOf(edit).getResultIntent().getStringExtra("address_id"));
    }

    @Test
    public void confirmingTheMealThenRatingTheOrder() {
        Intent intent = new Intent(AppContext.getInstance(), CheckOrderInfoActivity.class).putExtra("order_num", "W9001")
                .putExtra("money", "180").putExtra("invoice_title", "示例医药有限公司").putExtra("restaurant_invoice_title", "示例医药有限公司");
        CheckOrderInfoActivity confirm = Robolectric.buildActivity(CheckOrderInfoActivity.class, intent).setup().get();
        confirm.findViewById(R.id.btn_order_confirm_confirm).performClick();
        waitFor(confirm::isFinishing);
        JsonObject order = takeaway().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(6, order.get("order_state").getAsInt());

        Intent rate = shadowOf(confirm).getNextStartedActivity();
        assertEquals("W9001", rate.getStringExtra("order_num"));
        TakeawayEvaluateActivity evaluate = Robolectric.buildActivity(TakeawayEvaluateActivity.class, rate).setup().get();
        for (int id : new int[]{R.id.srv_menu_evaluate_star, R.id.srv_restaurant_environment_evaluate_star, R.id.srv_service_evaluate_star}) {
            ((StarRatingView) evaluate.findViewById(id)).setAppraise(5);
        }
        evaluate.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> order.has("rating"));
        assertEquals(5, order.getAsJsonObject("rating").getAsJsonArray("list").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void anApprovalCodeIsChosenFromTheList() {
        ApproveArcCodeActivity screen = Robolectric.buildActivity(ApproveArcCodeActivity.class).setup().get();
        ListView list = (ListView) screen.getContentLayout();
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("ARC-2024-01", shadowOf(screen).getResultIntent().getStringExtra("approvalCode"));
    }
}
