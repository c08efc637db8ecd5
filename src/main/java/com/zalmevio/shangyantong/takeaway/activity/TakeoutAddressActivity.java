/*
 * Lists the user's takeaway delivery addresses for the current city and lets the user pick one,
 * swipe to delete one, or open the editor to add or edit one. onCreate reads the restaurant id,
 * builds the swipe-menu list and sends the list request. Both network calls report back through
 * the same RequestListener callbacks, which tell them apart by comparing the request object with
 * the addressListRequest and deleteAddressRequest fields. A delete stores its row in
 * selectedPosition and, when it succeeds, shrinks that row away before removing the item. A
 * successful return from the editor stores the returned address id and reloads the list.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;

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
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutAddressAdapter;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressListModel;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeoutAddressActivity extends BaseActivity implements OnClickListener, RequestListener, OnLoadingFailedClickListener, SlideAndDragListView.OnListItemClickListener, SlideAndDragListView.OnMenuItemClickListener {

    @InjectView(R.id.takeout_address_list_view)
    SlideAndDragListView listView;
    @InjectView(R.id.takeaway_address_loading_view)
    QCLoadingView loadingView;
    /**
     * The callbacks match a finished request against these fields by identity.
     * deleteAddressRequest is set to null once its outcome has been handled.
     */
    private com.zalmevio.shangyantong.app.AppApiRequest addressListRequest, deleteAddressRequest;
    /**
     * The list the adapter shows. A successful load replaces this reference with the parsed list
     * and passes the new list to the adapter.
     */
    private List<TakeoutAddressModel> addresses = new ArrayList<>();
    private TakeoutAddressAdapter adapter;
    /**
     * Position of the row whose delete is in flight. It is read again when the reply arrives, so
     * it must still refer to the same item at that point.
     */
    private int selectedPosition;
    private AnimatedPopupWindow dialog;
    /**
     * Sent with every list request. It starts empty and is replaced by the id the editor returns.
     */
    private String addressId = "";
    private String restaurantId;

    /**
     * Posts the delete for one address and shows the progress indicator, which both the success
     * and failure callbacks hide.
     */
    private void deleteAddress(int addressId) {
        deleteAddressRequest = new com.zalmevio.shangyantong.app.AppApiRequest("/Waimai/deleteAddress", "POST");
        HashMap<String, String> paras = new HashMap<>();
        paras.put("address_id", String.valueOf(addressId));
        deleteAddressRequest.setParams(paras);
        showProgress(true);
        getApiService().exec(deleteAddressRequest, this);
    }

    /**
     * Posts the address query for the current city. rid is sent only when a restaurant id was
     * passed in. address_id is always sent.
     */
    private void loadAddressList() {
        addressListRequest = new com.zalmevio.shangyantong.app.AppApiRequest("/Waimai/getAddressList", "POST");
        HashMap<String, String> paras = new HashMap<>();
        if (!TextUtils.isEmpty(restaurantId))
            paras.put("rid", restaurantId);
        // onActivityResult can leave addressId null when the extra is missing; the check sends an
        // empty value in that case.
        paras.put("address_id", TextUtils.isEmpty(addressId) ? "" : addressId);
        paras.put("city", CityManager.getInstance().getCityName());
        addressListRequest.setParams(paras);
        getApiService().exec(addressListRequest, this);
    }

    @Override
    public void OnLoadingFailedClick() {
        // Retrying from the failure view simply repeats the list request.
        loadAddressList();
    }

    @Override
    public int onMenuItemClick(View itemView, int itemPosition, int buttonPosition, int direction) {
        TakeoutAddressModel address = addresses.get(itemPosition);
        selectedPosition = itemPosition;
        deleteAddress(address.addressId);
        return 0;
    }

    public void setupTitleBar() {
        getTitleBar().setTitle("选择收货地址");
        getTitleBar().setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(4);
            }
        });
    }

    @Override
    public void onListItemClick(View view, final int position) {
        final TakeoutAddressModel address = addresses.get(position);
        switch (adapter.getItemViewType(position)) {
            case 0:
                if (address.deliveryType == 3) {
                    DialogUtils.showIconDialog(this, R.drawable.no_delivery_icon, "地址已超出配送范围", "是否切换到 “" + address.landmark.title + "” 附近的商户列表(切换后系统会取消订单)", "确认切换", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TakeoutAddressActivity.this, TakeawayListActivity.class);
                            intent.putExtra("title", address.landmark.title);
                            intent.putExtra("address", address.address);
                            intent.putExtra("lat", address.landmark.location.lat);
                            intent.putExtra("lng", address.landmark.location.lng);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }, "换个地址", null);
                } else {
                    // The intent only carries the result here; its target activity is never
                    // started from this branch.
                    Intent data = new Intent(this, EditTakeoutAddressActivity.class);
                    data.putExtra("model", address);
                    data.putExtra("data", JsonHelper.toJson(address));
                    setResult(RESULT_OK, data);
                    finish(4);
                }
                break;
            case 1:
                dialog = DialogUtils.showEditPopup(this, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TakeoutAddressActivity.this, EditTakeoutAddressActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("model", address);
                        startActivityForResult(intent, 1111);
                        // dialog is assigned from showEditPopup before any click can arrive, so it
                        // refers to the popup that is showing.
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int total, int progress) {

    }

    /**
     * The two branches are independent checks, each matched by reference.
     */
    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResultModel();
        if (request == addressListRequest) {
            loadingView.dismiss();
            if (result.status == 0) {
                TakeoutAddressListModel addressModel = JsonHelper.parseElement(result.data, TakeoutAddressListModel.class);
                // The list is cleared before the size check, so an empty or missing list in the
                // reply leaves addresses empty behind the empty view.
                addresses.clear();
                if (addressModel.list == null || addressModel.list.size() == 0) {
                    loadingView.showLoadingEmpty(R.drawable.no_address_icon, "您还没有收货地址");
                } else {
                    addresses = addressModel.list;
                    adapter.setAddresses(addresses);
                }
            } else {
                loadingView.showLoadingFailure();
            }
            // The adapter refresh and scroll to the top run for every list reply, including
            // failures.
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
        }
        if (request == deleteAddressRequest) {
            hideProgress();
            // A rejected delete shows the server message only when one is present; the row stays
            // in place.
            if (result.status != 0) {
                if (!TextUtils.isEmpty(result.message))
                    showToast(result.message);
            } else {
                // getChildAt counts only the rows currently shown
                View row = listView.getChildAt(selectedPosition - listView.getFirstVisiblePosition());
                if (row != null) {
                    deleteItem(row);
                } else {
                    addresses.remove(selectedPosition);
                    if (addresses.size() == 0) {
                        loadingView.showLoadingEmpty(R.drawable.no_address_icon, "您还没有收货地址");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // Cleared after both success and failure, so the field only holds a delete that is
            // still in flight.
            deleteAddressRequest = null;
        }
    }

    /**
     * Shows the loading view, then builds one 100dp delete button and adds it to two menus created
     * with third arguments 0 and 1. The listeners and adapter are attached here, so this must run
     * before any list reply is handled.
     */
    public void initListView() {
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(this);

        adapter = new TakeoutAddressAdapter(this);

        MenuItem creator = new MenuItem.Builder()
                .setWidth(DensityUtil.dp2px(this, 100.0F))
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除").setTextSize(16).setTextColor(Color.parseColor("#FFFFFF")).setDirection(-1)
                .setBackground(new ColorDrawable(Color.parseColor("#EE424E"))).build();
        Menu menuCreator = new Menu(false, true, 0);
        menuCreator.addItem(creator);
        Menu menuCreator2 = new Menu(false, true, 1);
        menuCreator2.addItem(creator);
        listView.setMenu(menuCreator, menuCreator2);
        listView.setOnMenuItemClickListener(this);
        listView.setOnListItemClickListener(this);

        listView.setAdapter(adapter);

    }

    /**
     * Network failures bypass the status checks. The list shows its failure view, which allows a
     * retry. The delete hides its progress, shows a network error toast and clears its request
     * field.
     */
    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == addressListRequest) {
            loadingView.showLoadingFailure();
        }
        if (request == deleteAddressRequest) {
            hideProgress();
            showToast(getString(R.string.network_abnormity));
            deleteAddressRequest = null;
        }
    }

    /**
     * Shrinks the row's height from its measured height to 0 over 300 ms. At halfway, with
     * interpolatedTime 0.5, a 120px row is 120 - 60 = 60px tall. When the animation ends, the item
     * at selectedPosition is removed and the adapter is refreshed; the empty view appears if that
     * was the last address.
     */
    public void deleteItem(final View v) {
        final int height = v.getMeasuredHeight();
        AnimationListener l = new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addresses.remove(selectedPosition);
                if (addresses.size() == 0) {
                    loadingView.showLoadingEmpty(R.drawable.no_address_icon, "您还没有收货地址");
                }
                adapter.notifyDataSetChanged();
            }
        };

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // The height is captured before the animation starts, because the shrinking layout
                // params would change any height measured later.
                params.height = height - (int) (height * interpolatedTime);
                v.setLayoutParams(params);
            }
        };
        animation.setAnimationListener(l);
        animation.setDuration(300);
        v.startAnimation(animation);
    }

    @Override
    public String getPageName() {
        return "page_address_administration";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            addressId = data.getStringExtra("address_id");
            loadAddressList();
        }
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    @OnClick(R.id.takeout_address_add_address_layout)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takeout_address_add_address_layout:
                Analytics.onEvent(this, "btn_add_address");
                Intent intent = new Intent(this, EditTakeoutAddressActivity.class);
                intent.putExtra("type", 1);//新增地址标识
                startActivityForResult(intent, 1111);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeout_address_activity);
        ButterKnife.inject(this);
        // May be null when no rid extra was passed; loadAddressList then leaves rid out of the
        // request.
        restaurantId = getIntent().getStringExtra("rid");
        setupTitleBar();
        initListView();
        // Called last because the reply handler uses the adapter and loading view that
        // initListView sets up.
        loadAddressList();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int total, int progress) {
        handleRequestProgress((ApiRequest) request, total, progress);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

}
