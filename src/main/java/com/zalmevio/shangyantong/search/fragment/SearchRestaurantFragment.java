/*
 * Shows live search suggestions for a typed keyword. updateKeyword stores the keyword and store
 * type, search posts it to a hotel or restaurant suggestion endpoint, and onLoadFinish fills the
 * shared suggestions list that SuggestAdapter renders, with the keyword itself as the first row. A
 * response is applied only if its request is still pendingRequest, so a newer keyword supersedes
 * older in-flight lookups, and onDestroy aborts whatever is still outstanding. Tapping a row
 * records it in a per-type local history; restaurant taps also open SearchRestaurantActivity for
 * that name.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestListModel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestModel;
import com.zalmevio.shangyantong.search.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.search.listener.SearchKeywordListener;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRestaurantFragment extends BaseFragment implements
		RequestListener, SearchKeywordListener {

	private String keyword;
	private String cityId = null;
	/**
	 * 1 selects the hotel lookup and 2 the restaurant lookup, both in search and in the row click
	 * handler.
	 */
	private int searchType;
	private ListView listView;
	private QCLoadingView loadingView;
	/**
	 * The latest request sent. Responses for any other request are ignored, and it is set back to
	 * null once its result or failure is handled.
	 */
	private BaseApiRequest pendingRequest;

	private SuggestAdapter adapter;
	/**
	 * Backing list shared with SuggestAdapter, which rebuilds it in place; index 0 holds the
	 * keyword row after resetSuggestions.
	 */
	List<SearchSuggestModel> suggestions;

	public SearchRestaurantFragment() {
	}

	/**
	 * 搜索
	 */
	private void search() {
		// An empty keyword sends nothing and just empties the list, so no stale suggestions stay
		// on screen.
		if (!TextUtils.isEmpty(keyword)) {
			HashMap parameters = new HashMap();
			if (TextUtils.isEmpty(cityId)) {
				cityId = CityManager.getInstance().getCityName();
			}
			parameters.put("keywords", keyword);
			// 1：酒店，2：餐厅
			switch (searchType) {
			// Restaurant lookups send the city name and use the europe endpoint for europe or
			// special-merchant channels; hotel lookups below send the city id instead.
			case 2:
				parameters.put("city", CityManager.getInstance().getCityName());
				if (ClientChannel.getInstance().isEuropeClient()
						|| ClientChannel.getInstance().hasSpecialMerchantService()) {
					pendingRequest = new BaseApiRequest(
							"/europe/search/suggestList",
							"POST");
				} else {
					pendingRequest = new BaseApiRequest("/search/suggestList",
							"POST");
				}
				break;
			case 1:
				parameters.put("city", CityManager.getInstance().getCityId());
				pendingRequest = new BaseApiRequest("/hotel/searchName",
						"POST");
				break;
			}
			// Because pendingRequest is reassigned before exec, any earlier in-flight request now
			// fails the identity check in onLoadFinish and onLoadFailure.
			pendingRequest.setParams(parameters);
			getApiService().exec(pendingRequest, this);
		} else if (adapter != null) {
			adapter.clearSuggestions();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void updateKeyword(String key, int searchType) {
		this.keyword = key;
		this.searchType = searchType;
		// Clearing the empty hint lets getCount add the footer row while the new lookup runs.
		if (adapter != null) {
			adapter.setShowEmptyHint(false);
			adapter.notifyDataSetChanged();
		}
		// Before the view exists only the keyword is stored; onActivityCreated runs the search
		// once the list and adapter are ready.
		if (getView() != null) {
			search();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(
				R.id.list_searchrestaurantfragment);
		loadingView = (QCLoadingView) getView().findViewById(
				R.id.search_landmark_loading_view);
		loadingView.setVisibility(View.GONE);
		adapter = new SuggestAdapter();
		listView.setAdapter(adapter);
		if (!TextUtils.isEmpty(keyword)) {
			search();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_restaurant_fragment, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Aborts the outstanding lookup so its callback does not reach this fragment after it is
		// destroyed.
		if (pendingRequest != null)
			getApiService().abort(pendingRequest, SearchRestaurantFragment.this, true);
	}

	/**
	 * The four request callbacks only narrow the types to the Api forms and forward to the
	 * matching onLoad method.
	 */
	@Override
	public void onRequestFailed(Request request, Response response) {
		this.onLoadFailure((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		this.onLoadFinish((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int currentLength,
			int totalLength) {
		this.onLoadProgress((ApiRequest) request, currentLength, totalLength);
	}

	@Override
	public void onRequestStart(Request request) {
		this.onLoadStart((ApiRequest) request);
	}

	public void onLoadStart(ApiRequest request) {
		// Dismisses the loading view whenever a request is outstanding as it starts.
		if (pendingRequest != null) {
			loadingView.dismiss();
		}
	}

	public void onLoadProgress(ApiRequest request, int progress,
			int totalLength) {

	}

	public void onLoadFinish(ApiRequest request, ApiResponse response) {

		// Drops responses from requests that a newer keyword has replaced.
		if (request == pendingRequest) {
			ResultModel result = response.getResultModel();
			// Status 0 is success: the list is rebuilt as the keyword row followed by the returned
			// suggestions.
			if (result.status == 0) {
				SearchSuggestListModel listModel = JsonHelper.parseElement(
						result.data, SearchSuggestListModel.class);

				adapter.resetSuggestions();
				// No list in the data means no match. The empty hint stops getCount from adding
				// the footer, and the loading view shows an empty state, with a linked
				// special-merchant notice when that service is on.
				if (listModel == null || listModel.list == null) {
					adapter.setShowEmptyHint(true);
					if (ClientChannel.getInstance().hasSpecialMerchantService()) {
						loadingView
								.showLoadingEmpty(
										R.drawable.search_restaurant,
										"未查找到餐厅",
										"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;未找到合适餐厅？现已开通<br/>特许商户服务，<font color='#fe8019'><a text-decoration='none' href='"
												+ ClientChannel.getInstance()
														.getChannel()
												+ "://web?url=http://cdn.example/page/special_merchant_page.html'>"
												+ "点击了解详情</a><font>");
					} else {
						loadingView.showLoadingEmpty(R.drawable.search_restaurant,
								"未搜索到餐厅", "请确认搜索内容是否正确");
					}
				} else {
					suggestions.addAll(listModel.list);
				}
				adapter.notifyDataSetChanged();
			} else if (TextUtils.isEmpty(keyword)) {
				adapter.clearSuggestions();
				adapter.notifyDataSetChanged();
			} else {
				loadingView.showLoadingFailure();
			}
			pendingRequest = null;
		}
	}

	public void onLoadFailure(ApiRequest request, ApiResponse response) {
		// On a failed request the failure view is shown and the empty hint set, so no footer row
		// stays in the list.
		if (request == pendingRequest) {
			loadingView.showLoadingFailure();
			adapter.setShowEmptyHint(true);
			adapter.notifyDataSetChanged();
			pendingRequest = null;
		}
	}

	/**
	 * Renders suggestions as item rows plus, in one case, a footer at index suggestions.size();
	 * view type 0 is that footer and type 1 an item row.
	 */
	public class SuggestAdapter extends LoadingFooterAdapter {

		private boolean showEmptyHint = false;

		public SuggestAdapter() {
			resetSuggestions();
		}

		// 首条为当前搜索词
		public void resetSuggestions() {
			// The existing list is cleared rather than replaced, so the fragment and adapter keep
			// sharing one instance.
			if (suggestions != null) {
				suggestions.clear();
			} else {
				suggestions = new ArrayList<SearchSuggestModel>();
			}
			// Only an empty-string keyword skips the keyword row; any other value, null included,
			// is put at index 0.
			if (!("").equals(keyword))
				suggestions.add(0, new SearchSuggestModel(null, keyword));
		}

		public void setShowEmptyHint(boolean isShow) {
			showEmptyHint = isShow;
		}

		/**
		 * Unlike resetSuggestions this adds no keyword row, so getCount can return 0.
		 */
		public void clearSuggestions() {
			if (suggestions != null) {
				suggestions.clear();
			} else {
				suggestions = new ArrayList<SearchSuggestModel>();
			}
		}

		@Override
		public int getCount() {
			// With only the keyword row and no empty hint, one extra row is counted: size 1 gives
			// 2, and position 1 equals the size, so it renders the footer. In every other case no
			// footer is counted.
			if (suggestions.size() == 1 && !showEmptyHint)
				return suggestions.size() + 1;

			return suggestions.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == suggestions.size()) {
				return 0;
			}
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (position == suggestions.size()) {
				view = getFooterView(parent, convertView, null);
			} else {
				ItemViewHolder holder;
				// A recycled view is reused only if tagged with an item holder, so a footer view
				// is never rebound as an item.
				if (convertView != null
						&& convertView.getTag() instanceof ItemViewHolder) {
					holder = (ItemViewHolder) convertView.getTag();
					view = convertView;
				} else {
					holder = new ItemViewHolder();
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.hsopit_item, null);
					holder.nameView = (TextView) view.findViewById(R.id.hospit_item_name);
					holder.specialView = (TextView) view.findViewById(R.id.hospit_item_special);
					holder.bottomLine = view.findViewById(R.id.bottom_line);
					view.setTag(holder);
				}
				// Row 0 is the typed keyword, shown in quotes as a search action.
				if (position == 0) {
					holder.nameView.setText("搜索“" + suggestions.get(position).storeName + "”");
					// 第一条不显有特权商家
					holder.specialView.setVisibility(View.GONE);
				} else {
					holder.nameView.setText(suggestions.get(position).storeName);
					// On other rows, isAglaia equal to 1 shows the special marker.
					if (suggestions.get(position).isAglaia == 1) {
						holder.specialView.setVisibility(View.VISIBLE);
					} else {
						holder.specialView.setVisibility(View.GONE);
					}
				}

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomLine
						.getLayoutParams();
				// The last counted row draws its bottom divider full width; every other row
				// indents it by 15dp.
				if (position == getCount() - 1) {
					layoutParams.leftMargin = DensityUtil.dpToPx(
							getActivity(), 0.0F);
					holder.bottomLine.setLayoutParams(layoutParams);
				} else {
					layoutParams.leftMargin = DensityUtil.dpToPx(
							getActivity(), 15.0F);
					holder.bottomLine.setLayoutParams(layoutParams);
				}

				// A new listener per bind captures this row's model, so a recycled view never
				// keeps an earlier row's target.
				view.setOnClickListener(new ItemClickListener(suggestions
						.get(position)));
			}
			return view;
		}

		class ItemViewHolder {
			TextView nameView;
			TextView specialView;
			View bottomLine;
		}

		class ItemClickListener implements View.OnClickListener {

			SearchSuggestModel model = null;
			LocalStoreManage hotelHistory = new LocalStoreManage<>(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
			LocalStoreManage restaurantHistory = new LocalStoreManage(LocalStoreManage.Title.RESTAURANT_CATCH_RECORD);

			public ItemClickListener(SearchSuggestModel model) {
				this.model = model;
			}

			@Override
			public void onClick(View v) {
				switch (searchType) {
				case 1:
					List<SearchSuggestModel> historyList = hotelHistory
							.getAll(SearchSuggestModel.class);
					// Before saving, the first stored hotel entry is removed once three or more
					// exist.
					if (historyList != null && historyList.size() >= 3) {
						hotelHistory.remove(historyList.get(0).storeName);
					}
					hotelHistory.save(model.storeName, model);
					break;
				case 2:
					AnalysisLogger.onEvent("搜索", "点击事件",
							"搜索餐厅", "搜索餐厅", null);
					// Restaurant history saves first, then drops the first entry when more than
					// ten are stored; an eleventh entry removes the first of the eleven.
					restaurantHistory.save(model.storeName, model);
					List<SearchSuggestModel> restaurantHistoryList = restaurantHistory
							.getAll(SearchSuggestModel.class);
					if (restaurantHistoryList.size() > 10) {
						restaurantHistory.remove(restaurantHistoryList.get(0).storeName);
					}
					// The chosen name goes under the extra "key" to start the restaurant search
					// screen.
					Intent intent = new Intent(getActivity(),
							SearchRestaurantActivity.class);
					intent.putExtra("key", model.storeName);
					startActivity(intent);
					break;
				}
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}

}
