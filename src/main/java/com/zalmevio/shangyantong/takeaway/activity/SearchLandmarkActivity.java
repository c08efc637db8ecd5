/*
 * Searches landmarks by keyword and returns the chosen one to the caller. onCreate takes the
 * search type, city id and hint from a JSON "data" extra; without it, type and city come from the
 * launching Uri's query or from plain extras. Type defaults to LANDMARK and city to the current
 * city. Each text change posts a search through SearchTextWatcher, and only its latest request's
 * result is shown. Picking a row returns the model both as a parcelable and as JSON. The footer
 * opens a Weex page with request code 1002, and an OK result from it is passed straight back.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.takeaway.adapter.SearchLandmarkAdapter;
import com.zalmevio.shangyantong.takeaway.model.LandmarkListModel;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchLandmarkActivity extends BaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  @InjectView(R.id.search_landmark_list_view)
  ListView listView;
  @InjectView(R.id.search_landmark_search_key_edit_text)
  ClearEditText searchKeyEditText;
  @InjectView(R.id.search_landmark_loading_view)
  QCLoadingView loadingView;

  private SearchLandmarkAdapter adapter;

  //搜索类型，默认LANDMARK
  private String searchType = "LANDMARK";

  //城市id
  private String cityId;

  //输入框提示
  private String hint;

  //列表尾部的添加餐厅入口
  private TextView footerView;

  @OnClick(R.id.search_landmark_back_image_view)
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.search_landmark_back_image_view:
        finish();
        break;
    }
  }

  @Override
  protected TitleBar initTitleBar() {
    return new TitleBar(this, 2);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_landmark_activity);
    ButterKnife.inject(this);
    Uri data = getIntent().getData();
    // This local shadows the cityId field. It holds the raw value before the fallback to the
    // current city.
    String cityId = null;
    String extraData = getIntent().getStringExtra("data");

    if (!TextUtils.isEmpty(extraData)) {
      // The JSON object's values are read as Objects and turned into strings by concatenation, so
      // a numeric cityId works too.
      Map<String, Object> dataMap = JSON.parseObject(extraData, Map.class);
      // A missing key stays null so the defaults below apply.
      this.searchType = dataMap.get("type") == null ? null : dataMap.get("type") + "";
      // An empty or missing cityId falls back to the current city.
      cityId = dataMap.get("cityId") == null ? null : dataMap.get("cityId") + "";
      this.cityId = TextUtils.isEmpty(cityId) ? CityManager.getInstance().getCityId() : cityId;
      // The hint is only ever set on this JSON path. Otherwise it stays null and the layout's own
      // hint remains.
      this.hint = (String) dataMap.get("hint");
    } else {
      if (data == null) {
        this.searchType = getIntent().getStringExtra("type");
        cityId = getIntent().getStringExtra("city_id");
      } else {
        this.searchType = data.getQueryParameter("type");
        cityId = data.getQueryParameter("city_id");
      }
      this.cityId = TextUtils.isEmpty(cityId) ? CityManager.getInstance().getCityId() : cityId;
    }
    // This covers null from every source. For example, JSON without "type" yields null here, and
    // the search then uses LANDMARK.
    if (TextUtils.isEmpty(searchType)) {
      this.searchType = "LANDMARK";
    }
    initView();
  }

  private void initView() {
    loadingView.setVisibility(View.GONE);
    searchKeyEditText.addTextChangedListener(new SearchTextWatcher());
    if (!TextUtils.isEmpty(hint)) {
      searchKeyEditText.setHint(hint);
    }
    listView.setOnItemClickListener(this);
    adapter = new SearchLandmarkAdapter(this);
    listView.setAdapter(adapter);
    // The footer row is 50dp tall with 15dp left padding, converted to pixels for this screen's
    // density.
    final int height = DensityUtil.dip2px(this, 50);
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
    footerView = new TextView(this);
    footerView.setLayoutParams(params);
    footerView.setBackgroundColor(getResources().getColor(R.color.color_EAEDF3));
    footerView.setTextSize(16);
    footerView.setGravity(Gravity.CENTER_VERTICAL);
    footerView.setPadding(DensityUtil.dip2px(this, 15), 0, 0, 0);
    footerView.setText("找不到您想推荐的餐厅，点我添加");
    footerView.setTextColor(getResources().getColor(R.color.color_34394C));
    footerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(SearchLandmarkActivity.this, WeexActivity.class);
        intent.putExtra("url", "offstaff/applyRestaurant.weex.js");
        // 1002 is the code onActivityResult checks to pass the Weex result back.
        startActivityForResult(intent, 1002);
      }
    });
    // The footer stays in the list but hidden until a successful search of a type other than
    // LANDMARK.
    listView.addFooterView(footerView);
    footerView.setVisibility(View.GONE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1002 && resultCode == RESULT_OK) {
      // The Weex page's result intent is returned unchanged, and this screen closes with it.
      setResult(RESULT_OK, data);
      finish();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A null item, such as the footer row's, is ignored. Otherwise the model goes back both as a
    // parcelable "model" and as a JSON string "data".
    LandmarkModel model = (LandmarkModel) parent.getAdapter().getItem(position);
    if (model != null) {
      Intent intent = new Intent();
      intent.putExtra("model", model);
      intent.putExtra("data", JSON.toJSONString(model));
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  /**
   * 搜索监听
   */
  private class SearchTextWatcher implements TextWatcher, RequestListener {
    /**
     * The latest search sent. Responses for any other request are dropped, so an older reply
     * cannot overwrite newer results.
     */
    AppApiRequest request;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Clearing the text also drops the current request, so a reply still in flight is ignored
      // and the list stays empty.
      if (TextUtils.isEmpty(s.toString())) {
        request = null;
        adapter.setLandmarks(null);
        adapter.notifyDataSetChanged();
        loadingView.dismiss();
        footerView.setVisibility(View.GONE);
      } else {
        // Each non-empty change sends a new request and replaces this.request. Typing "ab" sends
        // two searches, and only the reply for "ab" is shown.
        Map params = new HashMap<>();
        params.put("keywords", s.toString());
        params.put("city_id", cityId);
        params.put("type", searchType);
        request = new AppApiRequest("/lbs/search", "POST");
        request.setParams(params);
        getApiService().exec(request, this);
      }
    }

    public void onSearchProgress(ApiRequest request, int bytesWrite, int totalSize) {
    }

    public void onSearchStarted(ApiRequest request) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void onSearchFinished(ApiRequest request, ApiResponse response) {
      ResultModel model = response.getResultModel();
      if (request == this.request) {
        loadingView.dismiss();
        if (model.status == 0) {
          final LandmarkListModel list = JsonHelper.parseElement(model.data,
              LandmarkListModel.class);
          // A null list object, a null list or zero items all count as no result. The empty-state
          // view is only used for LANDMARK searches.
          if (list == null || list.list == null || list.list.size() == 0) {
            adapter.setLandmarks(null);
            if (searchType.equals("LANDMARK")) {
              loadingView.showLoadingEmpty(R.drawable.no_data_icon, "未搜索到结果", "请确认搜索内容是否正确");
            }
          } else {
            adapter.setLandmarks(list.list);
          }
          // For other types the footer is shown after any successful search, with or without
          // results, so the user can add a missing entry.
          if (!searchType.equals("LANDMARK")) {
            footerView.setVisibility(View.VISIBLE);
          }
        } else {
          // A non-zero status shows the failure view but keeps the previous rows in the adapter.
          loadingView.showLoadingFailure();
        }
        adapter.notifyDataSetChanged();
      }
    }

    public void onSearchFailed(ApiRequest request, ApiResponse response) {
      // A network failure on the current request clears the rows before the failure view is shown.
      if (request == this.request) {
        adapter.setLandmarks(null);
        adapter.notifyDataSetChanged();
        loadingView.showLoadingFailure();
      }
    }

    @Override
    public void onRequestStart(Request request) {
      onSearchStarted((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
      onSearchProgress((ApiRequest) request, current, total);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
      onSearchFinished((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
      onSearchFailed((ApiRequest) request, (ApiResponse) response);
    }
  }
}
