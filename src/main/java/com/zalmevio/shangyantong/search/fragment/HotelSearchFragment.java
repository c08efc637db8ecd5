/*
 * Looks up hotel names as the user types and lists them under a first row that searches for the
 * typed text itself. Tapping any row saves its name to the hotel search history and opens the
 * hotel filter list with that name. updateKeyword stores the keyword and calls search, which posts
 * it with the city id. handleResult rebuilds the shared suggestions list from the keyword row plus
 * the returned names. Only the response to the latest request is applied, and the request field is
 * cleared once that response is handled.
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

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchHotelListModel;
import com.zalmevio.shangyantong.datamodel.SearchHotelSuggestModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.search.listener.SearchKeywordListener;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelSearchFragment extends BaseFragment implements RequestListener,SearchKeywordListener{
	
	/**
	 * The latest suggestion request; results and failures for any other call are ignored.
	 */
	private ApiRequest request;
	private String keyword;
	private ListView listView;
	private QCLoadingView loadingView;
	/**
	 * Shared with the adapter: entry 0 is the typed keyword and the rest are suggestions from the
	 * server.
	 */
	List<SearchHotelSuggestModel> suggestions;
	private HotelSuggestAdapter adapter;
	
	/**
	 * Set from CityManager when empty; the request itself sends the city id instead.
	 */
	private String city = null;
	
	/**
	 * An empty keyword clears the list and sends nothing. Otherwise a new request replaces the
	 * current one, so the earlier call's answer is dropped when it arrives.
	 */
	private void search() {
		if(TextUtils.isEmpty(keyword)) {
			if(adapter != null) {
				adapter.clearSuggestions();
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		if(TextUtils.isEmpty(city)) {
			city = CityManager.getInstance().getCityName();
		}
		params.put("keywords", keyword);
		params.put("city", CityManager.getInstance().getCityId());
		request = new ApiRequest("/hotel/searchName", "POST");
		request.setParams(params);
		getApiService().exec(request, this);
	}

	public void hideLoading(HttpRequest r) {
		if(this.request != null) {
			loadingView.dismiss();
		}
	}

	public void handleProgress(HttpRequest r, int current, int maximum) {
		
	}

	/**
	 * Success with a keyword still present rebuilds the list as the keyword row plus results, or
	 * shows the empty view when there are none. If the keyword was emptied while the call ran, the
	 * list is cleared instead. Any other status shows the failure view.
	 */
	public void handleResult(HttpRequest r, ApiResponse rsps) {
		if(r != this.request)
			return;
		
		ResultModel rm = rsps.getResult();
		if(rm.status == 0 && !TextUtils.isEmpty(keyword)) {
			SearchHotelListModel shm = JsonHelper.parseElement(rm.data, SearchHotelListModel.class);
			// Refilling before adding keeps the keyword row at index 0 and drops the previous
			// results.
			adapter.refillSuggestions();
			if(shm == null ||shm.list== null || shm.list.size() <= 0)
			{
				adapter.setShowEmptyHint(true);
				loadingView.showLoadingEmpty(R.drawable.search_restaurant, "未搜索到酒店", "请确认搜索内容是否正确");
			}
			else 
				suggestions.addAll(shm.list);
			
			adapter.notifyDataSetChanged();
		}else if(TextUtils.isEmpty(keyword)){
			adapter.clearSuggestions();
			adapter.notifyDataSetChanged();
		}else {
			loadingView.showLoadingFailure();
		}
		
		this.request = null;
	}

	public void handleFailure(HttpRequest r, ApiResponse rsps) {
		if(r != this.request)
			return;
		loadingView.showLoadingFailure();
		// Setting the empty hint also removes the footer row from getCount.
		adapter.setShowEmptyHint(true);
		adapter.notifyDataSetChanged();
		this.request = null;
	}

	@Override
	public void updateKeyword(String keyword, int type) {
		// Clearing the empty hint lets the footer show again while the new search runs. Before the
		// view exists only the keyword is kept, and onActivityCreated then searches it.
		this.keyword = keyword;
		if(adapter != null){
			adapter.setShowEmptyHint(false);
			adapter.notifyDataSetChanged();
		}
		if (getView() != null)
			search();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is created here rather than in onCreateView; a keyword pushed earlier is
		// searched now.
		adapter = new HotelSuggestAdapter();
		listView.setAdapter(adapter);
		search();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are bound here; the adapter is attached later, in onActivityCreated.
		View view = inflater.inflate(R.layout.search_restaurant_fragment, null);
		listView = (ListView)view.findViewById(R.id.list_searchrestaurantfragment);
		loadingView = (QCLoadingView)view.findViewById(R.id.search_landmark_loading_view);
		loadingView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(request != null) {
			getApiService().abort(request, this, true);
		}
	}


	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((HttpRequest)request, (ApiResponse)response);
	}


	@Override
	public void onRequestFinish(Request request, Response response) {
		handleResult((HttpRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int maximum) {
		handleProgress((HttpRequest)request, current, maximum);
	}

	@Override
	public void onRequestStart(Request request) {
		hideLoading((HttpRequest)request);
	}
	
	/**
	 * Shows the suggestions list. A footer row follows the keyword row while no results have been
	 * added and no empty hint is shown.
	 */
	public class HotelSuggestAdapter extends LoadingFooterAdapter {
		/**
		 * Set after an empty or failed search and cleared on each new keyword.
		 */
		private boolean showEmptyHint = false;
		
		/**
		 * Starts the shared list with the current keyword row, if there is one.
		 */
		public HotelSuggestAdapter() {
			refillSuggestions();
		}
		
		// the first entry always searches for the typed keyword itself
		public void refillSuggestions() {
			if (suggestions != null) {
				suggestions.clear();
			}
			else {
				suggestions = new ArrayList<SearchHotelSuggestModel>();
			}
			// A null or empty keyword adds no row.
			if (!TextUtils.isEmpty(keyword)) {
			    suggestions.add(0, new SearchHotelSuggestModel(null, keyword));
			}
		}

		public void setShowEmptyHint(boolean showEmpty) {
			this.showEmptyHint = showEmpty;
		}
		
		/**
		 * Unlike refillSuggestions, this leaves no keyword row.
		 */
		public void clearSuggestions() {
			if (suggestions != null) {
				suggestions.clear();
			}
			else {
				suggestions = new ArrayList<SearchHotelSuggestModel>();
			}
		}
	
		@Override
		public int getCount() {
			// only the keyword entry: add the footer unless the empty hint is shown
			if (suggestions.size() == 1 && !showEmptyHint) {
				// Example: with only the keyword row and no hint this gives 2 rows, the second
				// being the footer at index suggestions.size().
				return 2;
			}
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
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// The index just past the list is the footer, type 0; suggestion rows are type 1.
			if(position == suggestions.size()) {
				return 0;
			}
			
			return 1;
		}
		
		class HotelViewHolder {
			TextView nameView;
			View bottomLine;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(position == suggestions.size()) {
				return getFooterView(parent, convertView, null);
			}else {
				HotelViewHolder viewHolder;
				// A recycled view is reused only when it carries a HotelViewHolder tag; otherwise
				// a fresh row is inflated.
				if(convertView == null || !(convertView.getTag() instanceof HotelViewHolder)){
					viewHolder = new HotelViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item, null);
					viewHolder.nameView = (TextView) convertView.findViewById(R.id.hospit_item_name);
					viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
					convertView.setTag(viewHolder);
				}else {
					viewHolder = (HotelViewHolder) convertView.getTag();
				}
				// Row 0 wraps the keyword in a search prompt; the other rows show the suggested
				// hotel name.
				if (position == 0) {
					viewHolder.nameView.setText("搜索“" + suggestions.get(position).storeName + "”");
				}else {
					viewHolder.nameView.setText(suggestions.get(position).storeName);
				}
			
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.bottomLine.getLayoutParams();
				// The last row's divider spans the full width; the others are indented 15dp.
				if(position == getCount() - 1) {
					lp.leftMargin = DensityUtil.dip2px(getActivity(), 0);
					viewHolder.bottomLine.setLayoutParams(lp);
				} else {
					lp.leftMargin = DensityUtil.dip2px(getActivity(), 15);
					viewHolder.bottomLine.setLayoutParams(lp);
				}
				
				// Each binding attaches a new listener that captures that row's suggestion.
				convertView.setOnClickListener(new SuggestClickListener(suggestions.get(position)));
				return convertView;
			}
		}
		/**
		 * Saves the chosen name to the hotel history and opens the hotel filter list with it; each
		 * listener opens its own store for that history title.
		 */
		class SuggestClickListener implements View.OnClickListener {
			SearchHotelSuggestModel suggestion = null;
			LocalStoreManage historyStore = new LocalStoreManage(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
			public SuggestClickListener(SearchHotelSuggestModel sm) {
				suggestion = sm;
			}

			@Override
			public void onClick(View v) {
				List<SearchAutoModel> list = historyStore.getAll(SearchAutoModel.class);
				SearchAutoModel searchAutoModel = new SearchAutoModel();
				// keep the history bounded by dropping the oldest entry
				if (list != null && list.size() >= 10) 
					historyStore.remove(list.get(0).getContent());
				// Example: with 10 names stored, the entry at index 0 is removed before the new
				// name is put.
				searchAutoModel.setContent(suggestion.storeName);
				historyStore.put(suggestion.storeName, searchAutoModel);
				Intent i = new Intent(getActivity(), HotelFilterListActivity.class);
				i.putExtra("hotel_name", searchAutoModel.getContent());
				getActivity().startActivity(i);
			}
			
		}
	}
}
