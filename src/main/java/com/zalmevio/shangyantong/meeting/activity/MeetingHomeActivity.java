/*
 * Shows a meeting home screen with a list of previously booked hotels under a tall image header, a
 * title bar that fades in as the header scrolls away, and a badge counting hotels in the
 * HotelCollectManager collection. onCreate binds the views and builds the header, footers and
 * adapter. onStart posts a history request, and its result comes back through the RequestListener
 * callbacks to refill the list and swap the empty-state footer. Collection changes reach onChanged
 * through a listener registered in initViews and removed in onDestroy, and an enquiry tap in the
 * adapter plays a scale pulse on the badge. Header and toolbar taps route to the search, filter,
 * collection, hospital and procurement screens.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.MiceUrlManager;
import com.zalmevio.shangyantong.meeting.adapter.HotelAdapter;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelListModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.activity.SearchActivity;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingHomeActivity extends BaseActivity implements View.OnClickListener, RequestListener, HotelCollectManager.OnChangeListener {

    @InjectView(R.id.meeting_home_pager_list_view)
    ListView meetingListView;
    @InjectView(R.id.meeting_home_title_bar)
    View titleBarLayout;

    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful history
     * response rather than appended to, so each onStart shows the latest server result.
     */
    private List<HotelDetailModel> hotelList = new ArrayList<HotelDetailModel>();
    private HotelAdapter adapter;
    private TextView footerView;
    private View headerView;
    private View loadingView;
    /**
     * Full-width, 140dp-high params, applied only to the empty-state view so it has a fixed height
     * when placed among the footers.
     */
    private AbsListView.LayoutParams headerLayoutParams;
    private HeaderViewItem headerViewItem;
    @InjectView(R.id.meeting_home_dot_view)
    BadgeView badgeView;
    /**
     * Built on the first playBadgeAnimation call and restarted on later calls.
     */
    AnimatorSet animatorSet;

    /**
     * Must run after ButterKnife.inject, since it reads badgeView, titleBarLayout and
     * meetingListView right away.
     */
    private void initViews() {

        // The badge starts from the collection's current size: zero or less hides it, otherwise it
        // shows the count. Later updates arrive through onChanged.
        int collectedCount = HotelCollectManager.getInstance().size();

        if (collectedCount <= 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(String.valueOf(collectedCount));
        }

        headerView = LayoutInflater.from(this).inflate(R.layout.meeting_home_header_view, null);
        headerViewItem = new HeaderViewItem(headerView);
        // The header is added before setAdapter, which keeps this working on platform versions
        // that reject headers added after an adapter is set.
        meetingListView.addHeaderView(headerView);
        headerLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 140.0f));

        // Empty-state view: the full loading layout reused with a "no hotels booked yet" message
        // and icon. handleHotelListResponse places it in the list only when the history comes back
        // empty.
        loadingView = LayoutInflater.from(this).inflate(R.layout.full_loading_layout, null);
        ImageView imageView = (ImageView) loadingView.findViewById(R.id.full_loading_icon);
        TextView textView = (TextView) loadingView.findViewById(R.id.full_loading_text);

        textView.setText("您还没有预订过酒店");
        imageView.setImageResource(R.drawable.meeting_home_history_icon);
        loadingView.setBackgroundColor(getResources().getColor(com.zalmevio.weex.R.color.white));

        loadingView.setLayoutParams(headerLayoutParams);

        // A plain 20dp spacer in the background color, kept as the last footer so the list ends
        // with padding below the last hotel or the empty-state view.
        footerView = new TextView(this);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 20.0f));

        footerView.setLayoutParams(footerParams);
        footerView.setBackgroundResource(R.color.background_color);
        meetingListView.addFooterView(footerView);

        adapter = new HotelAdapter(this);
        meetingListView.setAdapter(adapter);
        //图片高度
        final int imageHeight = (DensityUtil.getScreenWidth(MeetingHomeActivity.this) / 3) * 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        headerViewItem.imageView.setLayoutParams(layoutParams);

        // Starts fully transparent so the header image shows through until the list scrolls.
        titleBarLayout.setAlpha(0.0f);

        meetingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Once the header row has scrolled past (first visible position above 0), the bar
                // is opaque. While the header is still first, alpha follows how far its top has
                // moved up.
                if (firstVisibleItem > 0) {
                    titleBarLayout.setAlpha(1.0f);
                } else {
                    final View item = view.getChildAt(0);
                    if (item != null) {

                        // The fade distance is the image height minus the title bar height.
                        // Example: a 720px image and a 144px bar give 576; the header top at -288
                        // gives alpha 0.5, and at -576 or beyond the ratio is capped at 1.
                        int height = imageHeight - getResources().getDimensionPixelOffset(com.zalmevio.weex.R.dimen.titlebar_height);
                        float ratio = -(float) (item.getTop()) / height;
                        ratio = ratio > 1.0f ? 1.0f : ratio;
                        titleBarLayout.setAlpha(ratio);

                    }
                }

            }

        });


        // An enquiry tap in a row only animates the badge here; the badge count is updated
        // separately by onChanged when the collection changes.
        adapter.setOnEnquiryClickListener(new HotelAdapter.OnEnquiryClickListener() {
            @Override
            public void onEnquiryClick(View view, HotelDetailModel model) {
                playBadgeAnimation();
            }
        });

        // Paired with removeListener in onDestroy; without that, the shared manager would keep
        // calling into a destroyed activity.
        HotelCollectManager.getInstance().addListener(this);
        meetingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Header and footer rows were added without data, so getItem returns no
                // HotelDetailModel for them and the click is ignored. The list's own adapter
                // already offsets position past the header.
                if (parent.getAdapter().getItem(position) instanceof HotelDetailModel) {
                    HotelDetailModel model = (HotelDetailModel) parent.getAdapter().getItem(position);

                    Intent intent = new Intent(getApplicationContext(), HotelDetailActivity.class);
                    intent.putExtra("model", model);

                    startActivity(intent);
                }
            }
        });

    }


    /**
     * 询价图标的动画效果
     */
    public void playBadgeAnimation() {
        // The first call builds the set; later calls restart that same set.
        if (animatorSet != null) {
            animatorSet.start();
        } else {
            animatorSet = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(badgeView, "scaleX", 1.0f, 1.4f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(badgeView, "scaleY", 1.0f, 1.4f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(badgeView, "scaleX", 1.4f, 1.0f);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(badgeView, "scaleY", 1.4f, 1.0f);
            // oa1 and oa2 grow both axes to 1.4 together, and once oa2 ends, oa3 and oa4 shrink
            // them back to 1.0. setDuration(300) applies to each child, so one pulse lasts about
            // 600ms.
            animatorSet.play(oa1).with(oa2);
            animatorSet.play(oa3).with(oa4);
            animatorSet.play(oa3).after(oa2);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    public void onRequestStarted(ApiRequest request) {
    }

    public void onRequestProgressed(ApiRequest request, int progress, int total) {
    }

    /**
     * Reached from onRequestFinish. Only status 0 replaces the list; a non-zero status leaves the
     * previous hotels and total on screen but still rebuilds the footers.
     */
    public void handleHotelListResponse(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();

        if (resultModel.status == 0) {
            HotelListModel model = JsonHelper.parse(resultModel.data, HotelListModel.class);

            // A missing list is treated as empty, so the clear and addAll below leave zero hotels
            // and the empty-state footer is shown.
            if (model.list == null) {
                model.list = new ArrayList<HotelDetailModel>();
            }

            hotelList.clear();
            hotelList.addAll(model.list);
            adapter.setHotelsAndTotal(hotelList, model.total);
            adapter.notifyDataSetChanged();
        }

        // Both footers are removed first so repeated responses do not stack duplicates;
        // removeFooterView simply returns false for a view not present. The empty-state view is
        // then re-added above the spacer only when no hotels are held.
        meetingListView.removeFooterView(footerView);
        meetingListView.removeFooterView(loadingView);
        if (hotelList.size() != 0) {
            meetingListView.addFooterView(footerView);
        } else {
            meetingListView.addFooterView(loadingView);
            meetingListView.addFooterView(footerView);
        }


    }

    @Override
    public void onChanged(List<Object> objectList) {
        badgeView.setText(String.valueOf(objectList.size()));

        if (objectList.size() == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(String.valueOf(objectList.size()));
            badgeView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on every onStart, so returning from another screen reloads the history. Coordinates are
     * sent as lng/lat strings only when the location helper reports status 2; otherwise the POST
     * goes out with no parameters, and the reply returns to this activity as listener.
     */
    public void loadHistoryHotels() {

        Map<String, String> paramMap = new HashMap<String, String>();

        if (2 == LocationHelper.getInstance().getLocateStatus()) {
            double lng = LocationHelper.getInstance().getLocation().getLongitude();
            double lat = LocationHelper.getInstance().getLocation().getLatitude();
            paramMap.put("lng", String.valueOf(lng));
            paramMap.put("lat", String.valueOf(lat));
        }

        AppApiRequest request = new AppApiRequest("/hotel/historyList", "POST");
        request.setParams(paramMap);

        getApiService().exec(request, this);

    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @OnClick({R.id.meeting_home_pager_shopping, R.id.meeting_home_back_icon, R.id.meeting_home_pager_input})
    @Override
    public void onClick(View v) {
        // Back closes the screen, and the search box opens SearchActivity with type 1. The enquiry
        // button opens the enquiry list only if at least one hotel is collected; otherwise it
        // shows a toast asking the user to choose a hotel first.
        switch (v.getId()) {
            case R.id.meeting_home_back_icon:
                finish();
                break;
            case R.id.meeting_home_pager_input:
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.meeting_home_pager_shopping:
                if (HotelCollectManager.getInstance().size() == 0) {
                    showToast("请先选择酒店再询价");
                    return;
                } else {
                    intent1 = new Intent(MeetingHomeActivity.this, EnquiryListActivity.class);
                    startActivity(intent1);
                }
                break;

        }
    }

    /**
     * Inner class so its clicks can start activities on the enclosing MeetingHomeActivity; it
     * holds the bindings of the separately inflated header.
     */
    class HeaderViewItem implements View.OnClickListener {


        @InjectView(R.id.meeting_home_image_view)
        ImageView imageView;

        public HeaderViewItem(View view) {
            // Binds against the header view rather than the activity, because these IDs live in
            // the header layout.
            ButterKnife.inject(this, view);
        }

        @OnClick({R.id.meeting_home_page_needs, R.id.meeting_home_page_browse, R.id.meeting_home_pager_collect, R.id.meeting_home_pager_hospital, R.id.meeting_home_pager_company})
        @Override
        public void onClick(View v) {

            Intent intent = null;
            switch (v.getId()) {
                case R.id.meeting_home_page_needs:
                    startActivity(MiceUrlManager.getInstance().getMiceUrl().releaseDemandUrl);
                    break;
                case R.id.meeting_home_page_browse:
                    intent = new Intent(MeetingHomeActivity.this, HotelFilterListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.meeting_home_pager_collect:
                    intent = new Intent(MeetingHomeActivity.this, MyCollectionHotelActivity.class);
                    startActivity(intent);
                    break;
                case R.id.meeting_home_pager_hospital:
                    // Started for a result with request code 1001; onActivityResult forwards the
                    // answer to the hotel filter list.
                    intent = new Intent(MeetingHomeActivity.this, HospitalSearchActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1001, 1);
                    break;
                case R.id.meeting_home_pager_company:
                    intent = new Intent(MeetingHomeActivity.this, CompanyProcurementActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 is handled. The returned Intent is retargeted to
        // HotelFilterListActivity and started as is, so the extras the hospital search put in it
        // become the filter screen's input.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            data.setClass(this, HotelFilterListActivity.class);
            startActivity(data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_home_activity);
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the collection listener added in initViews.
        HotelCollectManager.getInstance().removeListener(this);
    }

    /**
     * The four RequestListener callbacks narrow Request/Response to ApiRequest/ApiResponse and
     * forward them. Only the finish callback does work, and since loadHistoryHotels is the only
     * request this activity sends, every finish is handled as a hotel list.
     */
    @Override
    public void onRequestStart(Request request) {

        onRequestStarted((ApiRequest) request);

    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {

        onRequestProgressed((ApiRequest) request, progress, total);

    }

    @Override
    public void onRequestFinish(Request request, Response response) {

        handleHotelListResponse((ApiRequest) request, (ApiResponse) response);

    }

    @Override
    public void onRequestFailed(Request request, Response response) {

        handleRequestFailed((ApiRequest) request, (ApiResponse) response);

    }

    @Override
    protected void onStart() {
        super.onStart();
        loadHistoryHotels();

    }
}
