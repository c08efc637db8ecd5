/*
 * Shows a paged, pull-to-refresh list of already-approved applicants, loaded by POST to
 * /offstaff/approvedApplicantList with the page index sent as parameter p. A refresh sets page to
 * 0 and calls loadList, the adapter's loading footer calls it again for later pages, and only a
 * page that returns rows advances page. The request field marks the single request whose response
 * will be handled; it is cleared after handling and canceled on destroy. An empty or failed first
 * page leaves one placeholder row in items, while a failed later page only switches the footer to
 * its end state. Tapping an applicant row opens that user's order list.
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
import com.zalmevio.shangyantong.approve.jnj.activity.JNJApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJAlreadyApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JNJAlreadyApproveFragment extends BaseFragment implements AdapterView.OnItemClickListener, RequestListener {
    @InjectView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    JNJAlreadyApproveAdapter adapter;
    private JNJAlreadyApplicantListModel listModel;
    /**
     * Zero-based index of the next page to ask for; set to 0 by a refresh and raised only after a
     * page that returned at least one row.
     */
    private int page = 0;
    /**
     * Backing list shared with the adapter; it holds applicant models and, after an empty or
     * failed first page, one ListFullLoadingModel placeholder.
     */
    List<Object> items = new ArrayList<>();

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
     * The request currently awaited, or null when none is pending; responses to any other request
     * are ignored, and this one is canceled on destroy.
     */
    ApiRequest request;

    /**
     * Overwrites the pending request with a new one for the current page, so a reply to any
     * earlier request no longer matches and is dropped.
     */
    private void loadList() {
        request = new ApiRequest("/offstaff/approvedApplicantList", "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        request.setParams(params);
        getRequestManager().send(request, this);
    }

    public void onLoadFinish(BaseApiRequest request, ApiResponse response) {
        ResultModel model = response.getResult();
        // Only the response of the pending request is handled
        if (request == this.request) {
            // A first-page reply discards every old row and any earlier placeholder, so a refresh
            // rebuilds the list from empty.
            if (page == 0) {
                items.clear();
            }
            if (model.status == 0) {
                listModel = JsonHelper.parseElement(model.data, JNJAlreadyApplicantListModel.class);
                // A missing list is treated as empty so the size checks below cannot fail on null.
                if (null == listModel.list) {
                    listModel.list = new ArrayList<>();
                }
                // Empty first page: show a placeholder row instead of the list
                if (page == 0 && listModel.list.size() == 0){
                        adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                        ListFullLoadingModel model1 = new ListFullLoadingModel();
                        model1.icon = R.drawable.order_none;
                        model1.text = "无已审批订单";
                        items.add(model1);

                }
                // Example: page 0 returns 20 rows, so page becomes 1 and the next footer load
                // sends p=1; an empty reply leaves page unchanged, so the same index is asked for
                // again.
                if (0 != listModel.list.size()) {
                    page++;
                }
                items.addAll(listModel.list);
                // Hands the adapter the accumulated rows together with the total count from the
                // response.
                adapter.setData(items, listModel.total);
            } else {
                // Nonzero status: on the first page a retry placeholder replaces the list; on
                // later pages the rows already loaded stay and the footer ends.
                if (page == 0) {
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
     * status; items is cleared here because no earlier clear has run.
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


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * Runs after the views are injected: builds the adapter over the shared items list and wires
     * click, refresh, retry and footer listeners before attaching it.
     */
    private void setupViews() {
        adapter = new JNJAlreadyApproveAdapter(getActivity(), items);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                loadList();
            }
        });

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
               // Fired when the adapter shows its loading footer; requests the page index
               // currently held in page.
               loadList();
            }
        });
        refreshListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Setup calls loadList nowhere else, so the first load depends on the refresh control
        // being set refreshing here.
        refreshListView.setRefreshing();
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
        // Placeholder rows and any other non-applicant items are ignored; an applicant row opens
        // the order list keyed by its user_id.
        if (adapterView.getAdapter().getItem(index) instanceof JNJAlreadyApplicantModel) {
            JNJAlreadyApplicantModel itemModel = (JNJAlreadyApplicantModel) adapterView.getAdapter().getItem(index);

            if (null != itemModel) {
                Intent intent = new Intent(getActivity(), JNJApproveOrderListActivity.class);
                intent.putExtra("user_id",itemModel.userId );
                getActivity().startActivity(intent);
            }
        }
    }
}
