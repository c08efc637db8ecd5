/*
 * Robolectric tests, run signed in against a BackendServer, for the restaurant list, map, detail,
 * album, correction, review and route screens, the restaurant library and approvals, and the
 * off-staff order detail and confirmation. setUp fixes the located point to a Shanghai address
 * through system properties and waits until the location helper reports it, so list requests carry
 * that point. Each test builds its screen from an intent and waits for asynchronous loads with
 * waitFor. It then acts by clicks or by calling the activity's listener classes directly, and
 * checks the views, the recorded calls or the backend's JSON state. The helpers at the end look up
 * records in that state by id and return the live objects, so tests can both read and edit them.
 */
package com.zalmevio.shangyantong.restaurant;

import static com.zalmevio.shangyantong.JobsTestSupport.idle;
import static com.zalmevio.shangyantong.JobsTestSupport.startSignedIn;
import static com.zalmevio.shangyantong.JobsTestSupport.stopAfterRequests;
import static com.zalmevio.shangyantong.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.databinding.ActivityStoreListBinding;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.lillyrestaurant.activity.ApprovalActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.RestaurantLibraryActivity;
import com.zalmevio.shangyantong.lillyrestaurant.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderConfirmActivity;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderDetailActivity;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.restaurant.activity.AlbumActivity;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.restaurant.activity.ImageBrowseActivity;
import com.zalmevio.shangyantong.restaurant.activity.RestaurantCorrectionComplaintActivity;
import com.zalmevio.shangyantong.restaurant.activity.RestaurantScoreActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The restaurant, restaurant library and off-staff order jobs, against the backend stand-in, logged in. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started already signed in with this token, so every screen below makes its requests as
        // the logged-in user.
        backend = startSignedIn("restaurant-token");
        AppContext app = AppContext.getInstance();
        // The saved city 上海 matches the 上海市 fix set below.
        PreferenceUtils.putString(app, "city", "上海");
        System.setProperty("baidu.location.lat", "31.23");
        System.setProperty("baidu.location.lng", "121.47");
        System.setProperty("baidu.location.city", "上海市");
        System.setProperty("baidu.location.district", "黄浦区");
        System.setProperty("baidu.location.addr", "上海市黄浦区示例路1号");
        // Located once here, before any screen is built, so each screen finds a finished fix; idle
        // then runs the main-looper work the fix queued.
        LocationHelper.getInstance().startLocating();
        waitFor(() -> LocationHelper.getInstance().getLocateStatus() == 2);
        idle();
    }

    @After
    public void tearDown() {
        stopAfterRequests(backend);
    }

    @Test
    public void restaurantListPagesAndFiltersByCuisineAndSort() {
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_store_list);
        // The first page is taken as loaded once position 4 holds a restaurant.
        waitFor(() -> list.getAdapter().getCount() >= 5 && list.getAdapter().getItem(4) instanceof RestaurantDetailModel);
        // Building the view at the last position makes the list load more, after which position 5
        // holds a sixth restaurant and position 6 holds null.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Six of the city's restaurants lie within the default 3 km of the located point.
        waitFor(() -> list.getAdapter().getItem(5) instanceof RestaurantDetailModel && list.getAdapter().getItem(6) == null);
        // Pages count from 0, so p "1" is the page the footer fetched; type "1" is the scope
        // around the located point, which the relocation test also looks for.
        assertEquals("1", shops().param("p"));
        assertEquals("1", shops().param("type"));
        assertEquals("人均 ¥150", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_restaurant_message_right_text)).getText().toString());

        // Listener inner classes are called directly with a condition index instead of through the
        // filter popup; cuisine index 2 sends cook_style 西餐 and leaves restaurant 108 as the only
        // row.
        activity.new TagItemClickListener().onConditionClick(2);
        waitFor(() -> "西餐".equals(shops().param("cook_style")));
        waitFor(() -> list.getAdapter().getItem(0) instanceof RestaurantDetailModel
                && ((RestaurantDetailModel) list.getAdapter().getItem(0)).rid.equals("108")
                && !(list.getAdapter().getItem(1) instanceof RestaurantDetailModel));

        // Sort condition 1 sends sort "name".
        activity.new SortItemClickListener().onConditionClick(1);
        waitFor(() -> "name".equals(shops().param("sort")));
    }

    @Test
    public void restaurantListFiltersByDistrictAndAroundAHospitalAndRelocates() {
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_store_list);
        // districtAdapter is private, and waiting until it holds more than one entry means the
        // districts have loaded, so index 1 exists.
        waitFor(() -> list.getAdapter().getItem(0) instanceof RestaurantDetailModel
                && ((android.widget.Adapter) ReflectionHelpers.getField(activity, "districtAdapter")).getCount() > 1);
        // District 1 and then its business area 0 send area 黄浦 with type "2", which lists exactly
        // three restaurants.
        activity.new DistrictClickListener().onDistrictClick(1);
        activity.new BusinessAreaItemClickListener().onConditionClick(0);
        waitFor(() -> "黄浦".equals(shops().param("area")) && list.getAdapter().getItem(2) instanceof RestaurantDetailModel
                && !(list.getAdapter().getItem(3) instanceof RestaurantDetailModel));
        assertEquals("2", shops().param("type"));

        FilterBar filters = (FilterBar) activity.findViewById(R.id.btn_screening_store);
        // The hospital tab starts HospitalSearchActivity for a result; answering with a name and a
        // point switches the list to type "3", searching by that name at that point.
        filters.getTab("hospital").performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HospitalSearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(activity).receiveResult(search, android.app.Activity.RESULT_OK,
                new Intent().putExtra("hospitalName", "示例医院").putExtra("lat", "31.2").putExtra("lng", "121.4"));
        waitFor(() -> "3".equals(shops().param("type")) && "示例医院".equals(shops().param("keywords")));
        assertEquals("31.2", shops().param("lat"));
        // The tab and the location line both take the hospital name after the result.
        assertEquals("示例医院", ((TextView) filters.getTab("hospital")).getText().toString());
        assertEquals("示例医院附近的餐厅", ((TextView) activity.findViewById(R.id.tv_store_location_text)).getText().toString());

        // The relocation tap is made only once no loading view is up, so the screen handles it.
        waitFor(() -> loaded(activity));
        // The number of calls made so far marks where the search for the relocation request
        // starts.
        int sent = backend.received().size();
        activity.findViewById(R.id.iv_location_update_icon).performClick();
        // Relocating asks twice at once (page 0 of the old scope, then the located scope), so the two may come in either order.
        java.util.function.Supplier<java.util.Optional<BackendServer.Call>> located = () -> backend.received().stream().skip(sent)
                .filter(call -> call.path.equals(shops().path) && "1".equals(call.param("type")) && call.param("keywords") == null).findFirst();
        // Among the later calls, the located-scope request is the shops call with type "1" and no
        // keywords, and its lat must be the setUp point, 31.23.
        waitFor(() -> located.get().isPresent());
        assertEquals("31.23", located.get().get().param("lat"));
    }

    @Test
    public void hospitalAndNearbyListsFollowThePointSent() {
        StoreListActivity nearby = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
        ListView near = (ListView) nearby.findViewById(R.id.lv_store_list);
        waitFor(() -> near.getAdapter().getItem(0) instanceof RestaurantDetailModel);
        // From the located point the nearest restaurant is 220m away.
        assertEquals("老城厢小馆 220m", row(near, 0));

        // With Temp set and a hospital name and point given, the list opens around that point
        // instead of the located one.
        Intent intent = new Intent(AppContext.getInstance(), StoreListActivity.class).putExtra("Temp", true)
                .putExtra("hospitalName", "第六人民医院").putExtra("lat", "31.1830").putExtra("lng", "121.4280");
        StoreListActivity hospital = Robolectric.buildActivity(StoreListActivity.class, intent).setup().get();
        ListView around = (ListView) hospital.findViewById(R.id.lv_store_list);
        waitFor(() -> around.getAdapter().getItem(1) instanceof RestaurantDetailModel);
        // Around the hospital point exactly two restaurants are listed, at 293m and 829m, and
        // position 2 is null.
        assertEquals("江南小馆 293m", row(around, 0));
        assertEquals("蜀香小馆 829m", row(around, 1));
        assertEquals(null, around.getAdapter().getItem(2));
    }

    @Test
    public void mapModeShowsMarkersAndATapOpensTheRestaurant() {
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_store_list);
        // The screen must also have its filter hidden and no loading view up, so the title-bar tap
        // is handled.
        waitFor(() -> list.getAdapter().getItem(0) instanceof RestaurantDetailModel && !activity.isFilterShowing() && loaded(activity));
        // The right title-bar item named "btn" switches between the list and the map.
        activity.getTitleBar().findRightViewItem("btn").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BaiduMap map = ((MapView) activity.findViewById(R.id.mv_pre_store_map)).getMap();
        // Markers without a title are left out, which leaves the six restaurant markers; in map
        // mode the shops request is sent with p "-1".
        waitFor(() -> map.getMarkers().stream().filter(m -> m.getTitle() != null).count() == 6);
        assertEquals("-1", shops().param("p"));

        // The marker titled "oo0" belongs to 老城厢小馆, and tapping it shows that restaurant's info
        // window.
        Marker first = map.getMarkers().stream().filter(m -> "oo0".equals(m.getTitle())).findFirst().get();
        map.performMarkerClick(first);
        assertEquals("老城厢小馆", ((TextView) map.getInfoWindow().getView().findViewById(R.id.popup_window_name_text)).getText().toString());
        // Tapping the info window opens the detail screen, carrying the restaurant model with rid
        // 101.
        map.getInfoWindow().getView().performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", ((RestaurantDetailModel) detail.getParcelableExtra("store_model")).rid);

        // A second tap returns to the list and hides the map container.
        activity.getTitleBar().findRightViewItem("btn").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_store_map_fragment).getVisibility());
    }

    @Test
    public void detailShowsTheRestaurantTogglesTheFavouriteAndBooks() {
        Intent intent = new Intent(AppContext.getInstance(), StoreDetailActivity.class).putExtra("store_id", "101");
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_store_detail_store_name);
        waitFor(() -> "老城厢小馆".equals(name.getText().toString()));
        // The first parameter of the detail request is named rid, so the store_id extra is sent
        // under that name.
        assertEquals("rid", backend.lastCall("/search/restaurantDetail").params.keySet().iterator().next());
        assertEquals("人均150元", ((TextView) activity.findViewById(R.id.tv_store_detail_consume)).getText().toString());

        activity.findViewById(R.id.iv_store_detail_favorite).performClick();
        // The favourite is a toggle: the first tap adds "101" to the backend collections and the
        // second tap removes it.
        waitFor(() -> collections().contains(new JsonPrimitive("101")));
        activity.findViewById(R.id.iv_store_detail_favorite).performClick();
        waitFor(() -> !collections().contains(new JsonPrimitive("101")));

        TextView book = (TextView) activity.findViewById(R.id.btn_store_detail_book);
        assertTrue(book.isEnabled());
        assertEquals("立即预订", book.getText().toString());
        book.performClick();
        // The booking screen starts after an asynchronous step, so the test peeks until it is
        // there before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.BOOKING_ACTIVITY, booking.getComponent().getClassName());
        assertEquals("101", booking.getStringExtra("store_id"));
    }

    @Test
    public void bookingARestaurantWhoseHoursHaveNoRangeSaysItIsUnavailable() {
        // The second stored restaurant, expected to be 102, gets business hours with no time range
        // before its detail is loaded.
        backend.state().getAsJsonObject("search").getAsJsonArray("restaurants").get(1).getAsJsonObject()
                .getAsJsonObject("yuding").addProperty("business_hours", "全天营业");
        Intent intent = new Intent(AppContext.getInstance(), StoreDetailActivity.class).putExtra("store_id", "102");
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        waitFor(() -> "弄堂小馆".equals(((TextView) activity.findViewById(R.id.tv_store_detail_store_name)).getText().toString()));
        // Booking then shows the unavailable toast at once and starts no screen.
        activity.findViewById(R.id.btn_store_detail_book).performClick();
        assertEquals("该餐厅暂不可用，如有问题请联系客服", ShadowToast.getTextOfLatestToast().trim());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailAlbumAndLicencesShowTheRestaurantsOwnImages() {
        Intent intent = new Intent(AppContext.getInstance(), StoreDetailActivity.class).putExtra("store_id", "102");
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        waitFor(() -> "弄堂小馆".equals(((TextView) detail.findViewById(R.id.tv_store_detail_store_name)).getText().toString()));
        // binding is private; its frameLayout opens the album and its infoLayout opens the licence
        // images, each as an AlbumActivity.
        com.zalmevio.shangyantong.databinding.StoreDetailActivityBinding binding = ReflectionHelpers.getField(detail, "binding");
        binding.frameLayout.performClick();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // shownUrl reads the address the cell was given, so the check does not depend on the image
        // loading.
        assertEquals("http://img.example/102/room2.png", shownUrl(grid, 1));
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent browse = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browse screen opens at the index of the tapped cell, 1.
        assertEquals(1, browse.getIntExtra("index", -1));

        binding.infoLayout.performClick();
        AlbumActivity licences = Robolectric.buildActivity(AlbumActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        GridView licenceGrid = (GridView) licences.findViewById(R.id.album_grid_view);
        assertEquals("http://img.example/102/licence.png", shownUrl(licenceGrid, 0));
    }

    @Test
    public void correctionRefusesAnEmptyFormAndSendsTheTickedOptions() {
        Intent intent = new Intent(AppContext.getInstance(), RestaurantCorrectionComplaintActivity.class).putExtra("id", "101");
        RestaurantCorrectionComplaintActivity activity = Robolectric.buildActivity(RestaurantCorrectionComplaintActivity.class, intent).setup().get();
        // Submitting with nothing ticked shows a toast and sends no feedback.
        activity.findViewById(R.id.restaurant_correction_complaint_btn).performClick();
        assertEquals("请选择纠错信息", ShadowToast.getTextOfLatestToast().trim());
        // Ticking the first option sends type "1" for rid 101, which the backend stores as its
        // only feedback entry.
        activity.findViewById(R.id.restaurant_correction_complaint_item_img1).performClick();
        activity.findViewById(R.id.restaurant_correction_complaint_btn).performClick();
        waitFor(() -> backend.state().getAsJsonObject("restaurant").getAsJsonArray("feedback").size() == 1);
        JsonObject feedback = backend.state().getAsJsonObject("restaurant").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("1", feedback.get("type").getAsString());
        assertEquals("101", feedback.get("rid").getAsString());
    }

    @Test
    public void reviewsListTheRestaurantsAssessments() {
        Intent intent = new Intent(AppContext.getInstance(), RestaurantScoreActivity.class).putExtra("id", "101");
        RestaurantScoreActivity activity = Robolectric.buildActivity(RestaurantScoreActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // Reviews are requested by rid, the id extra of the intent.
        assertEquals("101", backend.lastCall("/Waimai/assessmentList").param("rid"));
    }

    @Test
    public void routeShowsThePlaceAndHandsTheRouteToTheWebMap() {
        Intent intent = new Intent(AppContext.getInstance(), BaiDuRouteActivity.class).putExtra("lat", 31.23).putExtra("lng", 121.47)
                .putExtra("address", "黄浦示例路1号").putExtra("name", "老城厢小馆").putExtra("consume", "人均150元");
        BaiDuRouteActivity activity = Robolectric.buildActivity(BaiDuRouteActivity.class, intent).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // The intent's point becomes the map's single marker.
        assertEquals(1, map.getMarkers().size());
        assertEquals(31.23, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        // The right title-bar item "item" opens a dialog whose web option views the map geocoder
        // page for the URI-encoded address.
        activity.getTitleBar().findRightViewItem("item").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_map_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://api.map.baidu.com/geocoder?address=" + Uri.encode("黄浦示例路1号") + "&output=html", web.getDataString());
    }

    @Test
    public void libraryListsFollowedRestaurantsAndAppliesFromTheSearch() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://restaurantlibrary?title=我的关注&notice=请先关注"));
        RestaurantLibraryActivity activity = Robolectric.buildActivity(RestaurantLibraryActivity.class, intent).setup().get();
        // The notice from the link's query shows at once in a popup window.
        assertEquals("请先关注", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_dialog_prompt_content)).getText().toString());
        android.view.ViewGroup pages = (android.view.ViewGroup) activity.findViewById(R.id.ll_restaurant_library_fragment);
        // The container holds one page per tab: child 0 is the followed list and child 1 is the
        // whole library.
        ListView followed = (ListView) pages.getChildAt(0);
        waitFor(() -> followed.getAdapter().getCount() == 3);
        tapAndPress(followed, 1, R.id.btn_dialog_restaurant_again_apply); // 徐家汇本帮菜: 取消关注
        // Unfollowing row 1, L3, sets is_collection to 0 in the state and shrinks the followed
        // list from 3 rows to 2.
        waitFor(() -> library("L3").get("is_collection").getAsInt() == 0 && followed.getAdapter().getCount() == 2);
        activity.findViewById(R.id.btn_restaurant_library_library).performClick();
        ListView all = (ListView) pages.getChildAt(1);
        waitFor(() -> all.getAdapter().getCount() == 4);
        // On the library tab, row 2 is L3 again, and the same dialog button follows it back.
        tapAndPress(all, 2, R.id.btn_dialog_restaurant_again_apply); // 添加关注
        waitFor(() -> library("L3").get("is_collection").getAsInt() == 1);
        activity.findViewById(R.id.tv_restaurant_library_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchRestaurantActivity.class.getName(), search.getComponent().getClassName());

        SearchRestaurantActivity searchActivity = Robolectric.buildActivity(SearchRestaurantActivity.class, search).setup().get();
        ((TextView) searchActivity.findViewById(R.id.et_search_restaurant)).setText("粤菜");
        ListView results = (ListView) searchActivity.findViewById(R.id.lv_restaurant);
        // Searching 粤菜 gives two results, with L1 first.
        waitFor(() -> results.getAdapter().getCount() == 2);
        assertEquals("L1", ((RestaurantModel) results.getAdapter().getItem(0)).rid);
        tapAndPress(results, 0, R.id.btn_dialog_restaurant_again_apply); // 提交申请
        // The same dialog button first applies, shown as APPROVE_WAIT in the list, and then
        // cancels, returning the backend status to APPROVE_AVAILABLE.
        waitFor(() -> "APPROVE_WAIT".equals(((RestaurantModel) results.getAdapter().getItem(0)).status));
        tapAndPress(results, 0, R.id.btn_dialog_restaurant_again_apply); // 取消申请
        waitFor(() -> "APPROVE_AVAILABLE".equals(library("L1").get("approve_status").getAsString()));
    }

    @Test
    public void theLibraryRecreatedKeepsOnePagePerTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://restaurantlibrary?title=我的关注"));
        ActivityController<RestaurantLibraryActivity> controller = Robolectric.buildActivity(RestaurantLibraryActivity.class, intent).setup();
        controller.recreate();
        // Exactly two children, one per tab, are expected after the activity is recreated.
        assertEquals(2, ((android.view.ViewGroup) controller.get().findViewById(R.id.ll_restaurant_library_fragment)).getChildCount());
    }

    @Test
    public void approvalApprovesAndRejectsTheTickedRestaurant() {
        // L1 is put into the waiting state before the screen loads, so the waiting list holds L1
        // and L2.
        library("L1").addProperty("approve_status", "APPROVE_WAIT");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://restaurantapproval"));
        // The link must resolve to ApprovalActivity through the manifest.
        assertEquals(ApprovalActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class, link).setup().get();
        android.view.ViewGroup pages = (android.view.ViewGroup) activity.findViewById(R.id.ll_approval_fragment);
        // The page used is whichever of the two children is visible when the screen opens.
        View page = pages.getChildAt(pages.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1);
        ListView waiting = ((com.zalmevio.widget.pulltorefresh.PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
        // The last position must hold a RestaurantModel, so the tap lands on a restaurant row, L2,
        // and not on another kind of row.
        waitFor(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() > 0
                && waiting.getAdapter().getItem(waiting.getAdapter().getCount() - 1) instanceof RestaurantModel);
        int row = waiting.getAdapter().getCount() - 1;
        waiting.performItemClick(waiting.getAdapter().getView(row, null, waiting), row, row);
        android.view.ViewGroup bar = (android.view.ViewGroup) page.findViewById(R.id.ll_approval);
        // In the bar, child 2 approves and child 1 rejects; approving sends approve_action AGREE
        // and records the approver's email.
        bar.getChildAt(2).performClick();
        waitFor(() -> "APPROVE_PASS".equals(library("L2").get("approve_status").getAsString()));
        assertEquals("AGREE", backend.lastCall("/recommend/approve").param("approve_action"));
        assertEquals("zhangwei@corp.example", library("L2").get("approve_email").getAsString());

        // After the approval the list is expected to hold L1 alone before the reject path is
        // tried.
        waitFor(() -> waiting.getAdapter().getItem(0) instanceof RestaurantModel && "L1".equals(((RestaurantModel) waiting.getAdapter().getItem(0)).rid)
                && !(waiting.getAdapter().getCount() > 1 && waiting.getAdapter().getItem(1) instanceof RestaurantModel));
        bar.getChildAt(1).performClick();
        // Rejecting with no restaurant ticked only shows a toast.
        assertEquals("请选择您要审批的餐厅", ShadowToast.getTextOfLatestToast().trim());
        waiting.performItemClick(waiting.getAdapter().getView(0, null, waiting), 0, 0);
        bar.getChildAt(1).performClick();
        waitFor(() -> "APPROVE_REJECT".equals(library("L1").get("approve_status").getAsString()));
    }

    @Test
    public void theApprovalsRecreatedKeepOnePagePerTab() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://restaurantapproval"));
        ActivityController<ApprovalActivity> controller = Robolectric.buildActivity(ApprovalActivity.class, link).setup();
        controller.recreate();
        assertEquals(2, ((android.view.ViewGroup) controller.get().findViewById(R.id.ll_approval_fragment)).getChildCount());
    }

    @Test
    public void offstaffOrderDetailCancelsAndSendsTheConfirmation() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://offstafforderdetail?order_num=OS1001"));
        OffstaffOrderDetailActivity activity = Robolectric.buildActivity(OffstaffOrderDetailActivity.class, intent).setup().get();
        TextView store = (TextView) activity.findViewById(R.id.offstaff_order_detail_store_name_text);
        waitFor(() -> "老城厢小馆".equals(store.getText().toString()));
        assertEquals("OS1001", backend.lastCall("/offstaff/orderDetail").param("order_num"));
        android.view.ViewGroup buttons = (android.view.ViewGroup) activity.findViewById(R.id.bottom_btn_Layout);
        // The first bottom button cancels once the dialog's right button confirms; the order's
        // status becomes 4 and the buttons are hidden.
        buttons.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_right_btn).performClick();
        waitFor(() -> offstaff("OS1001").get("status").getAsInt() == 4 && buttons.getVisibility() == View.GONE);

        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sytlilly://offstafforderdetail?order_num=OS1002"));
        OffstaffOrderDetailActivity second = Robolectric.buildActivity(OffstaffOrderDetailActivity.class, intent).setup().get();
        android.view.ViewGroup bar = (android.view.ViewGroup) second.findViewById(R.id.bottom_btn_Layout);
        // OS1002 shows two buttons, and the first one opens the confirmation screen for that
        // order.
        waitFor(() -> bar.getChildCount() == 2);
        bar.getChildAt(0).performClick();
        Intent confirm = shadowOf(second).getNextStartedActivity();
        assertEquals(OffstaffOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("OS1002", confirm.getStringExtra("order_num"));
        // deepCopy leaves the backend's own record unchanged while the copy, set to status 5 and
        // money 460, is turned into the model returned to the detail screen.
        JsonObject confirmed = offstaff("OS1002").deepCopy();
        confirmed.addProperty("status", 5);
        confirmed.addProperty("money", 460);
        shadowOf(second).receiveResult(confirm, android.app.Activity.RESULT_OK,
                new Intent().putExtra("model", new Gson().fromJson(confirmed, OffstaffOrderModel.class)));
        // After that result, button 1 offers to resend the confirmation email.
        assertEquals("重发消费确认函", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(1).performClick();
        waitFor(() -> "消费确认函已重新发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
        // The resend request carries the order number under the name orderNum.
        assertEquals("OS1002", backend.lastCall("/java/offstaff/resendEmail").param("orderNum"));
        bar.getChildAt(0).performClick();
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent reorder = shadowOf(second).getNextStartedActivity();
        // Button 0 now opens the Weex edit page, passing the order number in its JSON data.
        assertEquals("common/editRender.weex.js", reorder.getStringExtra("url"));
        assertTrue(reorder.getStringExtra("data").contains("\"orderNum\":\"OS1002\""));
    }

    @Test
    public void offstaffConfirmationReturnsTheConfirmedOrder() {
        Intent intent = new Intent(AppContext.getInstance(), OffstaffOrderConfirmActivity.class)
                .putExtra("order_num", "OS1002").putExtra("store_name", "弄堂小馆");
        OffstaffOrderConfirmActivity activity = Robolectric.buildActivity(OffstaffOrderConfirmActivity.class, intent).setup().get();
        // The form has no ids to look up, so the loop descends through first children until it
        // reaches a group that starts with a TextView and has at least four children; children 1
        // and 2 are the amount and head-count fields, and child 3 submits.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        while (!(form.getChildAt(0) instanceof TextView) || form.getChildCount() < 4) {
            form = (android.view.ViewGroup) form.getChildAt(0);
        }
        form.getChildAt(3).performClick();
        // Submitting with both fields empty only shows a toast.
        assertEquals("请填写实际消费金额和用餐人数", ShadowToast.getTextOfLatestToast().trim());
        ((TextView) form.getChildAt(1)).setText("460");
        ((TextView) form.getChildAt(2)).setText("3");
        form.getChildAt(3).performClick();
        // With 460 and 3 filled in, the screen finishes with RESULT_OK and returns a model of
        // status 5.
        waitFor(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, ((com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel) shadowOf(activity).getResultIntent()
                .getParcelableExtra("model")).status);
    }

    /** A restaurant row's name and the distance it shows. */
    private static String row(ListView list, int position) {
        // The name and the distance are joined with one space, for example "老城厢小馆 220m".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_restaurant_name_text)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_restaurant_message_centre_text)).getText();
    }

    /** The image address the album's cell at the position loads. */
    private static String shownUrl(GridView grid, int position) {
        // imageUrl is read by reflection from the cell's image view, as built by getView with no
        // recycled view.
        return ReflectionHelpers.getField(grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_item_tuce), "imageUrl");
    }

    /** Taps a list row, then the given button of the dialog the row opens. */
    private static void tapAndPress(ListView list, int row, int button) {
        // The built row view is passed so that listeners which read it get a real view, and the
        // button pressed belongs to the latest dialog shown.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private JsonObject offstaff(String orderNum) {
        // Searches the offstaff array by order_num and returns the live object, so later reads see
        // backend changes; it returns null when no record matches.
        for (JsonElement row : backend.state().getAsJsonArray("offstaff")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(orderNum)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Neither of the list's loading views is up, so the screen takes taps again. */
    private static boolean loaded(StoreListActivity activity) {
        ActivityStoreListBinding binding = ReflectionHelpers.getField(activity, "binding");
        // The screen counts as loaded only when neither the outer nor the inner loading view is
        // visible.
        return binding.outerLoadingView.getVisibility() != View.VISIBLE && binding.innerLoadingView.getVisibility() != View.VISIBLE;
    }

    private JsonObject library(String rid) {
        // Matches on source_rid, the id the tests call L1 to L3, and returns the live object so a
        // test can edit it, as the approval test does.
        for (JsonElement row : backend.state().getAsJsonArray("recommend")) {
            if (row.getAsJsonObject().get("source_rid").getAsString().equals(rid)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private BackendServer.Call shops() {
        // The path follows the channel: a Europe channel or tenant uses the /europe prefix, so the
        // helper reads whichever path the app actually calls.
        String path = ClientChannel.getInstance().isEuropeChannel() || ClientChannel.getInstance().isEuropeTenant()
                ? "/europe/search/shops" : "/search/shops";
        return backend.lastCall(path);
    }

    private JsonArray collections() {
        // The live array of the user's collected restaurant ids in the backend state.
        return backend.state().getAsJsonObject("restaurant").getAsJsonArray("collections");
    }
}
