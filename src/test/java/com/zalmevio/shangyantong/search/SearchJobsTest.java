/*
 * Drives the search screens end to end under Robolectric. Each test builds an activity from an
 * Intent, types into its edit field and waits for list adapters filled from a BackendServer
 * started for that test. It then checks the requests the server received and the Intents or
 * results the activity produced. setUp points the app at the server, fixes the current city and
 * empties every LocalStoreManage title, so saved history cannot carry over between tests. The
 * helpers share one pattern: change the UI, call idle() to run pending work, then poll with
 * waitFor rather than assume a fixed delay.
 */
package com.zalmevio.shangyantong.search;

import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static com.zalmevio.shangyantong.JobsTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.activity.SearchActivity;
import com.zalmevio.shangyantong.search.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.stub.backend.AppBackend;
import com.zalmevio.stub.backend.BackendServer;
import com.zalmevio.sytlilly.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search jobs, started through the Intents their callers send, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Created anew in setUp and stopped in tearDown, so lastCall and received only see requests
     * made by the current test.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // This has to happen before any activity is built, so that its first requests already go
        // to this test's server.
        AppBackend.pointAppAt(AppContext.getInstance(), backend);
        // The suggestion test checks that the city parameter of /europe/search/suggestList equals
        // this name.
        CityManager.getInstance().setCityName("上海");
        CityManager.getInstance().setCityId("321");
        // Clearing every Title value empties each saved history, which the tests that expect
        // exactly one or zero history rows rely on.
        for (LocalStoreManage.Title title : LocalStoreManage.Title.values()) {
            new LocalStoreManage(title).clear();
        }
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    @Test
    public void restaurantSuggestionsFollowTheKeywordAndTheHospitalTabSearchesHospitals() {
        // Type 2 opens the tab whose suggestions come from /europe/search/suggestList; the
        // hospital list is reached only by clicking btn_search_yiyuan.
        SearchActivity search = openSearch(2);
        type(search, R.id.edit_search_key, "小馆");
        // Eight rows are awaited: row 0 carries the keyword itself in its text, and the later rows
        // are the returned suggestions, with row 7 the last one checked.
        ListView list = waitForRows(search, R.id.list_searchrestaurantfragment, 8);
        assertEquals("上海", backend.lastCall("/europe/search/suggestList").param("city"));
        assertEquals("搜索“小馆”", rowText(list, 0));
        assertEquals("老城厢小馆", rowText(list, 1));
        assertEquals("雅集小馆", rowText(list, 7));
        // getView with a null convertView builds a fresh row, so the flag on row 7 can be read
        // even if that row is not on screen.
        assertEquals(View.VISIBLE, list.getAdapter().getView(7, null, list).findViewById(R.id.hospit_item_special).getVisibility());

        search.findViewById(R.id.btn_search_yiyuan).performClick();
        // The same edit field now feeds the hospital list, and its text reaches /hospital/search
        // as the keywords parameter.
        type(search, R.id.edit_search_key, "华山");
        ListView hospitals = waitForRows(search, R.id.list_searchhospitalfragment, 2);
        assertEquals("华山", backend.lastCall("/hospital/search").param("keywords"));
        assertEquals("华山医院", rowText(hospitals, 1));
    }

    @Test
    public void hotelSuggestionsOpenTheHotelListAndStayInTheHistoryAfterARestart() {
        SearchActivity search = openSearch(1);
        type(search, R.id.edit_search_key, "外滩");
        ListView list = waitForRows(search, R.id.list_searchrestaurantfragment, 2);
        // The count can be reached before row 1 has its name view, so the click waits for that
        // view first.
        waitFor(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.hospit_item_name) != null);
        list.getAdapter().getView(1, null, list).performClick();
        // getNextStartedActivity hands back the Intent that the click asked to launch; Robolectric
        // records it and does not start the activity.
        Intent hotels = shadowOf(search).getNextStartedActivity();
        assertEquals(HotelFilterListActivity.class.getName(), hotels.getComponent().getClassName());
        // The hotel_name extra is kept so it can be compared with the extra launched later from
        // the history row.
        String name = hotels.getStringExtra("hotel_name");

        // A second activity of the same type reads history back from LocalStoreManage, which shows
        // the pick outlived the first instance.
        SearchActivity again = openSearch(1);
        ListView history = (ListView) again.findViewById(R.id.list_search_search_jilu);
        assertEquals(1, history.getAdapter().getCount());
        // performItemClick with a null view and id 0 is enough to reach the list's item click
        // listener.
        history.performItemClick(null, 0, 0);
        assertEquals(name, shadowOf(again).getNextStartedActivity().getStringExtra("hotel_name"));
    }

    @Test
    public void restaurantHistoryIsKeptAcrossRestartsAndCleared() {
        SearchActivity search = openSearch(2);
        type(search, R.id.edit_search_key, "小馆");
        ListView list = waitForRows(search, R.id.list_searchrestaurantfragment, 8);
        // Row 2 is the second suggestion; clicking it launches SearchRestaurantActivity with that
        // suggestion as key and saves it to history.
        list.getAdapter().getView(2, null, list).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchRestaurantActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("弄堂小馆", results.getStringExtra("key"));

        SearchActivity again = openSearch(2);
        ListView history = (ListView) again.findViewById(R.id.list_search_search_jilu);
        assertEquals("弄堂小馆", rowText(history, 0));
        // btn_search_qinchu is expected to be visible while history has rows; clicking it empties
        // both the shown adapter and the stored list, as the fresh activity on the last line
        // shows.
        View clear = again.findViewById(R.id.btn_search_qinchu);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, ((ListView) openSearch(2).findViewById(R.id.list_search_search_jilu)).getAdapter().getCount());
    }

    @Test
    public void hospitalHistoryShowsPickedHospitalsAndIsCleared() {
        SearchActivity search = openSearch(2);
        search.findViewById(R.id.btn_search_yiyuan).performClick();
        type(search, R.id.edit_search_key, "瑞金");
        ListView hospitals = waitForRows(search, R.id.list_searchhospitalfragment, 2);
        hospitals.getAdapter().getView(1, null, hospitals).performClick();
        assertEquals("瑞金医院", shadowOf(search).getNextStartedActivity().getStringExtra("hospitalName"));

        SearchActivity again = openSearch(2);
        again.findViewById(R.id.btn_search_yiyuan).performClick();
        // idle lets the tab switch load the hospital history before the list is read.
        idle();
        ListView history = (ListView) again.findViewById(R.id.list_search_search_jilu);
        assertEquals("瑞金医院", rowText(history, 0));
        history.performItemClick(null, 0, 0);
        assertEquals("瑞金医院", shadowOf(again).getNextStartedActivity().getStringExtra("hospitalName"));
        again.findViewById(R.id.btn_search_qinchu).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void tappingTheHospitalTabAgainListsEachHospitalOnce() {
        SearchActivity search = openSearch(2);
        search.findViewById(R.id.btn_search_yiyuan).performClick();
        type(search, R.id.edit_search_key, "华山");
        waitForRows(search, R.id.list_searchhospitalfragment, 2);
        search.findViewById(R.id.btn_search_yiyuan).performClick();
        waitForRequests();
        ListView hospitals = (ListView) search.findViewById(R.id.list_searchhospitalfragment);
        assertEquals(2, hospitals.getAdapter().getCount());
        assertEquals("华山医院", rowText(hospitals, 1));
    }

    @Test
    public void restaurantResultsPageAndARowOpensTheRestaurant() {
        Intent intent = new Intent(AppContext.getInstance(), SearchRestaurantActivity.class).putExtra("key", "小馆");
        // setup() takes the activity through create, start and resume, so the first page request
        // goes out straight away.
        SearchRestaurantActivity results = Robolectric.buildActivity(SearchRestaurantActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.list_view);
        // The first page, sent with p=0, gives 6 rows; asking the adapter for position 5, the last
        // row, makes it fetch the page with p=1, bringing the count to 8.
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("0", backend.lastCall("/europe/search/points").param("p"));
        list.getAdapter().getView(5, null, list);
        waitFor(() -> list.getAdapter().getCount() == 8);
        assertEquals("1", backend.lastCall("/europe/search/points").param("p"));

        // Position 5 is the last row of the first page, and its store_model extra carries rid 106.
        list.performItemClick(null, 5, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        RestaurantDetailModel restaurant = detail.getParcelableExtra("store_model");
        assertEquals("106", restaurant.rid);
    }

    @Test
    public void hospitalPickerReturnsTheChosenCommonHospital() {
        HospitalSearchActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(R.id.rlv_hospital_list);
        // The common hospital list shows 3 rows; choosing position 2 must set the result and
        // finish the picker.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0);
        assertPicked(picker, "华山医院", "502");
    }

    @Test
    public void hospitalPickerReturnsAHospitalFoundByKeyword() {
        HospitalSearchActivity picker = openPicker();
        // This click brings up the keyword search, and idle lets that switch finish before
        // cet_search_condition is looked up.
        picker.findViewById(R.id.ll_hospital_search).performClick();
        idle();
        type(picker, R.id.cet_search_condition, "中山");
        // The list is looked up through the fragment tagged HISTORY_RESTAURANT_FRAGMENT, which
        // ties the check to the list inside that fragment.
        ListView list = (ListView) picker.getSupportFragmentManager().findFragmentByTag("HISTORY_RESTAURANT_FRAGMENT")
                .getView().findViewById(R.id.rlv_hospital_list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("中山", backend.lastCall("/hospital/search").param("keywords"));
        list.performItemClick(null, 2, 0);
        assertPicked(picker, "中山医院", "503");
    }

    @Test
    public void clearingTheKeywordShowsTheHistoryAndSendsNothing() {
        SearchActivity search = openSearch(2);
        type(search, R.id.edit_search_key, "小馆");
        waitForRows(search, R.id.list_searchrestaurantfragment, 8);
        // Request count before the field is emptied; the last assertion proves an empty keyword
        // sends no request.
        int sent = backend.received().size();
        type(search, R.id.edit_search_key, "");
        // With the keyword empty, the history list is shown and the suggestion list is gone from
        // the view tree.
        assertTrue(search.findViewById(R.id.list_search_search_jilu) != null);
        assertNull(search.findViewById(R.id.list_searchrestaurantfragment));
        assertEquals(sent, backend.received().size());
    }

    /**
     * The type extra picks the starting tab; idle runs the work posted during creation before any
     * view is touched.
     */
    private static SearchActivity openSearch(int type) {
        Intent intent = new Intent(AppContext.getInstance(), SearchActivity.class).putExtra("type", type);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return search;
    }

    private static HospitalSearchActivity openPicker() {
        Intent intent = new Intent(AppContext.getInstance(), HospitalSearchActivity.class).putExtra("type", 2);
        HospitalSearchActivity picker = Robolectric.buildActivity(HospitalSearchActivity.class, intent).setup().get();
        idle();
        return picker;
    }

    /**
     * A pick counts only if the result is RESULT_OK, both hospital extras match and the activity
     * is finishing.
     */
    private static void assertPicked(Activity picker, String name, String id) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(name, data.getStringExtra("hospitalName"));
        assertEquals(id, data.getStringExtra("hospitalId"));
        assertTrue(picker.isFinishing());
    }

    /**
     * setText calls the field's text watchers at once; idle then runs whatever they posted.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * The list is looked up again on every poll, because a fragment switch can put a different
     * list, or none, under that id, and its adapter stays null until it is first set.
     */
    private static ListView waitForRows(Activity activity, int listId, int rows) {
        waitFor(() -> activity.findViewById(listId) != null
                && ((ListView) activity.findViewById(listId)).getAdapter() != null
                && ((ListView) activity.findViewById(listId)).getAdapter().getCount() >= rows);
        return (ListView) activity.findViewById(listId);
    }

    /**
     * Row text is taken from a new view built by getView, so it works for any position, visible or
     * not.
     */
    private static String rowText(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.hospit_item_name)).getText().toString();
    }
}
