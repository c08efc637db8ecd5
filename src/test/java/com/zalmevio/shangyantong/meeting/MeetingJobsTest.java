/*
 * Drives the hotel and meeting screens under Robolectric: each test builds an activity, taps its
 * views, waits for the backend's replies and then checks list contents, toasts, started intents
 * and the calls the server recorded. setUp gives every test a fresh server and the same city, and
 * empties the singleton cart so no hotel carries over between tests. Most steps go through tap,
 * which clicks and then idles the main looper, so posted work has run before the next assertion.
 * The helpers row, item and name read lists whether or not a position is laid out, and
 * shownWindowView reaches views in popup windows that the activity itself does not hold.
 */
package com.zalmevio.shangyantong.meeting;

import static com.zalmevio.shangyantong.JobsTestSupport.startSignedIn;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static com.zalmevio.shangyantong.JobsTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.MiceUrlManager;
import com.zalmevio.shangyantong.datamodel.SearchHotelSuggestModel;
import com.zalmevio.shangyantong.meeting.activity.EnquiryListActivity;
import com.zalmevio.shangyantong.meeting.activity.HotelDetailActivity;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingHomeActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingPlaceListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingWebActivity;
import com.zalmevio.shangyantong.meeting.activity.MyCollectionHotelActivity;
import com.zalmevio.shangyantong.meeting.activity.SearchHotelActivity;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The hotel and meeting jobs, against the backend stand-in, logged in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

    /**
     * Created in setUp and stopped in tearDown; tests read its recorded calls through lastCall and
     * received, and its JSON state through state().
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, already signed in with this token through the helper.
        backend = startSignedIn("meeting-token");
        AppContext app = AppContext.getInstance();
        // City id and name go into preferences before any activity is built in a test body, so
        // every screen starts from the same city.
        PreferenceUtils.putString(app, "city_id", "321");
        PreferenceUtils.putString(app, "city", "上海");
        // The cart is a process-wide singleton, so without this the hotels one test adds would
        // still count in the next, breaking the badge count of "1" or the three-hotel limit.
        HotelCollectManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debounce re-enable itself before the looper is reset.
        shadowOf(Looper.getMainLooper()).idle();
        // Runs only after the looper has been idled above.
        stopAfterRequests(backend);
    }

    @Test
    public void meetingHomeShowsBookedHotelsAndTheCartBadge() {
        // One hotel is in the cart before the home screen is built, which is why the badge must
        // read "1".
        HotelCollectManager.getInstance().addHotel(hotel("h5"));
        // Built from a view intent carrying the app's scheme URI, as a deep link would open it.
        MeetingHomeActivity home = Robolectric.buildActivity(MeetingHomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://hotelmeeting"))).setup().get();
        ListView list = (ListView) home.findViewById(R.id.meeting_home_pager_list_view);
        // Waiting for position 2 ensures the list holds at least three entries and that the third
        // is a hotel model before position 1 is read.
        waitFor(() -> item(list, 2) instanceof HotelDetailModel);
        assertEquals("浦东国际会议中心酒店", ((HotelDetailModel) list.getAdapter().getItem(1)).hotelName);
        View badge = home.findViewById(R.id.meeting_home_dot_view);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge's count is read by reflection from its field named text.
        assertEquals("1", ReflectionHelpers.getField(badge, "text"));

        // getNextStartedActivity removes the intent it returns, so each assertion checks the
        // activity started by the tap just before it.
        tap(home.findViewById(R.id.meeting_home_pager_shopping));
        assertEquals(EnquiryListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.meeting_home_page_browse));
        assertEquals(HotelFilterListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCartRefusesTheEnquiryList() {
        // No intent, and setUp left the cart empty.
        MeetingHomeActivity home = Robolectric.buildActivity(MeetingHomeActivity.class).setup().get();
        tap(home.findViewById(R.id.meeting_home_pager_shopping));
        assertEquals("请先选择酒店再询价", toast());
        // Null means the tap started no activity at all, not merely a different one.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void hotelListPagesFiltersSortsAndSearches() {
        HotelFilterListActivity activity = Robolectric.buildActivity(HotelFilterListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.hotel_list_view);
        FilterBar bar = (FilterBar) activity.findViewById(R.id.hotel_filter_list_filter_bar);
        // Four hotels a page: the loading footer, scrolled into view, asks for the fifth.
        waitFor(() -> item(list, 3) instanceof HotelDetailModel);
        // Selecting the last position brings the footer on screen, which sets off the request for
        // the next page.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> item(list, 4) instanceof HotelDetailModel);
        // The request that brought in the fifth hotel is the last one recorded, and it carries
        // page "1".
        assertEquals("1", backend.lastCall("/hotel/getListByFilter").param("page"));

        // Opens the condition panel; the next steps pick the second option in the first row's grid
        // and confirm it with the condition button.
        tap(bar.findItemView("condition"));
        View condition = row((ListView) activity.findViewById(R.id.hotel_condition_list_view), 0);
        GridView grid = (GridView) condition.findViewById(R.id.hotel_filter_condition_item_grid_view);
        tap(row(grid, 1).findViewById(R.id.hotel_filter_condition_grid_title_text));
        tap(activity.findViewById(R.id.hotel_condition_button));
        // Both the star parameter and the three-entry list are awaited together, so the list left
        // over from the earlier request cannot pass the check on its own.
        waitFor(() -> "5".equals(backend.lastCall("/hotel/getListByFilter").param("star")) && list.getCount() == 3);

        tap(bar.findItemView("sort"));
        // Picks the second sort row; the request must then carry sort "2", and the reply must put
        // that hotel first.
        tap(row((ListView) activity.findViewById(R.id.hotel_sort_list_view), 1).findViewById(R.id.hotel_filter_sort_title_text));
        waitFor(() -> "2".equals(backend.lastCall("/hotel/getListByFilter").param("sort")) && list.getCount() == 3
                && "浦东国际会议中心酒店".equals(name(list, 0)));

        tap(activity.findViewById(R.id.meeting_filter_search_text));
        // Tapping the search text opens SearchHotelActivity for a result instead of searching in
        // place; receiveResult below plays its answer back.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchHotelActivity.class.getName(), search.getComponent().getClassName());
        // A name search covers the whole city: a hotel outside any one district is found.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("hotel_name", "外滩"));
        waitFor(() -> list.getCount() == 2 && "外滩会议酒店".equals(name(list, 0)));
        // Region "0" and a missing star show that the keyword search dropped both the district and
        // the earlier star choice.
        assertEquals("0", backend.lastCall("/hotel/getListByFilter").param("region"));
        assertNull(backend.lastCall("/hotel/getListByFilter").param("star"));

        // After a keyword search the condition panel shows its defaults again.
        tap(bar.findItemView("condition"));
        // row() can return a freshly bound view, so the grid is looked up again to see its current
        // state, not the one chosen before the search.
        condition = row((ListView) activity.findViewById(R.id.hotel_condition_list_view), 0);
        grid = (GridView) condition.findViewById(R.id.hotel_filter_condition_item_grid_view);
        TextView any = (TextView) row(grid, 0).findViewById(R.id.hotel_filter_condition_grid_title_text);
        // Only the option at position 0 is checked here, against this exact ARGB text color.
        assertEquals(0xFF0468E2, any.getCurrentTextColor());
    }

    @Test
    public void aRefusedSortListIsAskedForAgainWhenTheSortTabIsTapped() {
        // Every request to this path fails with a 500 for the whole test, so the retry below is
        // refused as well.
        backend.route("/hotel/getSortList", call -> {
            throw new BackendServer.Refusal(500, "服务异常");
        });
        HotelFilterListActivity activity = Robolectric.buildActivity(HotelFilterListActivity.class).setup().get();
        // First the startup request must exist, then the helper waits out outstanding requests, so
        // the tap comes after the refusal has been handled.
        waitFor(() -> backend.lastCall("/hotel/getSortList") != null);
        waitForRequests();
        tap(((FilterBar) activity.findViewById(R.id.hotel_filter_list_filter_bar)).findItemView("sort"));
        assertEquals("数据加载中，请稍后", toast());
        // Counting all recorded calls to the path, exactly two means the tap added one request on
        // top of the one made at startup.
        waitFor(() -> backend.received().stream().filter(call -> call.path.equals("/hotel/getSortList")).count() == 2);
    }

    @Test
    public void cartTakesThreeHotelsFromTheListAndTheEnquiryListRemovesThem() {
        HotelFilterListActivity activity = Robolectric.buildActivity(HotelFilterListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.hotel_list_view);
        waitFor(() -> item(list, 3) instanceof HotelDetailModel);
        // Four taps against a three-hotel limit: the fourth is refused, leaving size 3 and the
        // limit toast.
        for (int i = 0; i < 4; i++) {
            tap(row(list, i).findViewById(R.id.hotel_add_enquiry_icon));
        }
        assertEquals(3, HotelCollectManager.getInstance().size());
        assertEquals("最多选择3家酒店询价", toast());
        // The title counts the three accepted hotels, not the four taps.
        assertEquals("已添加3家酒店", ((TextView) activity.findViewById(R.id.enquiry_already_add_title)).getText().toString());

        tap(activity.findViewById(R.id.enquiry_btn));
        Intent toList = shadowOf(activity).getNextStartedActivity();
        // The intent the enquiry button started is handed straight to a new EnquiryListActivity,
        // which reads the same singleton cart.
        EnquiryListActivity enquiry = Robolectric.buildActivity(EnquiryListActivity.class, toList).setup().get();
        ListView enquiryList = (ListView) enquiry.findViewById(R.id.enquiry_list_view);
        assertEquals(3, enquiryList.getAdapter().getCount());
        // Row 0 holds h1, the first hotel added; deleting it must shrink both the adapter and the
        // cart.
        tap(row(enquiryList, 0).findViewById(R.id.item_image_delete));
        assertEquals(2, enquiryList.getAdapter().getCount());
        assertFalse(HotelCollectManager.getInstance().containsHotel(hotel("h1")));

        // Reloaded and awaited so the inquiry URL is set before the submit button builds its
        // address from it.
        MiceUrlManager.getInstance().reload();
        waitFor(() -> MiceUrlManager.getInstance().getMiceUrl().directionalInquiryUrl != null);
        tap(enquiry.findViewById(R.id.enquiry_list_submit_btn));
        Intent toWeb = shadowOf(enquiry).getNextStartedActivity();
        // The two hotels left, h2 and h3, are joined with a comma in cart order.
        assertTrue(toWeb.getStringExtra("url").endsWith("/mice/inquiry?hotel_ids=h2,h3"));
        MeetingWebActivity web = Robolectric.buildActivity(MeetingWebActivity.class, toWeb).setup().get();
        // The WebView is found by type, by walking the window's view tree.
        WebView webView = (WebView) find(web.getWindow().getDecorView(), WebView.class);
        // Feeding the client the submitted URL plus done=clearcart plays back the page's return,
        // after which the cart must be empty.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, toWeb.getStringExtra("url") + "&done=clearcart");
        assertEquals(0, HotelCollectManager.getInstance().size());
    }

    /**
     * Depth-first in child order: returns the view itself if it matches, otherwise the first match
     * among its descendants, or null when the tree holds none of that type.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hotelDetailFavoursAddsToTheCartAndOpensDialogsAndTheRoute() {
        // hotel() sets only id and name, so the address has to come from the backend, which is why
        // the next step waits for it.
        Intent intent = new Intent(AppContext.getInstance(), HotelDetailActivity.class).putExtra("model", hotel("h3"));
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        TextView address = (TextView) detail.findViewById(R.id.hotel_detail_address_text);
        waitFor(() -> address.getText().length() > 0);
        assertEquals("酒店设施", ((TextView) detail.findViewById(R.id.hotel_detail_service_configuration_title_text)).getText().toString());

        // The favourite layout toggles: the first tap adds h3 to the server's favorites array and
        // the second removes it, both awaited on server state, not on the UI.
        tap(detail.findViewById(R.id.hotel_detail_collecting_layout));
        // JsonPrimitive compares by value, so contains finds the id string.
        waitFor(() -> favourites().contains(new JsonPrimitive("h3")));
        assertEquals("收藏成功", toast());
        tap(detail.findViewById(R.id.hotel_detail_collecting_layout));
        waitFor(() -> !favourites().contains(new JsonPrimitive("h3")));

        Button add = (Button) detail.findViewById(R.id.hotel_detail_add_enquiry_button);
        tap(add);
        assertTrue(HotelCollectManager.getInstance().containsHotel(hotel("h3")));
        assertEquals("已加入询价车", add.getText().toString());

        tap(detail.findViewById(R.id.hotel_detail_service_configuration_title_layout));
        // The facilities list opens in its own window, so it is found through shownWindowView and
        // not through the activity.
        assertEquals(2, ((ListView) shownWindowView(detail, R.id.hotel_introduce_list_view)).getAdapter().getCount());

        ListView halls = (ListView) detail.findViewById(R.id.hotel_detail_meting_list_view);
        // Position 1 with id 1 opens the second hall's detail window.
        halls.performItemClick(row(halls, 1), 1, 1);
        assertEquals("大宴会厅", ((TextView) shownWindowView(detail, R.id.meeting_detail_title_text)).getText().toString());

        tap(detail.findViewById(R.id.hotel_detail_address_layout));
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaiDuRouteActivity.class.getName(), route.getComponent().getClassName());
        // Compared within 1e-6; if the extra were missing, the default 0 would fail.
        assertEquals(31.2286, route.getDoubleExtra("lat", 0), 1e-6);
    }

    @Test
    public void favouriteHotelsListTheStoredFavourites() {
        // No setup data here: the list comes from the favourites the server holds at start.
        MyCollectionHotelActivity activity = Robolectric.buildActivity(MyCollectionHotelActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.my_collection_list_view);
        waitFor(() -> item(list, 0) instanceof HotelDetailModel);
        assertEquals("外滩会议酒店", name(list, 0));
    }

    @Test
    public void hotelNameSearchReturnsTheChosenSuggestionAndKeepsItInTheHistory() {
        SearchHotelActivity activity = Robolectric.buildActivity(SearchHotelActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search_key)).setText("浦东");
        // The suggestion list's view exists only once suggestions are shown, so the wait polls
        // findViewById until it stops returning null.
        waitFor(() -> activity.findViewById(R.id.list_searchrestaurantfragment) != null);
        ListView list = (ListView) activity.findViewById(R.id.list_searchrestaurantfragment);
        waitFor(() -> item(list, 1) instanceof SearchHotelSuggestModel);
        assertEquals("浦东", backend.lastCall("/hotel/searchName").param("keywords"));
        // Picking a suggestion finishes the activity and returns its name as hotel_name in the
        // result intent.
        tap(row(list, 1));
        assertTrue(activity.isFinishing());
        assertEquals("浦东国际会议中心酒店", shadowOf(activity).getResultIntent().getStringExtra("hotel_name"));

        // A second instance, after the looper is idled, must show one history entry, so the chosen
        // name outlives the first activity.
        SearchHotelActivity again = Robolectric.buildActivity(SearchHotelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = (ListView) again.findViewById(R.id.list_search_search_jilu);
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void meetingRestaurantsOpenTheirPlaces() {
        MeetingListActivity activity = Robolectric.buildActivity(MeetingListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://meetinglist"))).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        tap(row(list, 0));
        Intent toPlaces = shadowOf(activity).getNextStartedActivity();
        // Row 0 passes its id "101" as the id extra, and the places screen sends that same value
        // as the rid parameter.
        assertEquals("101", toPlaces.getStringExtra("id"));

        MeetingPlaceListActivity places = Robolectric.buildActivity(MeetingPlaceListActivity.class, toPlaces).setup().get();
        ListView placeList = (ListView) places.findViewById(R.id.listview);
        waitFor(() -> placeList.getAdapter() != null && placeList.getAdapter().getCount() >= 2);
        assertEquals("101", backend.lastCall("/search/meetingPlaceList").param("rid"));
    }

    private com.google.gson.JsonArray favourites() {
        // Reads the server's live JSON state: the favorites array under the meeting object.
        return backend.state().getAsJsonObject("meeting").getAsJsonArray("favorites");
    }

    private static HotelDetailModel hotel(String id) {
        // The id doubles as the name; cart checks and the detail intent need nothing more.
        HotelDetailModel hotel = new HotelDetailModel();
        hotel.hotelId = id;
        hotel.hotelName = id;
        return hotel;
    }

    /** The most recently added window (such as a shown popup) that holds the view. */
    @SuppressWarnings("unchecked")
    private static View shownWindowView(Activity activity, int id) {
        List<View> views;
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            // Copied into a new list so that windows added or removed during the scan cannot
            // change it; any reflective failure becomes an AssertionError and fails the test.
            views = new java.util.ArrayList<View>((List<View>) field.get(global));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Scanning from the end returns the newest window that holds the id, such as a popup over
        // the activity's own window.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) {
                return views.get(i).findViewById(id);
            }
        }
        return null;
    }

    /** A tap, then the frame it ends (ButterKnife takes one click a frame). */
    private static void tap(View view) {
        view.performClick();
        // performClick runs the click handler at once; idling then runs whatever it posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Null when no toast has been shown; otherwise trimmed, so surrounding whitespace does not
        // break the equality checks.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim();
    }

    private static Object item(ListView list, int position) {
        // Returns null instead of throwing while there is no adapter yet or the position is past
        // its count, so waitFor can keep polling.
        return list.getAdapter() != null && position < list.getAdapter().getCount() ? list.getAdapter().getItem(position) : null;
    }

    private static String name(ListView list, int position) {
        Object item = item(list, position);
        // Null for positions that hold no hotel model, such as footers, or that do not exist yet.
        return item instanceof HotelDetailModel ? ((HotelDetailModel) item).hotelName : null;
    }

    /** The row the list shows at a position (laid out, or bound by its adapter). */
    private static View row(android.widget.AdapterView<?> list, int position) {
        // getChildAt counts from the first visible position; for a row off screen it returns null,
        // and the adapter binds a new view, which is not the one on screen.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }
}
