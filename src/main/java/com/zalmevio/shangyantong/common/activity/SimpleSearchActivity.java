/*
 * Lets the user pick one entry from a server-side list by typing a keyword. onCreate reads the
 * "title", "api" and "type" extras, sets up the title bar and views, and sends an empty search.
 * Each text change clears the adapter and POSTs the current text together with the type. Replies
 * reach handleResponse and handleFailure through the RequestListener methods, and only the reply
 * to the request held in the request field is used. Tapping a row of adapter view type 2 finishes
 * with RESULT_OK and the SimpleModel under "model".
 */
package com.zalmevio.shangyantong.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.BusinessApiRequest;
import com.zalmevio.shangyantong.common.adapter.SimpleSearchAdapter;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleSearchActivity extends BaseActivity implements RequestListener {

    @InjectView(R.id.search_edit_text)
    ClearEditText searchEditText;
    @InjectView(R.id.search_list_view)
    ListView listView;
    @InjectView(R.id.search_loading_view)
    QCLoadingView loadingView;

    /**
     * The most recent search. Each keystroke replaces it, which is how replies to earlier searches
     * are recognised and dropped.
     */
    private BusinessApiRequest request;
    private SimpleSearchAdapter adapter;

    private String api = "";
    private String type = "";
    private String title = "";

    /**
     * 初始控件
     */
    private void initViews() {
        // Starts in the loading state. The retry listener repeats the empty-keyword search, not
        // the typed text.
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                search("");
            }
        });

        adapter = new SimpleSearchAdapter(SimpleSearchActivity.this);
        listView.setAdapter(adapter);

        searchEditText.setHint("请输入您要搜索的" + title);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing first keeps the list empty until the new reply arrives. Empty text
                // sends an empty keyword, which takes the no-keyword branch of handleResponse.
                adapter.clear();
                Editable editable = searchEditText.getText();
                if (!TextUtils.isEmpty(editable)) {
                    search(editable.toString());
                } else {
                    search("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows of adapter view type 2 respond to a tap; any other row type is
                // ignored. The keyboard is hidden before the screen closes.
                if (adapterView.getAdapter().getItemViewType(i) == 2) {
                    hideKeyboard(view);
                    Intent intent = new Intent();
                    intent.putExtra("model", (SimpleModel) adapterView.getAdapter().getItem(i));
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
    }

    private void setupTitleBar(String type) {
        getTitleBar().setTitle(type);
        getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
                onBackPressed();
            }
        });
    }

    /**
     * 搜索
     */
    private void search(String keywords) {
        HashMap params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("type", type);
        // Replacing request here makes a reply still in flight for an earlier keyword fail the
        // identity check in handleResponse and handleFailure.
        request = new BusinessApiRequest(api, "POST", 1);
        request.setParams(params);
        getApiService().request(request, this);

    }

    public void showLoading(ApiRequest request) {

    }

    public void updateProgress(ApiRequest request, int bytesWritten, int contentLength) {

    }

    public void handleResponse(ApiRequest request, ApiResponse response) {

        // Identity check: only the reply to the request stored by the last search is handled.
        if (request == this.request) {
            ResultModel result = response.getResultModel();
            if (result.status == 0) {
                SimpleListModel query = JsonHelper.parseElement(result.data, SimpleListModel.class);

                // The keyword is read back from the stored request, so the initial and cleared
                // searches take this branch.
                if (TextUtils.isEmpty("" + this.request.getParams().get("keywords"))) {
                    loadingView.dismiss();
                    // With no keyword, an empty result shows the empty state and the adapter stays
                    // cleared. Otherwise a prompt row with id "-1" is inserted at position 0, so 3
                    // entries display as 4 rows.
                    if (query.list == null || query.list.size() == 0) {
                        loadingView.showLoadingEmpty(-1, "暂无数据");
                        return;
                    } else {
                        query.list.add(0, new SimpleModel("-1", "选择您所属的" + title));
                    }
                } else {
                    loadingView.dismiss();
                    // With a keyword, a missing or empty result is replaced by a single row with
                    // id "-2" saying nothing matched, so the list is not left blank.
                    if (query.list == null || query.list.size() == 0) {
                        query.list = new ArrayList<>();
                        query.list.add(new SimpleModel("-2", "搜索不到该" + title));
                    }
                }

                adapter.setItems(query.list);

            } else {
                // A non-zero status shows the server's message and the tappable failure state.
                showToast(result.message);
                loadingView.showLoadingFailure();
            }
        }
    }

    public void handleFailure(ApiRequest request, ApiResponse response) {
        if (request == this.request) {
            // While the loading view is visible, the failure state is shown. Otherwise a "-2" row
            // with the network message is appended to the current items and the list is refreshed.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showLoadingFailure();
            } else {
                adapter.getItems().add(new SimpleModel("-2", getString(R.string.network_abnormity)));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_search_activity);
        ButterKnife.inject(this);

        // The extras are read before setupTitleBar and initViews, which put title into the title
        // bar and the search hint, and before search, which sends api and type.
        title = getIntent().getStringExtra("title");
        api = getIntent().getStringExtra("api");
        type = getIntent().getStringExtra("type");

        setupTitleBar(title);

        initViews();
        // The initial empty-keyword search fills the list before the user types.
        search("");

    }

    @Override
    public void onRequestFailed(Request request, Response response) {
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
}
