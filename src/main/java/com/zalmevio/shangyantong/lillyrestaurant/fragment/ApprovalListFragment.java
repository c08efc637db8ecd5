/*
 * Shows one list of restaurants chosen by the "type" argument. When that type is
 * RESTAURANT_WAIT_APPROVE, the user can tick rows and reject or approve them in bulk through
 * ApprovePresenter. The list loads with a POST each time the page is shown, and again when the
 * ApproveView callback onApproveSuccess arrives. listRequest tracks the newest load, so replies to
 * earlier loads are dropped. Both the bottom bar and row ticking exist only for the waiting type;
 * other types are read-only lists.
 */
package com.zalmevio.shangyantong.lillyrestaurant.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.databinding.ApprovalListBinding;
import com.zalmevio.shangyantong.lillyrestaurant.adapter.ApprovalAdapter;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantListModel;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.shangyantong.lillyrestaurant.presenter.ApprovePresenter;
import com.zalmevio.shangyantong.lillyrestaurant.view.ApproveView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;

/**
 * One tab of 餐厅审批: the restaurants waiting for approval (tick, then 驳回 or 同意) or those already
 * approved, by the "type" argument.
 */
public class ApprovalListFragment extends BaseFragment implements ApproveView, View.OnClickListener,
        AdapterView.OnItemClickListener, RequestListener<Request, Response> {

    private ApprovalListBinding binding;
    private ApprovalAdapter adapter;
    /**
     * Read from the arguments in onCreateView. The same value goes to the adapter and becomes the
     * list request's "type" parameter.
     */
    private String type;
    private AppApiRequest listRequest;

    @Override
    protected BasePresenter2 newPresenter() {
        // The base class keeps this object as presenter, and onClick casts it back, so this must
        // stay an ApprovePresenter.
        return new ApprovePresenter(getApiService());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments that hold a "type" entry; without arguments
        // getArguments() returns null and this line throws.
        type = getArguments().getString("type");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lilly_approval_list, container, false);
        binding.setClickHandler(this);
        binding.tvFirst.setText("全选");
        binding.tvSecond.setText("驳回");
        binding.tvThird.setText("同意");
        // The 全选/驳回/同意 bar is shown only for the waiting list, which matches the type check in
        // onItemClick.
        binding.llApproval.setVisibility("RESTAURANT_WAIT_APPROVE".equals(type) ? View.VISIBLE : View.GONE);
        adapter = new ApprovalAdapter(getActivity(), type);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onPageShown() {
        loadRestaurants();
    }

    private void loadRestaurants() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        listRequest = new AppApiRequest("/recommend/restaurantList", "POST");
        listRequest.setParams(params);
        getApiService().sendRequest(listRequest, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Ticking is keyed by rid, not by position. Items that are not RestaurantModel are
        // ignored, and so is any tap outside the waiting list.
        if (item instanceof RestaurantModel && "RESTAURANT_WAIT_APPROVE".equals(type)) {
            adapter.toggleSelection(((RestaurantModel) item).rid);
        }
    }

    @Override
    public void onClick(View v) {
        ApprovePresenter approvePresenter = (ApprovePresenter) presenter;
        if (v == binding.tvFirst) {
            // 全选 works as a toggle: when every row is ticked it unticks them all, otherwise it
            // ticks them all.
            adapter.selectAll(!adapter.isAllSelected());
        } else if (v == binding.tvSecond) {
            // The adapter's current selection is passed on as it is, including when it is empty.
            approvePresenter.reject(adapter.getSelectedIds());
        } else if (v == binding.tvThird) {
            approvePresenter.approve(adapter.getSelectedIds());
        }
    }

    @Override
    public void onApproveSuccess() {
        // Reloads from the server so the list reflects the decision. The new listRequest makes any
        // older load's reply stale.
        loadRestaurants();
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        if (request != listRequest) {
            return;
        }
        ResultModel result = ((ApiResponse) response).getResultModel();
        // A non-zero status skips parsing. Then, as with a missing page or list, the server's
        // message is toasted and the old rows stay.
        RestaurantListModel page = result.status == 0 ? JsonHelper.parseElement(result.data, RestaurantListModel.class) : null;
        if (page != null && page.list != null) {
            adapter.setData(page.list, true);
        } else {
            showToast(result.message);
        }
        // Cleared once handled, so a repeated delivery of this reply is ignored.
        listRequest = null;
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        if (request == listRequest) {
            showToast(getErrorMessage());
            listRequest = null;
        }
    }
}
