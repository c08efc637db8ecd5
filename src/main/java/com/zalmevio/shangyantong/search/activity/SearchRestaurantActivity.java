/*
 * Shows paged search results for the keyword passed in the "key" extra, scoped to the current
 * city. loadPage posts keyword, city and page index to one of two search endpoints chosen by
 * client channel. Replies come back through the RequestListener methods, which cast them and
 * forward to onSearchFinished or onSearchFailed. page is the shared state: 0 means a fresh load
 * that resets the list and uses full-screen empty or failure views, and each non-empty reply
 * advances it so the adapter's loading footer fetches the next page. Tapping a row opens one of
 * two detail screens, depending on a flag on the item.
 */
package com.zalmevio.shangyantong.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.adapter.RestaurantListAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantListModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 * 
 */
public class SearchRestaurantActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RequestListener {

	private LinearLayout backLayout;
	private ImageView backImage;
	private TextView titleText;
	private String keyword;
	private String city;
	/**
	 * Index of the page to request. loadPage sets it to the page being fetched, and
	 * onSearchFinished adds one after a non-empty result.
	 */
	private int page = 0;
	private ListView listView;
	private RestaurantListAdapter resultAdapter;
	/**
	 * Accumulates every page received; it is cleared only when a page-0 reply arrives.
	 */
	private List<RestaurantDetailModel> restaurants = new ArrayList<>();

	/**
	 * Also sets the content view, so it must run before initViews looks up any views.
	 */
	public void initData() {
		setContentView(R.layout.search_restaurant);
		city = CityManager.getInstance().getCityName();
		keyword = getIntent().getStringExtra("key");
	}

	public void loadPage(int refreshPage) {
		page = refreshPage;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("keywords", keyword);
		data.put("city", city);
		// The page index is sent as a string, like the other parameters.
		data.put("p", String.valueOf(page));
		ApiRequest request = null;

		// Either channel check picks the alternate endpoint path; both endpoints use POST with the
		// same parameters.
		if (ClientChannel.getInstance().isEuropeClient() || ClientChannel.getInstance().isAglaiaClient()) {
			request = new ApiRequest("/europe/search/points", "POST");
		} else {
			request = new ApiRequest("/search/points", "POST");
		}

		request.setParams(data);
		getApiService().exec(request, this);
	}

	public void onSearchStarted(com.zalmevio.network.request.ApiRequest request) {
	}

	public void onSearchProgress(com.zalmevio.network.request.ApiRequest request, int current, int total) {
	}

	public void onSearchFinished(com.zalmevio.network.request.ApiRequest request, ApiResponse response) {
		ResultModel resultModel = response.getResultModel();
		// Status 0 counts as success; any other status gets the same handling as a failed request.
		if (resultModel.status == 0) {
			dismissLoadingView();
			RestaurantListModel restaurantListModel = JsonHelper.parseElement(resultModel.data, RestaurantListModel.class);
			// Example: the first load has page 0 and clears the list; a reply of 20 items makes
			// page 1 and the list 20 long. The footer then calls loadPage(1), and another 20 items
			// makes page 2 and the list 40 long.
			if (page == 0) {
				restaurants.clear();
			}
			// An empty later page leaves both page and the list unchanged; only an empty first
			// page shows the empty view.
			if  (restaurantListModel.list == null || restaurantListModel.list.size() == 0) {
				if (page == 0) { // 页数为0表示重新加载
					showEmptyView(R.drawable.search_restaurant, "未搜索到餐厅", "");
				}
			} else {
				int nextPage = page + 1;
				page = nextPage;
				restaurants.addAll(restaurantListModel.list);
				// The adapter gets the server total together with the whole accumulated list, not
				// just the new page.
				resultAdapter.setRestaurants(restaurantListModel.total, restaurants);
			}
		}  else {
			if (page == 0) {// 页数为0表示重新加载
				showLoadingFailedView();
			} else {
				// A failed later page puts the footer in its end state instead of replacing the
				// screen, so rows already loaded stay visible.
				resultAdapter.setState(LoadingFooterAdapter.STATE_END);
			}
		}
		// Runs in every branch, so footer state changes and new rows both reach the list.
		resultAdapter.notifyDataSetChanged();
	}

	public void initViews() {
		initLoadingView(R.id.loadin_view, new OnLoadingFailedClickListener() {

			@Override
			public void OnLoadingFailedClick() {
				// Retrying from the full-screen failure view restarts at page 0, which clears the
				// list on success.
				loadPage(0);
			}
		});

		showLoadingView();

		backLayout = (LinearLayout) findViewById(R.id.lin_searchcanting_11);
		backLayout.setOnClickListener(this);

		backImage = (ImageView) findViewById(R.id.image_searchcanting_11);
		backImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.text_searchcanting);
		listView = (ListView) findViewById(R.id.list_view);

		resultAdapter = new RestaurantListAdapter(this, 0);

		listView.setAdapter(resultAdapter);
		resultAdapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {

			@Override
			public void onLoadingShown() {
				// When the footer becomes visible it requests the page stored in page, which after
				// a successful reply is already the next one.
				loadPage(page);
			}
		});

		// Retry from the footer re-requests the same page index, because a failed reply does not
		// advance page.
		resultAdapter.setRetryListener(new LoadingFooterAdapter.OnRetryListener() {

			@Override
			public void onRetry() {
				loadPage(page);
			}
		});

		// Concatenation shows the text "null" if no keyword extra was passed.
		titleText.setText(keyword + "");
		titleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Analytics.onEvent(SearchRestaurantActivity.this, "btn_search_keywords");
				// Tapping the title simply closes this screen, while Back goes through
				// onBackPressed to the main screen.
				finish();
			}
		});

		listView.setOnItemClickListener(this);
	}

	public void onSearchFailed(com.zalmevio.network.request.ApiRequest request, ApiResponse response) {
		if (page == 0) {// 页数为0表示重新加载
			showLoadingFailedView();
		} else {
			resultAdapter.setState(LoadingFooterAdapter.STATE_END);
		}
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	public String getPageName() {
		return "page_search_results";
	}

	@Override
	protected TitleBar initTitleBar() {
		return new TitleBar(this, 2);
	}

	@Override
	public void onBackPressed() {
		// Back opens the main screen rather than returning to whatever started this one, then
		// finishes.
		Intent intent = new Intent(this, MainFragmentActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_searchcanting_11:
		case R.id.image_searchcanting_11:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		// Resets page to 0 before the first load so it takes the fresh-load path.
		page = 0;
		loadPage(page);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows of view type 1 open a web page only on one client channel and do nothing on others;
		// rows of type 0 are restaurant models.
		switch (parent.getAdapter().getItemViewType(position)) {
		case 1:
			if (ClientChannel.getInstance().isAglaiaClient()) {
				String path =ClientChannel.getInstance().getChannel()+"://web?url=http://cdn.service.example/page/feature_page.html";
				startActivity(path);
			}
			break;
		case 0:
			RestaurantDetailModel restaurant = (RestaurantDetailModel) parent.getAdapter().getItem(position);
			if (restaurant != null) {
					// Flagged restaurants open WeexActivity with the restaurant id as JSON
					// "sourceId" data and a script path; all others open StoreDetailActivity with
					// the model as an extra.
					if (restaurant.isAglaia == 1) {
						Intent intent = new Intent(this, WeexActivity.class);
						Map<String, Object> params = new HashMap<>();
						params.put("sourceId", restaurant.rid);
						intent.putExtra("data", JsonHelper.toJson(params));
						intent.putExtra("url", "aglaia/aglaiaDetails.weex.js");
						startActivity(intent);
					} else {
						Intent intent = new Intent(this, StoreDetailActivity.class);
						intent.putExtra("store_model", restaurant);
						startActivity(intent);
					}

			}
			break;
		}
	}

	@Override
	public void onRequestStart(Request request) {
		// The casts assume every request and response here are the network library's ApiRequest
		// and ApiResponse types.
		onSearchStarted((com.zalmevio.network.request.ApiRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		onSearchProgress((com.zalmevio.network.request.ApiRequest) request, current, total);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		onSearchFinished((com.zalmevio.network.request.ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		onSearchFailed((com.zalmevio.network.request.ApiRequest) request, (ApiResponse) response);
	}
}
