/*
 * Lists the current user's cards from the "/Qcpay/getUserAccount" endpoint, with an add-card row
 * as the list header. When the "status" extra is 0, tapping a card returns it to the caller.
 * onCreate reads the uid from UserAccountManager and the status, builds the views and posts the
 * request. handleRequestFinish acts only on the request still held in the request field, then
 * clears it. The header starts EditCardActivity for result 1002, and a RESULT_OK return from it
 * loads the list again. The header is hidden while loading has failed and shown again on success.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.CardListModel;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.cardlist.CardListAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;

public class PayCardListActivity extends BaseActivity implements RequestListener {
    private ListView listView;
    private QCLoadingView loadingView;
    CardListAdapter adapter;
    View addCardView;
    /**
     * Stays empty until onCreate copies the uid from UserAccountManager; it is sent as "user_id".
     */
    private String userId = "";
    /**
     * Taken from the "status" extra, defaulting to 0. At 0 tapping a card returns it; any other
     * value leaves the rows unselectable.
     */
    private int status = 0;
    /**
     * Holds the latest posted request, so handleRequestFinish can ignore responses to older or
     * foreign requests by comparing identity.
     */
    AppApiRequest request;

    /**
     * Each call replaces the request field. If an earlier request is still in flight, its finish
     * callback no longer matches and is dropped.
     */
    private void loadUserAccount() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        request = new AppApiRequest("/Qcpay/getUserAccount", "POST");
        request.setParams(params);
        this.getApiService().exec(request, this);
    }


    private void initViews() {

        loadingView = (QCLoadingView) findViewById(R.id.loading_view);
        // Retry from the failure view simply posts the account request again.
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                loadUserAccount();
            }
        });
        listView = (ListView) findViewById(R.id.pey_cred_list);
        addCardView = getLayoutInflater().inflate(R.layout.pay_new_bank, null);
        addCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayCardListActivity.this, EditCardActivity.class);
                intent.putExtra("type",EditCardActivity.ADD_CARD);//新增信用卡
                // The request code 1002 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1002);
            }
        });
        // The "add card" view goes in as a list header, so item positions are offset by one.
        // getItem on the wrapped adapter from parent.getAdapter() accounts for this.
        listView.addHeaderView(addCardView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // Outside picking mode a tap does nothing, but the header's own click listener
                // still works.
                if (status == 0) {
                    CardModel card = (CardModel) parent.getAdapter().getItem(p);
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("mycard", card);
                    intent.putExtras(b);
                    // The caller receives RESULT_OK with the chosen CardModel under "mycard".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter = new CardListAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initTitle() {
        getTitleBar().setTitle("我的信用卡");
    }

    @Override
    public void onRequestStart(Request request) {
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

    public void handleRequestStart(ApiRequest request) {
    }

    public void handleRequestProgress(ApiRequest request, int progress, int total) {
    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        // Identity comparison: only the response to the request stored by loadUserAccount is
        // handled.
        if (this.request == request) {
            listView.setVisibility(View.VISIBLE);
            ResultModel result = response.getResult();
            if (result.status == 0) {


                CardListModel cards = JsonHelper.parseElement(
                        result.data, CardListModel.class);
                // The adapter is notified right after its list is replaced, so the ListView
                // redraws with the new cards.
                adapter.setCards(cards.list);
                adapter.notifyDataSetChanged();
                // The add-card header is only offered once the account loaded successfully.
                addCardView.setVisibility(View.VISIBLE);
                loadingView.dismiss();
            } else {
                loadingView.showLoadingFailure();
                showToast(result.message);
                addCardView.setVisibility(View.GONE);
            }
            // Clearing the field makes any repeated finish callback for the same request fall
            // through the identity check.
            this.request = null;
        }

    }

    /**
     * Unlike the finish handler, this handler runs for any request. It hides the header so that
     * only the failure view with its retry remains.
     */
    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        loadingView.showLoadingFailure();
        addCardView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-card screen's result (1002) is handled here; other request codes are passed
        // to the superclass and nothing more.
        switch (requestCode) {
            case 1002:
                if (resultCode == RESULT_OK) {//新增银行卡成功,刷新数据
                    loadUserAccount();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_card_list_activity);
        userId = UserAccountManager.getInstance().getUid();
        status = getIntent().getIntExtra("status", 0);
        initTitle();
        initViews();
        loadUserAccount();
    }
}
