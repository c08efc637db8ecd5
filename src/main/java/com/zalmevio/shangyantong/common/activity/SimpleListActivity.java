/*
 * Shows a single-choice list loaded from a server endpoint and returns the tapped entry to the
 * calling screen. onCreate reads the "title" and "api" Intent extras, wires the views in initViews
 * and then calls loadData. The API service reports back through the RequestListener methods, which
 * cast their arguments and forward them to showLoading, handleResponse and handleFailure. Those
 * methods move the QCLoadingView between loading, empty and failure states and fill the inner
 * Adapter. Tapping the failure state runs loadData again, and tapping a row finishes with
 * RESULT_OK and the chosen SimpleModel under the "model" extra.
 */
package com.zalmevio.shangyantong.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.BusinessApiRequest;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestListener, OnLoadingFailedClickListener {

    @InjectView(R.id.simple_list_view)
    ListView listView;
    @InjectView(R.id.simple_loading_view)
    QCLoadingView loadingView;
    @InjectView(R.id.simple_title_text)
    TextView titleText;

    /**
     * Replaced on every loadData call, so only the latest request is kept.
     */
    private BusinessApiRequest request;
    private Adapter adapter;
    private String title;
    /**
     * Endpoint from the "api" extra, read in onCreate before loadData first runs.
     */
    private String apiUrl;

    /**
     * 初始化操作
     */
    private void initViews() {
        // title comes from the "title" extra, so onCreate must read it before this runs; the
        // heading is that title after a fixed prefix.
        titleText.setText("选择" + title);
        loadingView.setOnLoadingFailedClickListener(this);
        listView.setOnItemClickListener(this);
        // The adapter starts empty and exists before any request goes out, so handleResponse
        // always has a list to fill.
        adapter = new Adapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void OnLoadingFailedClick() {
        // Retry path: tapping the failure state sends the same POST again.
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        String url = apiUrl;
        // Posts to the endpoint with no parameters, and passes this activity as the listener for
        // the callbacks.
        request = new BusinessApiRequest(url, "POST");
        getApiService().request(request, this);
    }

    public void showLoading(ApiRequest request) {
        loadingView.showLoadingView();
    }

    public void updateProgress(ApiRequest request, int bytesWritten, int contentLength) {

    }

    public void handleResponse(ApiRequest request, ApiResponse response) {

        ResultModel result = response.getResultModel();

        // Only status 0 is parsed. Any other status shows the tappable failure state, which leads
        // back to loadData.
        if (result.status == 0) {
            loadingView.dismiss();

            SimpleListModel query = JsonHelper.parseElement(result.data, SimpleListModel.class);
            // A missing or empty list shows the empty state and leaves the adapter's previous
            // items in place.
            if (query.list == null || query.list.size() == 0) {
                loadingView.showLoadingEmpty(R.drawable.hospital, "暂无发票信息");
                return;
            }

            // setItems stores query.list itself, not a copy.
            adapter.setItems(query.list);
            adapter.notifyDataSetChanged();

        } else {
            loadingView.showLoadingFailure();
        }
    }

    public void handleFailure(ApiRequest request, ApiResponse response) {
        // This acts only while the loading view is visible: it shows a toast with the network
        // message and switches the view to the failure state. Otherwise the failure produces no
        // visible change.
        if (loadingView.getVisibility() == View.VISIBLE) {
            showToast(getString(R.string.network_abnormity));
            loadingView.showLoadingFailure();
        }
    }


    @Override
    public void onBackPressed() {
        finish(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_activity);
        ButterKnife.inject(this);

        // Must be read before initViews, which writes it into titleText.
        title = getIntent().getStringExtra("title");

        getTitleBar().setTitle(title);
        getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(4);
            }
        });

        apiUrl = getIntent().getStringExtra("api");

        initViews();
        // Runs after initViews, so the adapter and the retry listener exist before any callback
        // arrives.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The model comes from the adapter's getItem, which returns the item at that position. A
        // null entry leaves the screen open.
        SimpleModel model = (SimpleModel) adapterView.getAdapter().getItem(i);

        if (model != null) {
            Intent intent = new Intent();
            intent.putExtra("model", model);

            // The caller gets RESULT_OK with the model under "model". The back key and the close
            // button finish without calling setResult here.
            setResult(Activity.RESULT_OK, intent);
            finish(4);
        }

    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Each RequestListener callback casts the generic request and response to the API types
        // and forwards them. Objects of any other type would throw ClassCastException.
        handleFailure((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleResponse((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int contentLength) {
        updateProgress((ApiRequest) request, bytesWritten, contentLength);
    }

    @Override
    public void onRequestStart(Request request) {
        showLoading((ApiRequest) request);
    }

    /**
     * Backs the list with SimpleModel rows. Each row shows the model's title above a divider whose
     * inset depends on whether the row is last.
     */
    public class Adapter extends LoadingFooterAdapter {

        private List<SimpleModel> items = new ArrayList<>();
        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        public SimpleModel getModel(int position) {
            return items.get(position);
        }

        /**
         * A null list is ignored and the previous items stay. Otherwise the given list is kept by
         * reference, so later changes to it appear after the next notify.
         */
        public void setItems(List<SimpleModel> items) {
            if (items != null) {
                this.items = items;
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getModel(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup viewGroup) {

            ItemView holder;

            // Rows are inflated only when there is nothing to recycle. The holder and the fixed
            // text layout (height dipToPx 50, left margin dipToPx 15, 16 sp text) are set up once
            // and reused through the view tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_select_city, null);

                holder = new ItemView(convertView);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 50));
                params1.leftMargin = DensityUtil.dipToPx(context, 15);
                holder.textView.setLayoutParams(params1);
                holder.textView.setTextSize(16);
                convertView.setTag(holder);
            } else {
                holder = (ItemView) convertView.getTag();
            }

            SimpleModel model = getModel(index);
            holder.textView.setText(model.title);

            // The divider is reset on every call because a recycled row may have served another
            // position. Its height is 1 raw pixel, and its left margin is dipToPx 15 except on the
            // last row, where it is 0. With 3 items, rows 0 and 1 get 15, and row 2 gets 0 because
            // 2 + 1 == 3.
            holder.lineView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int leftMargin = index + 1 == getCount() ? 0 : 15;
            params.setMargins(DensityUtil.dipToPx(context, leftMargin), 0, 0, 0);
            holder.lineView.setLayoutParams(params);

            return convertView;
        }

        /**
         * Holder for one row's views, filled by ButterKnife from the inflated row.
         */
        public class ItemView {

            @InjectView(R.id.text_item_select_city)
            TextView textView;
            @InjectView(R.id.line_view)
            View lineView;

            public ItemView(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

}
