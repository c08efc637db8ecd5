/*
 * Lists the pending orders for the user id passed in the intent, lets the user select rows, and
 * sends agree (1) or reject (2) for the selected order numbers. onCreate reads the extras, builds
 * the title bar and views, then triggers a refresh whose listener calls loadOrderList. Both
 * network calls report through this activity's RequestListener callbacks, which tell them apart by
 * comparing the request object with the listRequest and approveRequest fields. Selection lives in
 * the adapter, and refreshButtonState copies it onto the select-all label and the two buttons
 * after every change. A successful approval either closes the screen or reloads the list.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;
import com.zalmevio.widget.util.DensityUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JNJWaitApproveOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestListener, View.OnClickListener {

    /**
     * The label text doubles as state: "全选" or "取消全选" decides what the next tap does and whether a
     * successful approval closes the screen.
     */
    TextView selectAllText;
    AlertDialog confirmDialog;
    @InjectView(R.id.jnj_wait_approve_order_user_name_text)
    TextView userNameText;
    @InjectView(R.id.jnj_wait_approve_order_amount_text)
    TextView amountText;
    @InjectView(R.id.jnj_wait_approve_order_list_view)
    PullToRefreshListView listView;
    @InjectView(R.id.jnj_wait_approve_reject_btn)
    Button rejectBtn;
    @InjectView(R.id.jnj_wait_approve_agree_btn)
    Button agreeBtn;

    /**
     * Kept so callbacks can match a response to its call by reference; a new call replaces the
     * field, so only the latest one matches.
     */
    private ApiRequest listRequest;
    private ApiRequest approveRequest;
    private JNJApproveAdapter adapter;
    private List<Object> orderList = new ArrayList<>();
    /**
     * Groups thousands and keeps at most two decimals, so 1234567.5 prints as "1,234,567.5".
     */
    NumberFormat amountFormat = new DecimalFormat("###,###,###.##");
    private String userId;
    private String userName;
    private String userAmount;

    private void setupTitleBar() {
        getTitleBar().setTitle("待审批订单");

        selectAllText = new TextView(this);
        selectAllText.setText("全选");
        selectAllText.setTextSize(14);
        selectAllText.setGravity(Gravity.CENTER);
        selectAllText.setPadding(0, 10, 0, 10);
        selectAllText.setMinWidth(DensityUtils.dip2px(this, 80));
        selectAllText.setBackgroundResource(R.drawable.jnj_wait_approve_title_right_background);
        selectAllText.setTextColor(Color.parseColor("#ffffff"));
        // The label is read at tap time: "全选" selects every row, anything else clears the
        // selection.
        getTitleBar().addRightView("", selectAllText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView middleView = (TextView) v;
                if (adapter != null) {
                    if (middleView.getText().equals("全选")) {
                        adapter.selectAll(true);
                    } else {
                        adapter.selectAll(false);
                    }

                    // The label is only changed here, through refreshButtonState, so it flips once
                    // the adapter's selection has changed.
                    refreshButtonState();
                }
            }
        });
    }

    private void initViews() {
        userNameText.setText("申请人：" + userName);
        // A null or empty amount shows as 0.0; any other text must parse as a double. The list
        // response later overwrites this header.
        double doubleAmount = TextUtils.isEmpty(userAmount) ? 0.0 : Double.parseDouble(userAmount);
        amountText.setText("总消费: ¥" + amountFormat.format(doubleAmount));

        listView.setOnItemClickListener(this);
        // A pull gesture and every setRefreshing call both end up here.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                loadOrderList();
            }
        });

        adapter = new JNJApproveAdapter(JNJWaitApproveOrderListActivity.this, 1);
        // Tapping the footer's retry runs setRefreshing, which fires the refresh listener above
        // and reloads.
        adapter.setRetryListener(new LoadingFooterAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                listView.setRefreshing();
            }
        });
        listView.setAdapter(adapter);

        // Both buttons stay inert until refreshButtonState sees at least one selected row.
        rejectBtn.setClickable(false);
        agreeBtn.setClickable(false);
    }

    /**
     * The label reads "取消全选" only when the selected count equals the data size, so 3 of 3 gives
     * "取消全选" and 2 of 3 gives "全选". Any selection at all makes both buttons clickable and
     * selected.
     */
    public void refreshButtonState() {
        if (adapter.getSelectedCount() == adapter.getDataSize()) {
            selectAllText.setText("取消全选");
        } else {
            selectAllText.setText("全选");
        }
        if (adapter != null && adapter.getSelectedCount() > 0) {
            rejectBtn.setClickable(true);
            agreeBtn.setClickable(true);
            rejectBtn.setSelected(true);
            agreeBtn.setSelected(true);
        } else {
            rejectBtn.setClickable(false);
            agreeBtn.setClickable(false);
            rejectBtn.setSelected(false);
            agreeBtn.setSelected(false);
        }
    }

    /**
     * m comes from the confirm dialogs: 2 means reject and 1 means agree. The order numbers are
     * whatever the adapter reports as selected when the call is made.
     */
    public void submitApprove(int m) {
        HashMap<String, String> formDataMap = new HashMap<>();
        formDataMap.put("type", String.valueOf(m));
        formDataMap.put("order_nums", adapter.getSelectedOrderNums());
        approveRequest = new ApiRequest("/offstaff/approveOrder", "POST");
        approveRequest.setParams(formDataMap);
        getApiService().exec(approveRequest, this);
    }

    /**
     * Only the approval call shows the loading overlay; a list load uses the pull-to-refresh
     * indicator.
     */
    public void handleRequestStart(HttpRequest request) {
        if (request == approveRequest) {
            showLoading(true);
        }
    }

    public void handleRequestProgress(HttpRequest request, int progress, int total) {

    }

    public void handleRequestFinish(HttpRequest request, ApiResponse response) {
        int total = 0;
        ResultModel result = response.getResultModel();

        if (request == listRequest) {
            // Each list response replaces the rows rather than adding pages.
            orderList.clear();

            if (result.status == 0) {
                JNJApproveListModel model = JsonHelper.parseElement(result.data, JNJApproveListModel.class);
                total = model.total;
                // A null list is treated as empty, so addAll below never receives null.
                if (model.list == null) {
                    model.list = new ArrayList<>();
                }
                // For an empty result, a placeholder row is the only item, and tapping it reloads
                // the list through onItemClick.
                if (model.list.size() == 0) {
                    adapter.setState(LoadingFooterAdapter.STATE_END);

                    ListFullLoadingModel emptyModel = new ListFullLoadingModel();
                    emptyModel.icon = R.drawable.order_none;
                    emptyModel.text = "无待审批订单";
                    orderList.add(emptyModel);
                }
                orderList.addAll(model.list);

                // The header takes the name and amount from the response, replacing the intent
                // values shown by initViews.
                userNameText.setText("申请人：" + model.userName);
                double doubleAmount = TextUtils.isEmpty(model.amount) ? 0.0 : Double.parseDouble(model.amount);
                amountText.setText("总消费: ¥" + amountFormat.format(doubleAmount));
            } else {
                // A non-zero status shows the failure placeholder, and total stays 0.
                adapter.setState(LoadingFooterAdapter.STATE_END);

                ListFullLoadingModel errorModel = new ListFullLoadingModel();
                errorModel.icon = R.drawable.loading_failed;
                errorModel.text = "加载失败，点击请重试";
                orderList.add(errorModel);

            }

            // The adapter gets new data first and the selection is then cleared, so no rows stay
            // selected after a reload. The label and buttons are recomputed before the redraw.
            listView.onRefreshComplete();
            adapter.setData(total, orderList);
            adapter.selectAll(false);
            refreshButtonState();
            adapter.notifyDataSetChanged();
        }
        if (request == approveRequest) {
            hideLoading();
            showToast(result.message);
            if (result.status == 0) {
                // "取消全选" means every loaded row was selected, so the screen closes; otherwise the
                // list reloads.
                if (selectAllText.getText().equals("取消全选")) {
                    finish();
                } else {
                    listView.setRefreshing();
                }
            }
        }
    }

    public void loadOrderList() {
        HashMap<String, String> formDataMap = new HashMap<>();
        formDataMap.put("user_id", userId);
        // The list call always sends type "1".
        formDataMap.put("type", "1");
        listRequest = new ApiRequest("/offstaff/underlingApprovalOrderList", "POST");
        listRequest.setParams(formDataMap);
        getApiService().exec(listRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
        // These casts rely on the API service passing HttpRequest and ApiResponse objects.
        handleRequestStart((HttpRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int i1, int i2) {
        handleRequestProgress((HttpRequest) request, i1, i2);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((HttpRequest) request, (ApiResponse) response);
    }

    public void handleRequestFailed(HttpRequest request, ApiResponse response) {
        // A failed approval keeps the list and its selection so the user can try again.
        if (request == approveRequest) {
            hideLoading();
            showToast(getString(R.string.network_abnormity));
        }
        if (request == listRequest) {
            orderList.clear();

            adapter.setState(LoadingFooterAdapter.STATE_END);
            ListFullLoadingModel errorModel = new ListFullLoadingModel();
            errorModel.icon = R.drawable.loading_failed;
            errorModel.text = "加载失败，点击请重试";
            orderList.add(errorModel);

            // The list resets to the retry placeholder with a total of 0. Clearing listRequest
            // means no late callback can match the failed call.
            adapter.setData(0, orderList);
            listRequest = null;
            listView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    @OnClick({ R.id.jnj_wait_approve_reject_btn, R.id.jnj_wait_approve_agree_btn })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jnj_wait_approve_reject_btn:
                // The approval is sent only when "是" is tapped; the "否" button has no listener and
                // just closes the dialog.
                confirmDialog = showAlertDialog("是否确认拒绝？", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitApprove(2);
                        confirmDialog.dismiss();
                    }
                }, "否", null);
                break;
            case R.id.jnj_wait_approve_agree_btn:
                confirmDialog = showAlertDialog("是否确认同意？", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitApprove(1);
                        confirmDialog.dismiss();
                    }
                }, "否", null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jnj_wait_approve_order_list_activity);
        ButterKnife.inject(this);

        // All three extras may be absent; initViews copes only with a missing amount.
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userAmount = getIntent().getStringExtra("user_amount");

        setupTitleBar();
        initViews();

        // The first load goes through the same refresh path as a pull gesture.
        listView.setRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Placeholder rows are not JNJApproveModel instances, so tapping one reloads the list.
        // A null item is ignored.
        Object item = adapterView.getAdapter().getItem(i);
        if (item instanceof ListFullLoadingModel) {
            listView.setRefreshing();
            return;
        }
        // Rows that are neither a placeholder nor a JNJApproveModel are ignored.
        JNJApproveModel model = item instanceof JNJApproveModel ? (JNJApproveModel) item : null;
        if (model != null) {
            // Selection is keyed by order number, so a tap toggles that order in or out of the set
            // submitApprove later sends.
            if (this.adapter.isSelected(model.orderNum)) {
                this.adapter.removeSelected(model.orderNum);
            } else {
                this.adapter.addSelected(model.orderNum);
            }
            // The row is redrawn first, then the label and buttons are recomputed from the new
            // selection count.
            this.adapter.notifyDataSetChanged();

            refreshButtonState();
        }
    }
}
