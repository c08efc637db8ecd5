/*
 * Checks the personal centre and favourites screens against a BackendServer. setUp starts the
 * server, points the app at it and logs in through UserCenterJobsTest.logIn, so each test begins
 * signed in. Tests read the screens with that class's text helpers and check the backend's state
 * and its call counts.
 */
package com.zalmevio.shangyantong.usercenter;

import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.zalmevio.shangyantong.usercenter.activity.MyCollectionActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonalCenterActivity;
import com.zalmevio.shangyantong.usercenter.activity.SettingActivity;
import com.zalmevio.sytlilly.R;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre and my favourites, whose screens reach the restaurant detail and the takeaway menu. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
        UserCenterJobsTest.logIn();
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    @Test
    public void personalCentreShowsTheProfileAndLogsOut() {
        // The centre shows the logged-in profile's name and mobile. Its settings row starts
        // SettingActivity.
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent()).setup().get();
        assertTrue(UserCenterJobsTest.shows(centre, "张伟"));
        assertTrue(UserCenterJobsTest.shows(centre, "13800138000"));
        UserCenterJobsTest.clickText(centre, "设置");
        assertEquals(SettingActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        UserCenterJobsTest.clickText(centre, "退出登录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The logout dialog's OK is tapped through its window. Idling lets the logout finish,
        // after which the account is logged out and the screen is closing.
        dialog.getWindow().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserAccountManager.getInstance().isLoggedIn());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void favouritesListEndsAfterTheLastPageAndDeleteReloads() {
        JsonArray collections = backend.state().getAsJsonObject("restaurant").getAsJsonArray("collections");
        // Adding restaurant 101 to the backend's collections gives the favourites list one entry,
        // showing a per-person figure of 150.
        collections.add(new JsonPrimitive("101"));
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class, new Intent()).setup().get();
        waitFor(() -> favourites.collections.size() == 1);
        ListView list = (ListView) favourites.findViewById(R.id.my_collection_list);
        assertEquals("人均 ¥150", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_restaurant_message_right_text)).getText().toString());
        // Every row is built once and the looper idled, which runs any page request that reaching
        // the end sets off. Building all rows again must not send another collection request,
        // because the list has ended.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list);
        }
        shadowOf(Looper.getMainLooper()).idle();
        int asked = UserCenterJobsTest.count(backend, "/my/collection");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list);
        }
        assertEquals(asked, UserCenterJobsTest.count(backend, "/my/collection"));

        // A long press on row 0 asks for confirmation. Tapping 是 removes the entry from the
        // backend and shows a success toast.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        UserCenterJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        waitFor(() -> collections.size() == 0);
        waitFor(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
    }

}
