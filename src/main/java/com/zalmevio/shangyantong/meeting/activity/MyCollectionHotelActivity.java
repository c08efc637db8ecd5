/*
 * Lists the hotels the user has favorited, loading them page by page from /hotel/favoriteList.
 * onStart resets to page 0 and requests again, so the list reloads each time the screen becomes
 * visible. Further pages are requested when the adapter reports that its loading footer is shown.
 * Responses are accepted only when they belong to the latest request in currentRequest. Each page
 * is appended to hotelList, and the full list and the server's total are passed to the adapter. An
 * empty first page shows a placeholder whose button opens the hotel filter list.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.meeting.adapter.HotelAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelListModel;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionHotelActivity extends BaseActivity implements
        RequestListener {

    @InjectView(R.id.my_collection_loading_view)
    QCLoadingView loadingView;

    @InjectView(R.id.my_collection_enquiry_view)
    EnquiryView enquiryView;
    @InjectView(R.id.my_collection_defaults_layout)
    View defaultsLayout;
    @InjectView(R.id.iv_icon)
    ImageView defaultImgIcon;
    @InjectView(com.zalmevio.weex.R.id.text)
    TextView defaultText;
    @InjectView(R.id.company_procurement_btn)
    Button defaultBtn;

    @InjectView(R.id.my_collection_list_view)
    ListView listView;

    private HotelAdapter adapter;
    /**
     * Zero-based index of the next page to request; it is advanced only after a successful page.
     */
    private int pageIndex = 0;
    /**
     * Holds every page loaded so far; it is cleared when page 0 arrives.
     */
    private List<HotelDetailModel> hotelList = new ArrayList<HotelDetailModel>();
    /**
     * The latest request sent; any response whose request is not this object is ignored.
     */
    AppApiRequest currentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_collection_hotel_activity);
        ButterKnife.inject(this);
        getTitleBar().setTitle("我收藏的酒店");

        setupViews();
    }

    private void setupViews() {
        // The empty placeholder stays hidden until a first page comes back empty.
        defaultsLayout.setVisibility(View.GONE);

        adapter = new HotelAdapter(this);
        listView.setAdapter(adapter);

        adapter.setOnEnquiryClickListener(new HotelAdapter.OnEnquiryClickListener() {
            @Override
            public void onEnquiryClick(View v, HotelDetailModel model) {
                // Builds a 15dp cart icon, adds it on top of the content, and has the enquiry view
                // animate it from just above the tapped view.
                ImageView iv = new ImageView(MyCollectionHotelActivity.this);
                iv.setImageResource(R.drawable.hotel_collection_shopping_cart);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        DensityUtil.dip2px(getApplicationContext(), 15.0F), DensityUtil
                        .dip2px(getApplicationContext(), 15.0F));
                addContentView(iv, params);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // The start point is moved up by 40dp converted to pixels. On a screen where that
                // is 80px, a view at window y 500 starts the icon at y 420.
                location[1] -= DensityUtil.dip2px(MyCollectionHotelActivity.this,
                        40.0F);
                enquiryView.startFlyAnimation(iv, location);
            }
        });
        adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
                // Showing the footer requests the page held in pageIndex, so the list grows one
                // page each time the footer appears.
                requestFavoriteList();
            }
        });
        enquiryView.setOnUpdateListener(new EnquiryView.UpdateListener() {
            @Override
            public void onUpdate() {
                // When the enquiry view reports an update, the rows are redrawn so they reflect
                // it.
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Only rows that hold a HotelDetailModel open details; other items from the
                // adapter are ignored.
                if (parent.getAdapter().getItem(position) instanceof HotelDetailModel) {
                    HotelDetailModel itemModel = (HotelDetailModel) parent
                            .getAdapter().getItem(position);
                    Intent intent = new Intent(getApplicationContext(),
                            HotelDetailActivity.class);
                    intent.putExtra("model", itemModel);
                    startActivity(intent);
                }

            }
        });
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                // Retry requests the current pageIndex, which is 0 when the failure view is
                // showing.
                requestFavoriteList();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting to page 0 makes the next successful response replace the list rather than
        // append to it.
        pageIndex = 0;
        loadingView.showLoadingView();
        requestFavoriteList();
    }

    public void requestFavoriteList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Coordinates are sent only when the locate status equals 2; otherwise the request carries
        // just the page.
        if (2 == LocationHelper.getInstance().getLocateStatus()) {
            double lng = LocationHelper.getInstance().getLocation()
                    .getLongitude();
            double lat = LocationHelper.getInstance().getLocation()
                    .getLatitude();
            params.put("lng", String.valueOf(lng));
            params.put("lat", String.valueOf(lat));
        }
        params.put("page", String.valueOf(pageIndex));
        // Each call replaces currentRequest, so a response to an earlier request is dropped.
        currentRequest = new AppApiRequest(
                "/hotel/favoriteList", "POST");
        currentRequest.setParams(params);
        getApiService().exec(currentRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int loaded, int total) {
        handleRequestProgress((ApiRequest) request, loaded, total);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestStart(ApiRequest request) {
    }

    public void handleRequestProgress(ApiRequest request, int loaded, int total) {
    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResult();
        if (currentRequest == request) {
            defaultsLayout.setVisibility(View.GONE);
            loadingView.dismiss();
            if (result.status == 0) {
                HotelListModel listModel = JsonHelper.parseElement(result.data, HotelListModel.class);
                // On page 0 the old list is discarded first, so returning to the screen does not
                // duplicate hotels.
                if (pageIndex == 0) {
                    hotelList.clear();
                    // An empty first page ends here with the placeholder and without advancing
                    // pageIndex. For example, a first page of 10 hotels with a total of 25 leaves
                    // 10 in hotelList and pageIndex at 1.
                    if (listModel.list == null || listModel.list.size() == 0) {
                        loadingView.dismiss();
                        showEmptyView();
                        return;
                    }
                }

                // On later pages a null list adds nothing.
                if (listModel.list != null)
                    hotelList.addAll(listModel.list);

                adapter.setHotelsAndTotal(hotelList, listModel.total);
                pageIndex++;
            } else {
                // An error status on page 0 shows the full-screen failure with retry; on later
                // pages the items already loaded stay visible.
                if (pageIndex == 0)
                    loadingView.showLoadingFailure();
                // The footer is set to its end state, so no further page is requested from it.
                adapter.setState(LoadingFooterAdapter.STATE_END);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmptyView() {
        defaultsLayout.setVisibility(View.VISIBLE);
        defaultImgIcon.setBackgroundResource(R.drawable.my_collection_hotel_icon);
        defaultText.setText("还没有收藏酒店");
        defaultBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyCollectionHotelActivity.this, HotelFilterListActivity.class);
                startActivity(i);
                // Opens the hotel filter list and closes this screen using BaseActivity's finish
                // overload.
                finish(2);
            }
        });

    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        // Only a failure of the latest request is handled; failures of superseded requests are
        // ignored.
        if (currentRequest == request) {
            if (pageIndex == 0)
                loadingView.showLoadingFailure();
            adapter.setState(LoadingFooterAdapter.STATE_END);
            adapter.notifyDataSetChanged();
            // Clearing the field makes any later callback for the same request be ignored as well.
            currentRequest = null;
        }
    }
}
