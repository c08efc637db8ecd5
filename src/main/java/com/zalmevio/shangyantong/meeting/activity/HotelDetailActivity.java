/*
 * Shows one hotel's details: a header image sized to the screen, name, level, address, meeting
 * rooms and guest rooms, plus a favourite toggle and an enquiry cart. onCreate takes either a
 * parcelled hotel model or a URI carrying a hotel id and shows what it already knows through
 * initViews. loadHotelDetail then posts the id, and handleRequestFinish parses the reply and calls
 * bindHotelDetail. The apiRequest field marks the one detail request whose reply gets bound; the
 * favourite request uses the same listener, but its replies are never matched. The enquiry buttons
 * start disabled and change only when EnquiryView calls onUpdate.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalmevio.image.ImageLoadListener;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.meeting.adapter.HotelGuestRoomAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelMeetingAdapter;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;
import com.zalmevio.shangyantong.meeting.itemView.HotelIntroduceItemView;
import com.zalmevio.shangyantong.meeting.itemView.MeetingDetailItemView;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.MeetingModel;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCScrollView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 酒店详情页面
 */
public class HotelDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestListener,EnquiryView.UpdateListener {
    /**
     * Each annotated field is filled from its id when onCreate calls ButterKnife.inject, and is
     * null before that call.
     */
    @InjectView(R.id.hotel_detail_scroll_view)
    QCScrollView scrollView;
    @InjectView(R.id.hotel_detail_title_layout)
    View titleLayout;
    @InjectView(R.id.hotel_detail_title_text)
    TextView titleText;
    @InjectView(R.id.hotel_detail_back_background_view)
    View backBackgroundView;
    @InjectView(R.id.hotel_detail_collecting_background_view)
    View collectingBackgroundView;
    @InjectView(R.id.hotel_detail_collecting_image)
    ImageView collectingImageView;
    @InjectView(R.id.hotel_detail_out_door_layout)
    RelativeLayout outDoorLayout;
    @InjectView(R.id.hotel_detail_out_default_icon)
    ImageView outDefaultIcon;
    @InjectView(R.id.hotel_detail_out_door_image)
    NetworkImageView outDoorImageView;
    @InjectView(R.id.hotel_detail_address_text)
    TextView addressText;
    @InjectView(R.id.hotel_detail_service_configuration_title_text)
    TextView serviceConfigurationTitleText;
    @InjectView(R.id.hotel_detail_add_enquiry_Layout)
    LinearLayout addEnquiryLayout;
    @InjectView(R.id.hotel_detail_hotel_float_name_text)
    TextView floatNameText;
    @InjectView(R.id.hotel_detail_hotel_name_text)
    TextView nameText;
    @InjectView(R.id.hotel_detail_float_level_text)
    TextView floatLevelText;
    @InjectView(R.id.hotel_detail_level_text)
    TextView levelText;
    @InjectView(R.id.hotel_detail_float_add_enquiry_button)
    Button floatAddEnquiryBtn;
    @InjectView(R.id.hotel_detail_add_enquiry_button)
    Button addEnquiryBtn;
    @InjectView(R.id.hotel_detail_enquiry_view)
    EnquiryView enquiryView;
    @InjectView(R.id.hotel_detail_meting_list_view)
    ListView metingListView;
    @InjectView(R.id.hotel_detail_guest_room_list_view)
    ListView guestRoomListView;

    // adapter
    private HotelMeetingAdapter meetingAdapter;
    private HotelGuestRoomAdapter guestRoomAdapter;

    // Intent数据
    private String hotelId;
    /**
     * Copied from the parcelled model so initViews can show them before the server answers; on the
     * URI path they stay null.
     */
    private String outDoorUrl;
    private String hotelNameValue;
    private String levelValue;

    // 请求数据
    private AppApiRequest apiRequest;
    /**
     * Comes from the intent at first and is replaced by the parsed reply. The address, introduce
     * and enquiry actions all read it.
     */
    private HotelDetailModel hotelDetail;
    /**
     * 1 means favourited and any other value means not. bindHotelDetail sets it from the server
     * and toggleCollecting flips it locally.
     */
    private int collectedState = 0;

    /**
     * Keeping the request in apiRequest is what lets handleRequestFinish recognise its reply. A
     * new call replaces the field, so the reply to an earlier call is then ignored. A null hotelId
     * is sent as the text "null" by String.valueOf.
     */
    public void loadHotelDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(hotelId));
        apiRequest = new AppApiRequest("/hotel/getDetail", "POST");
        apiRequest.setParams(params);
        getApiService().exec(apiRequest, this);
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    public void initViews() {
        // Header height is 5/8 of the screen width, dividing first: a 1080 px width gives 1080/8 =
        // 135, times 5 = 675 px.
        int outDoorHeight = DensityUtil.getScreenWidth(this) / 8 * 5;
        LinearLayout.LayoutParams outDoorLayoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, outDoorHeight);
        outDoorLayout.setLayoutParams(outDoorLayoutParams);
        // The default icon shows whenever loading fails or yields no bitmap, and hides only once a
        // bitmap arrives.
        outDoorImageView.setImageLoadListener(new ImageLoadListener() {
            @Override
            public void onImageLoadFailed(Exception exception, String url) {
                outDefaultIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoaded(Bitmap bitmap, String url) {
                if (bitmap != null) {
                    outDoorImageView.setImageBitmap(bitmap);
                    outDefaultIcon.setVisibility(View.GONE);
                } else {
                    outDefaultIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // On the URI path the URL is still null here; bindHotelDetail supplies the real one later.
        outDoorImageView.setImageUrl(outDoorUrl);
        nameText.setText(hotelNameValue);
        levelText.setText(levelValue);

        metingListView.setFocusable(false);
        meetingAdapter = new HotelMeetingAdapter(this);
        metingListView.setAdapter(meetingAdapter);
        metingListView.setOnItemClickListener(this);

        guestRoomListView.setFocusable(false);
        guestRoomAdapter = new HotelGuestRoomAdapter(this);
        guestRoomListView.setAdapter(guestRoomAdapter);
        
        enquiryView.setOnUpdateListener(this);
        
        HotelCollectManager.getInstance().refresh();
        // Both buttons stay disabled until onUpdate finds the hotel is not in the cart.
        addEnquiryBtn.setEnabled(false);
        floatAddEnquiryBtn.setEnabled(false);
        
        titleLayout.setAlpha(0);
        titleText.setAlpha(0);
        scrollView.setOnQCScrollViewListener(new QCScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(QCScrollView sv, int x, int y, int oldx, int oldy) {
                // Scroll offset divided by the distance until the header's bottom meets the title
                // bar. With a 675 px header and a 150 px bar, y = 262 gives about 0.5, and y of
                // 525 or more is clamped to 1. The back and favourite backgrounds take 1 - alpha,
                // so they fade out as the bar fades in.
                float alpha = y/( (float)outDoorHeight - getResources().getDimensionPixelOffset(com.zalmevio.weex.R.dimen.titlebar_height));
                if (alpha > 1) {
                    alpha = 1;
                }
                titleLayout.setAlpha(alpha);
                backBackgroundView.setAlpha(1-alpha);
                collectingBackgroundView.setAlpha(1-alpha);
                titleText.setAlpha(alpha);
                
                // The floating enquiry row appears at the same offset where alpha reaches 1.
                if (y >= (outDoorHeight - getResources().getDimensionPixelOffset(com.zalmevio.weex.R.dimen.titlebar_height))) {
                    addEnquiryLayout.setVisibility(View.VISIBLE);
                } else {
                    addEnquiryLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    
    public void bindHotelDetail() {
        // Overwrites the intent values with server values; the float name and level and the
        // address are filled only here.
        outDoorImageView.setImageUrl(hotelDetail.outDoor);
        nameText.setText(hotelDetail.hotelName);
        floatNameText.setText(hotelDetail.hotelName);
        levelText.setText(hotelDetail.level);
        floatLevelText.setText(hotelDetail.level);
        addressText.setText(hotelDetail.address);
        // The service configuration block is optional; without it the title keeps its layout text.
        if (hotelDetail.serviceConfigurationListModel != null) {
            serviceConfigurationTitleText.setText(hotelDetail.serviceConfigurationListModel.title);
        }
        
        meetingAdapter.setMeetings(hotelDetail.metingList);
        meetingAdapter.notifyDataSetChanged();
        
        guestRoomAdapter.setRooms(hotelDetail.guestRoomList);
        guestRoomAdapter.notifyDataSetChanged();
        
        collectedState = hotelDetail.collected;
        if (collectedState == 1) {
            collectingImageView.setImageResource(R.drawable.store_detail_collecting_normal_icon);
        } else {
            collectingImageView.setImageResource(R.drawable.hotel_detail_collecting_normal);
        }
        HotelCollectManager.getInstance().refresh();
    }
    
    public void toggleCollecting() {
        // State, icon and toast change before the request is sent. Its reply is not matched in
        // handleRequestFinish, so the screen shows the local toggle. Only hotel_id is sent, with
        // no target state.
        if (collectedState == 1) {
            collectedState = 0;
            collectingImageView.setImageResource(R.drawable.hotel_detail_collecting_normal);
            showToast("取消收藏成功");
        } else {
            collectedState = 1;
            collectingImageView.setImageResource(R.drawable.store_detail_collecting_normal_icon);
            showToast("收藏成功");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("hotel_id", hotelId);
        AppApiRequest collectRequest = new AppApiRequest("/hotel/favor", "POST");
        collectRequest.setParams(params);
        getApiService().exec(collectRequest, this);
    }
    
    public void showHotelIntroduce() {
        // Does nothing until a hotel model exists, either from the intent or from the reply.
        if (hotelDetail != null) {
            WindowManager wm = (WindowManager) getSystemService (Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_hotel_introduce, null);
            HotelIntroduceItemView introduceView = new HotelIntroduceItemView(this, view);
            introduceView.bindModel(hotelDetail);
            
            // Full screen width and parent height; the popup's button dismisses it.
            final AnimatedPopupWindow popupWindow = new AnimatedPopupWindow(this, view, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.initPopup();
            popupWindow.showWithAlpha(1.0f);
            
            introduceView.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }
    
    public void showMeetingDetail(MeetingModel meeting) {
        WindowManager wm = (WindowManager) getSystemService (Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_metting_detail, null);
        MeetingDetailItemView meetingView = new MeetingDetailItemView(this, view);
        meetingView.bindMeeting(meeting);
        AnimatedPopupWindow popupWindow;
        // With images the popup is the screen height minus 190 dp tall; without them it is minus
        // 300 dp and the image pager is hidden. Width is the screen width minus 30 dp on both
        // paths.
        if (meeting.imageUrl != null && meeting.imageUrl.length > 0) {
            popupWindow = new AnimatedPopupWindow(this, view, width-DensityUtil.dip2px(this, 30.0F), height-DensityUtil.dip2px(this, 190.0F));
        } else {
            popupWindow = new AnimatedPopupWindow(this, view, width-DensityUtil.dip2px(this, 30.0F), height-DensityUtil.dip2px(this, 300.0F));
            meetingView.frameViewPager.setVisibility(View.GONE);
        }
        popupWindow.initPopup();
        // CENTER_HORIZONTAL and CENTER_VERTICAL are separate bits, so adding them equals
        // Gravity.CENTER.
        popupWindow.setPopupGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
        popupWindow.showDimmed();
        
        meetingView.meetingOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_detail_activity);
        // Must follow setContentView, because every bound view is required and a lookup throws
        // when one is absent.
        ButterKnife.inject(this);

        Uri data = getIntent().getData();
        // Without URI data the intent must carry a HotelDetailModel under "model", whose fields
        // fill the screen at once. With URI data only the hotelid query parameter is read, and
        // everything else waits for the reply.
        if (data == null) {
            hotelDetail = (HotelDetailModel)getIntent().getParcelableExtra("model");
            hotelId = hotelDetail.hotelId;
        
            outDoorUrl = hotelDetail.outDoor;
            hotelNameValue = hotelDetail.hotelName;
            levelValue = hotelDetail.level;
        } else {
            hotelId = data.getQueryParameter("hotelid");
        }
        
        // initViews runs before the request, so the adapters exist when bindHotelDetail fills
        // them.
        initViews();
        loadHotelDetail();
    }
    
    @OnClick({R.id.hotel_detail_back_layout,
        R.id.hotel_detail_collecting_layout, 
        R.id.hotel_detail_address_layout,
        R.id.hotel_detail_service_configuration_title_layout,
        R.id.hotel_detail_float_add_enquiry_button,
        R.id.hotel_detail_add_enquiry_button})
    @Override
    public void onClick(View v) {
        // All six listed ids arrive here through debouncing listeners; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
        case R.id.hotel_detail_back_layout:
            finish();
            break;
        case R.id.hotel_detail_collecting_layout:
            toggleCollecting();
            break;
        case R.id.hotel_detail_address_layout:
            // Coordinates are strings. A parse failure or a missing value throws, is caught and
            // printed, and no route screen opens.
            if (hotelDetail != null && hotelDetail.location != null) {
                Intent intent;
                try {
                    intent = new Intent(this, BaiDuRouteActivity.class);
                    double lng = Double.parseDouble(hotelDetail.location.lng);
                    double lat = Double.parseDouble(hotelDetail.location.lat);
                    
                    intent.putExtra("lng", lng);
                    intent.putExtra("lat", lat);
                    intent.putExtra("address", hotelDetail.address);
                    intent.putExtra("name", hotelDetail.hotelName);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            break;
        case R.id.hotel_detail_float_add_enquiry_button:
        case R.id.hotel_detail_add_enquiry_button:
            // Adds the hotel only if it is not already in the cart; the boolean from addHotel
            // decides whether the ball animation runs.
            if (!enquiryView.containsHotel(hotelDetail)) {
                boolean flag = enquiryView.addHotel(hotelDetail);
                if (flag) {
                    //创建小球
                    ImageView ballView = new ImageView(this);
                    ballView.setImageResource(R.drawable.hotel_collection_shopping_cart);
                    addContentView(ballView, new ViewGroup.LayoutParams(DensityUtil.dip2px(getApplicationContext(), 15.0F),
                            DensityUtil.dip2px(getApplicationContext(), 15.0F)));
                    //获取当前“加入询价车”的位置
                    int[] currentLocation = new int[2];
                    v.getLocationInWindow(currentLocation);
                    
                    enquiryView.startFlyAnimation(ballView, currentLocation);
                }
            }
            break;
        case R.id.hotel_detail_service_configuration_title_layout:
            showHotelIntroduce();
            break;
        default:
            break;
        }
    }

    //----------------- HTTP Response Handle -----------------
    public void handleRequestStart(ApiRequest request) {
    }

    public void handleRequestProgress(ApiRequest request, int process, int total) {
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse apiResponse) {
        // Shown for any failed request, favourite requests included; only a failed detail request
        // clears apiRequest.
        showToast(getResources().getString(R.string.network_abnormity));
        if (request == apiRequest) {
            apiRequest = null;
        }
    }

    public void handleRequestFinish(ApiRequest request, ApiResponse apiResponse) {
        ResultModel resultModel = apiResponse.getResultModel();
        // Only the current detail request passes this identity check, so favourite replies and
        // replies to replaced requests are dropped. Status 0 means success; any other status shows
        // the server's message. A null parse result leaves the screen unchanged.
        if (request == apiRequest) {
            if(resultModel.status == 0) {
                hotelDetail = JsonHelper.parseElement(resultModel.data, HotelDetailModel.class);
                if (hotelDetail != null) {
                    bindHotelDetail();
                }
            } else {
                showToast(resultModel.message);
            }
            // Cleared after handling, so the field is non-null only while a detail request is
            // pending.
            apiRequest = null;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
            int position, long id) {
        // Only the meeting list registers this listener, and the type check skips any item that is
        // not a MeetingModel.
        if (parent.getAdapter().getItem(position) instanceof MeetingModel) {
            showMeetingDetail((MeetingModel)parent.getAdapter().getItem(position));
        }
    }
    
    /**
     * These four callbacks cast to ApiRequest and ApiResponse, so every request run with this
     * listener has to be of those types.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest)request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        handleRequestProgress((ApiRequest)request, progress, total);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onUpdate() {
        // Called when the cart changes. Both buttons always get the same text, background and
        // enabled state, and they are disabled once the hotel is in the cart.
        if (enquiryView.containsHotel(hotelDetail)) {
            floatAddEnquiryBtn.setBackgroundResource(R.drawable.btn_enabled_false_background);
            floatAddEnquiryBtn.setText("已加入询价车");
            floatAddEnquiryBtn.setEnabled(false);
            
            addEnquiryBtn.setBackgroundResource(R.drawable.btn_enabled_false_background);
            addEnquiryBtn.setText("已加入询价车");
            addEnquiryBtn.setEnabled(false);
        } else {
            floatAddEnquiryBtn.setBackgroundResource(R.drawable.hotel_detail_add_enquiry_true_background);
            floatAddEnquiryBtn.setText("加入询价车");
            floatAddEnquiryBtn.setEnabled(true);
            
            addEnquiryBtn.setBackgroundResource(R.drawable.hotel_detail_add_enquiry_true_background);
            addEnquiryBtn.setText("加入询价车");
            addEnquiryBtn.setEnabled(true);
        }
        
    }
}
