/*
 * Shows the banks returned by the "/Qcpay/getSupportBank" endpoint and hands the tapped one back
 * to the caller. onCreate sets the title, builds the list with the loading view showing, then
 * posts the request. Network callbacks arrive through RequestListener and are passed on to the
 * handleRequest methods. A success with a non-empty list hides the loading view and fills the
 * inner CardAdapter. A failure status, an empty list or a transport failure switches the loading
 * view to its failure state, and tapping that state posts the same request again.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.RefreshListView;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.pay.model.PayCardListModel;
import com.zalmevio.shangyantong.pay.model.PayCardModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class PayCardActivity extends BaseActivity implements
        RequestListener, OnLoadingFailedClickListener {
    private RefreshListView listView;
    private QCLoadingView loadingView;
    private CardAdapter adapter;

    /**
     * Sends no parameters, and the answer comes back asynchronously to this activity as its
     * RequestListener. It is called from onCreate and again from the failure view's retry.
     */
    private void loadCards() {
        AppApiRequest request = new AppApiRequest("/Qcpay/getSupportBank", "POST");
        this.getApiService().exec(request, this);
    }

    private void initViews() {
        listView = (RefreshListView) findViewById(R.id.pey_cred_list);
        // Pull-to-refresh and load-more are both off because the whole bank list arrives in one
        // request, with no paging.
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        loadingView = (QCLoadingView) findViewById(R.id.pey_cred_loading);
        // Shown before any request is sent, so the list stays covered until handleRequestFinish
        // dismisses it or turns it into the failure state.
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(this);
        adapter = new CardAdapter();
        listView.setAdapter(adapter);
    }

    private void initTitle() {
        getTitleBar().setTitle("发卡银行");
    }

    @Override
    public void OnLoadingFailedClick() {
        loadCards();
    }

    @Override
    public void onRequestStart(Request request) {
        // The casts rely on the API service passing ApiRequest and ApiResponse instances; any
        // other type would throw ClassCastException here.
        this.handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int p, int total) {
        this.handleRequestProgress((ApiRequest) request, p, total);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        this.handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        this.handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    /**
     * Start and progress need no handling because the loading view is already visible from
     * initViews.
     */
    public void handleRequestStart(ApiRequest request) {
    }

    public void handleRequestProgress(ApiRequest request, int p, int total) {
    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResult();
        // Status 0 is the only success value; any other status shows the failure view with a retry
        // and toasts the server's message.
        if (result.status == 0) {
            PayCardListModel cards = JsonHelper.parseElement(
                    result.data, PayCardListModel.class);
            // A null or empty list counts as a failure, so the user gets a retry instead of a
            // blank list.
            if (cards != null && cards.list != null && cards.list.size() > 0) {
                loadingView.dismiss();
                adapter.setCards(cards.list);
            } else {
                loadingView.showLoadingFailure();
            }

        } else {
            loadingView.showLoadingFailure();
            showToast(result.message);
        }

    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        loadingView.showLoadingFailure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_cred_activity);
        initTitle();
        initViews();
        loadCards();
    }

    /**
     * Starts with an empty list, so getCount returns 0 and nothing is drawn before the response
     * arrives.
     */
    public class CardAdapter extends BaseAdapter {

        List<PayCardModel> cards = new ArrayList<>();

        /**
         * A null list is ignored and the previous list is kept. Otherwise the adapter keeps the
         * given list reference itself.
         */
        public void setCards(List<PayCardModel> cards) {
            if (cards != null) {
                this.cards = cards;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. The holder is built once per inflated row and stored as its tag,
            // so later binds skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PayCardActivity.this).inflate(
                        R.layout.paycredhelpinet, null);
                holder.icon = (NetworkImageView) convertView
                        .findViewById(R.id.paycred_img);
                holder.title = (TextView) convertView
                        .findViewById(R.id.paycred_txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Declared final so the click listener below can capture the card of this exact bind.
            final PayCardModel card = cards.get(position);
            holder.title.setText(card.getName());

            holder.icon.setImageUrl(card.getIcon());

            // The listener is set again on every bind, so a recycled row returns the card it now
            // shows, not the one it was first inflated for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pay", card);
                    in.putExtras(bundle);
                    // The result code is 1001 rather than RESULT_OK, so a caller must test for
                    // 1001 and read the card from the "pay" extra.
                    setResult(1001, in);
                    finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView title;
            NetworkImageView icon;
        }

    }


}
