/*
 * Shows a paged, pull-to-refresh list of applicants waiting for approval, loaded by POST to
 * /offstaff/waitApprovalApplicantList with the page index sent as parameter p. A refresh sets page
 * to 0 and loads, the adapter's loading footer loads later pages, and only a page that returns
 * rows advances page. A response is handled only when it belongs to the request held in the
 * request field, which is cleared afterwards and canceled on destroy. The refresh control is set
 * refreshing on every resume and whenever the fragment is shown again. Tapping an applicant row
 * opens its waiting-order list with the user's id, name and amount.
 */
package com.zalmevio.shangyantong.approve.jnj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJWaitApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJUnApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JNJUnApproveFragment extends BaseFragment implements AdapterView.OnItemClickListener, RequestListener {
    @InjectView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    /**
     * Backing list shared with the adapter; it holds applicant models and, after an empty or
     * failed first page, one ListFullLoadingModel placeholder.
     */
    List<Object> items = new ArrayList<>();
    private JNJUnApproveAdapter adapter;
    private JNJWaitApplicantListModel listModel;
    /**
     * Zero-based index of the next page to ask for; set to 0 by a refresh and raised only after a
     * page that returned at least one row.
     */
    private int page = 0;

    /**
     * Each network callback casts the generic request and response to the API types and hands them
     * to the matching onLoad method.
     */
    @Override
    public void onRequestStart(Request request) {
        onLoadStart((BaseApiRequest) request);
    }

    public void onLoadStart(BaseApiRequest request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int size) {
        onLoadProgress((BaseApiRequest) request, current, size);
    }

    public void onLoadProgress(BaseApiRequest request, int current, int size) {

    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        onLoadFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        onLoadFailed((BaseApiRequest) request, (ApiResponse) response);
    }

    /**
     * The request currently awaited, or null when none is pending; replies to any other request
     * are ignored.
     */
    ApiRequest request;

    /**
     * Overwrites the pending request with a new one for the current page, so a reply to any
     * earlier request no longer matches and is dropped.
     */
    private void loadList() {
        request = new ApiRequest("/offstaff/waitApprovalApplicantList", "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        request.setParams(params);
        getRequestManager().send(request, this);
    }

    public void onLoadFinish(BaseApiRequest request, ApiResponse response) {
        // Only the response of the pending request is handled
        if (request == this.request) {
            // The result is read only once the reply is known to belong to the pending request.
            ResultModel model = response.getResult();
            // A first-page reply discards every old row and any earlier placeholder, so a refresh
            // rebuilds the list from empty.
            if (page == 0) {
                items.clear();
            }
            if (model.status == 0) {
                listModel = JsonHelper.parseElement(model.data, JNJWaitApplicantListModel.class);
                // A missing list is treated as empty so the size checks below cannot fail on null.
                if (null == listModel.list) {
                    listModel.list = new ArrayList<>();
                }
                // Empty first page: show a placeholder row instead of the list
                if (page == 0 && listModel.list.size() == 0) {
                    adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                    ListFullLoadingModel model1 = new ListFullLoadingModel();
                    model1.icon = R.drawable.order_none;
                    model1.text = "无待审批订单";
                    items.add(model1);

                }
                // Example: page 2 returns 15 rows, so page becomes 3 and the next footer load
                // sends p=3; an empty reply leaves page unchanged.
                if (0 != listModel.list.size()) {
                    page++;
                }
                items.addAll(listModel.list);
                // Hands the adapter the accumulated rows together with the total count from the
                // response.
                adapter.setData(items, listModel.total);
            } else {
                // Nonzero status on the first page leaves the retry placeholder as the only row;
                // on later pages the loaded rows stay and the footer ends.
                if (page == 0) {
                    items.clear();
                    adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                    ListFullLoadingModel model1 = new ListFullLoadingModel();
                    model1.icon = R.drawable.loading_failed;
                    model1.text = "加载失败，请重试";
                    items.add(model1);
                } else {
                    adapter.setState(LoadingFooterAdapter.STATE_END);
                }

            }
            // Runs for both status branches: stops the refresh spinner, redraws, then clears
            // request so a late duplicate reply is treated as stale.
            refreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            this.request = null;
        }
    }

    /**
     * Transport failure gets the same first-page placeholder or end-footer handling as a nonzero
     * status.
     */
    public void onLoadFailed(BaseApiRequest request, ApiResponse response) {
        if (request == this.request) {
            if (page == 0) {
                items.clear();
                adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                ListFullLoadingModel model = new ListFullLoadingModel();
                model.icon = R.drawable.loading_failed;
                model.text = "加载失败，请重试";
                items.add(model);
            } else {
                adapter.setState(LoadingFooterAdapter.STATE_END);
            }

            refreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            this.request = null;
        }
    }


    /**
     * onResume follows onActivityCreated, so the listeners from setupViews are in place when the
     * list is set refreshing here, on first display and on each return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshListView.setRefreshing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * Wires the refresh listener, builds the adapter over the shared items list with its retry and
     * footer listeners, then attaches it; no load starts here.
     */
    private void setupViews() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                loadList();

            }
        });
        // The adapter shares the items list itself, so changes made in the load callbacks show
        // after notifyDataSetChanged.
        adapter = new JNJUnApproveAdapter(getActivity(), items);
        adapter.setRetryListener(new LoadingFooterAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                // With no page loaded yet, retry goes back through the refresh control; otherwise
                // it fetches the stored next page directly.
                if (page == 0) {
                    refreshListView.setRefreshing();
                } else {
                    loadList();
                }
            }
        });
        adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
             // Fired when the adapter shows its loading footer; requests the page index currently
             // held in page.
             loadList();
            }
        });
        refreshListView.setAdapter(adapter);


        refreshListView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containner, Bundle savedInstanceState) {
        // Inflates without attaching to the container, then injects refreshListView, which
        // setupViews needs later.
        View view = inflater.inflate(R.layout.approve_fragment, containner, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request, if any, for this listener when the fragment is destroyed.
        if (request != null) {
            getRequestManager().cancel(request, this, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Puts the list back into its refreshing state each time the fragment is shown again.
        if (!hidden) {
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long resid) {
        // Placeholder rows and any other non-applicant items are ignored; only applicant rows open
        // the waiting-order list.
        if (adapterView.getAdapter().getItem(index) instanceof JNJWaitApplicantModel) {
            JNJWaitApplicantModel itemModel = (JNJWaitApplicantModel) adapterView.getAdapter().getItem(index);
            if (null != itemModel) {
                Intent intent = new Intent(getActivity(), JNJWaitApproveOrderListActivity.class);
                // The applicant's id, name and amount go to the next screen as the extras user_id,
                // user_name and user_amount.
                intent.putExtra("user_id", itemModel.userId);
                intent.putExtra("user_name", itemModel.userName);
                intent.putExtra("user_amount", itemModel.amount);
                startActivity(intent);
            }
        }
    }


}
