/*
 * Runs a name search of the restaurant library while the user types: every text change sends a
 * POST with the trimmed keywords, and only the reply to the newest request fills the list.
 * searchRequest holds that newest request. Each keystroke replaces it, so onRequestFinish and
 * onRequestFailed use an identity check to drop replies to older requests. Tapping a result row
 * opens its detail dialog, and the clickable title closes the screen.
 */
package com.zalmevio.shangyantong.lillyrestaurant.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.databinding.SearchRestaurantActivityBinding;
import com.zalmevio.shangyantong.lillyrestaurant.adapter.SearchRestaurantAdapter;
import com.zalmevio.shangyantong.lillyrestaurant.dialog.RestaurantDetailDialog;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantListModel;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;

/**
 * Search of the restaurant library by name; a result opens its RestaurantDetailDialog, where it can
 * be applied for or followed.
 */
public class SearchRestaurantActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener,
        View.OnClickListener, RequestListener<Request, Response> {

    private SearchRestaurantActivityBinding binding;
    private SearchRestaurantAdapter adapter;
    /**
     * The request whose reply may still change the list. It is null when nothing is pending or the
     * field was emptied, and then every arriving reply counts as stale.
     */
    private AppApiRequest searchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_restaurant);
        // onClick ignores which view was tapped, so any view the layout wires to this listener
        // finishes the activity.
        binding.setClickListener(this);
        binding.clickableTitle.setText("取消");
        binding.loadingView.setVisibility(View.GONE);
        getTitleBar().setTitle("搜索餐厅");
        adapter = new SearchRestaurantAdapter(this);
        binding.restaurantList.setAdapter(adapter);
        binding.restaurantList.setOnItemClickListener(this);
        binding.searchEdit.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keywords = s.toString().trim();
        // Input that is only whitespace counts as empty. The list is cleared, and dropping
        // searchRequest means a reply still in flight is ignored instead of refilling the list.
        if (TextUtils.isEmpty(keywords)) {
            searchRequest = null;
            adapter.clear();
            return;
        }
        // A request goes out on every change with no delay: typing "abc" sends three searches, and
        // only the one for "abc" stays as searchRequest.
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        searchRequest = new AppApiRequest("/recommend/searchRestaurant", "POST");
        searchRequest.setParams(params);
        getApiService().sendRequest(searchRequest, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of any other view type do nothing when tapped.
        if (adapter.getItemViewType(position) == 0) {
            new RestaurantDetailDialog(this, adapter.getRestaurant(position)).show();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        if (request != searchRequest) {
            return;
        }
        ResultModel result = ((ApiResponse) response).getResultModel();
        // A non-zero status skips parsing. Then, as with a status of 0 but no page or no list, the
        // server's message is toasted and the list is left unchanged.
        RestaurantListModel page = result.status == 0 ? JsonHelper.parseElement(result.data, RestaurantListModel.class) : null;
        if (page != null && page.list != null) {
            adapter.setData(page.list, true);
        } else {
            showToast(result.message);
        }
        // Clearing it after handling means a second delivery of the same reply is ignored.
        searchRequest = null;
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Failures of superseded requests are dropped silently, so the user only sees an error for
        // the search currently shown.
        if (request == searchRequest) {
            showToast(getErrorMessage());
            searchRequest = null;
        }
    }
}
