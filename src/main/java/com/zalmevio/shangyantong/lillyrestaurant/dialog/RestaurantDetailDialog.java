/*
 * Shows one restaurant's details in a dialog and offers follow, unfollow, apply, reapply or
 * cancel-apply actions depending on its approval status and the current user's relation to it.
 * Each action posts the restaurant id to a recommend endpoint, and this dialog is the network
 * listener for that request. The generic listener callbacks forward to the handle methods, which
 * track the one live request. On success they copy the server's state into the shared restaurant
 * object and dismiss. The context is cast to BaseActivity for progress, messages, the API service
 * and dialing.
 */
package com.zalmevio.shangyantong.lillyrestaurant.dialog;

import android.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.databinding.RestaurantLibraryDialogBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class RestaurantDetailDialog extends Dialog implements View.OnClickListener, RequestListener {

    /**
     * Created in onCreate; every view access goes through it, so it is null before the dialog is
     * first created.
     */
    private RestaurantLibraryDialogBinding binding;

    private Context context;

    /**
     * Updated in place after a successful action, so any caller holding the same object sees the
     * new status and flags.
     */
    public RestaurantModel restaurant;

    /**
     * The request currently in flight; callbacks act only when their request is this same object,
     * and it is reset to null once handled.
     */
    private BaseApiRequest request;


    public RestaurantDetailDialog(Context context, int themeId) {
        super(context, R.style.restaurant_library_dialog);
        this.context = context;
    }

    /**
     * A null model is replaced by an empty one so bindViews can read fields; with a null status no
     * branch matches and both action buttons stay hidden.
     */
    public RestaurantDetailDialog(Context context, RestaurantModel restaurantModel) {
        this(context, -1);
        this.context = context;
        if(restaurantModel == null) {
            restaurantModel = new RestaurantModel();
        }
        this.restaurant = restaurantModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_restaurant_library, null, false);
        setContentView(binding.getRoot());
        // Routes clicks declared in the layout, the dismiss icon and the phone text, to onClick
        // below.
        binding.setClickHandler(this);
        bindViews();
        // Sizes the window after setContentView: if 50 dp comes to 150 px on a 1080 px wide
        // display, the dialog is 930 px wide.
        Window window = getWindow();

        Display display = window.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = display.getWidth() - DensityUtil.dip2px(context, 50.0F);

        window.setAttributes(lp);
    }

    /**
     * Hides both action buttons, then shows them per status: WAIT gives cancel-apply to the
     * applicant and the follow toggle to others; PASS gives the toggle only to non-applicants;
     * REJECT gives reapply plus the toggle on the second button for non-applicants; AVAILABLE
     * gives submit plus unfollow only when already collected. Any other status leaves both hidden.
     */
    private void bindViews() {
        binding.btnAgainApply.setVisibility(View.GONE);
        binding.btnCancelAttention.setVisibility(View.GONE);
        if("APPROVE_WAIT".equals(restaurant.status)) {
            if(restaurant.isMyApply == 0){
                binding.btnAgainApply.setVisibility(View.VISIBLE);
                // Label and listener come from the same isCollection test so the text matches the
                // action: 1 unfollows, any other value follows.
                binding.btnAgainApply.setText(restaurant.isCollection == 1?"取消关注":"添加关注");
                binding.btnAgainApply.setOnClickListener(restaurant.isCollection == 1?removeCollectionListener:collectListener);
            }else{
                binding.btnAgainApply.setVisibility(View.VISIBLE);
                binding.btnAgainApply.setText("取消申请");
                binding.btnAgainApply.setOnClickListener(cancelApplyListener);
            }
        }else if("APPROVE_PASS".equals(restaurant.status)){
            if(restaurant.isMyApply == 0) {
                binding.btnAgainApply.setVisibility(View.VISIBLE);
                binding.btnAgainApply.setText(restaurant.isCollection == 1?"取消关注":"添加关注");
                binding.btnAgainApply.setOnClickListener(restaurant.isCollection == 1?removeCollectionListener:collectListener);
            }
        }else if("APPROVE_REJECT".equals(restaurant.status)){
            binding.btnAgainApply.setVisibility(View.VISIBLE);
            binding.btnAgainApply.setText("重新申请");
            binding.btnAgainApply.setOnClickListener(addRestaurantListener);
            if(restaurant.isMyApply == 0) {
                binding.btnCancelAttention.setVisibility(View.VISIBLE);
                binding.btnCancelAttention.setText(restaurant.isCollection == 1?"取消关注":"添加关注");
                binding.btnCancelAttention.setOnClickListener(restaurant.isCollection == 1?removeCollectionListener:collectListener);
            }
        }else if("APPROVE_AVAILABLE".equals(restaurant.status)){
            binding.btnAgainApply.setVisibility(View.VISIBLE);
            binding.btnAgainApply.setText("提交申请");
            binding.btnAgainApply.setOnClickListener(addRestaurantListener);
            if(restaurant.isCollection == 1) {
                binding.btnCancelAttention.setVisibility(View.VISIBLE);
                binding.btnCancelAttention.setText("取消关注");
                binding.btnCancelAttention.setOnClickListener(removeCollectionListener);
            }
        }

        binding.tvName.setText(restaurant.name);
        binding.tvRegion.setText(restaurant.region);
        binding.tvPrice.setText("人均: "+restaurant.price);
        binding.tvReason.setText(restaurant.statusHint);

        // Rows are hidden when the value is null or empty; the text is still set either way.
        binding.llAddress.setVisibility(TextUtils.isEmpty(restaurant.address) ? View.GONE : View.VISIBLE);
        binding.tvAddress.setText(restaurant.address);

        binding.llPhone.setVisibility(TextUtils.isEmpty(restaurant.mobile) ? View.GONE : View.VISIBLE);
        binding.tvSecond.setText(restaurant.mobile);

        // The prefix is always added, so visibility rests on the email alone rather than on the
        // label text.
        binding.tvApply.setText("申请人：" + restaurant.applierEmail);
        binding.tvApply.setVisibility(TextUtils.isEmpty(restaurant.applierEmail) ? View.GONE : View.VISIBLE);
        binding.tvApprove.setText("审批人："+ restaurant.approveEmail);
        binding.tvApprove.setVisibility(TextUtils.isEmpty(restaurant.approveEmail) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Handles only the views wired through the click handler; the action buttons get their own
        // listeners in bindViews.
        switch (v.getId()) {
            case R.id.iv_dialog_dismiss:
                // Skips dismiss when the dialog is not on screen.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_dialog_restaurant_phone:
                ((BaseActivity) context).dial(restaurant.mobile);
                break;
            default:
                break;
        }
    }


    /**
     * Each listener maps one button action to its endpoint; all four share postRecommend and the
     * same result handling.
     */
    private View.OnClickListener addRestaurantListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postRecommend("/recommend/addRestaurant");
        }
    };

    private View.OnClickListener collectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postRecommend("/recommend/addCollection");
        }
    };

    private View.OnClickListener removeCollectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postRecommend("/recommend/removeCollection");
        }
    };


    private View.OnClickListener cancelApplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postRecommend("/recommend/cancelApply");
        }
    };

    /**
     * Sends a POST with the single parameter source_rid. Assigning a new request replaces the
     * tracked one, so callbacks from an earlier request no longer match and are ignored.
     */
    private void postRecommend(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("source_rid", restaurant.rid);
        request = new BaseApiRequest(url, "POST");
        request.setParams(map);
        ((BaseActivity)context).getApiService().exec(request, this);
    }

    public void handleRequestStart(ApiRequest apiRequest) {
        ((BaseActivity)context).showProgress(true);
    }

    public void handleRequestProgress(ApiRequest apiRequest, int current, int total) {

    }

    /**
     * Progress is hidden for any finished request, but only the tracked request is processed.
     * Status 0 copies six state fields and dismisses; the server message is shown whatever the
     * status. Name, address and other details are left as they were.
     */
    public void handleRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        ((BaseActivity)context).hideProgress();
        ResultModel resultModel = apiResponse.getResultModel();
        if(apiRequest == request) {
            if(resultModel.status == 0) {
                // Copy the updated state returned by the server into the shown restaurant
                RestaurantModel data = JsonHelper.parseElement(resultModel.data, RestaurantModel.class);
                restaurant.isCollection = data.isCollection;
                restaurant.isMyApply = data.isMyApply;
                restaurant.statusHint = data.statusHint;
                restaurant.status = data.status;
                restaurant.approveEmail = data.approveEmail;
                restaurant.applierEmail = data.applierEmail;
                dismiss();
            }
            ((BaseActivity)context).showMessage(resultModel.message);
            request = null;
        }
    }

    /**
     * A transport failure shows the network error string instead of a server message and clears
     * the tracked request.
     */
    public void handleRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        ((BaseActivity)context).hideProgress();
        if(apiRequest == request) {
            ((BaseActivity)context).showMessage(context.getString(R.string.network_abnormity));
            request = null;
        }
    }

    /**
     * The four RequestListener callbacks cast to the API request and response types and delegate
     * to the matching handle method.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        handleRequestProgress((ApiRequest) request, current, total);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }
}
