/*
 * Searches hospitals by keyword and shows paged results in a list. Tapping a result records it in
 * the hospital history and opens a screen chosen by the search type. updateKeyword stores the
 * keyword and type and asks for page 0. loadPage posts the city, keyword and page number, and
 * handleResult appends the returned page to the adapter. The adapter's footer row asks for the
 * next page whenever it is drawn, so scrolling down to it drives paging. The request field holds
 * the one call whose response is applied, and each new page request replaces it.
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
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.HospitalListModel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.listener.SearchKeywordCallback;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalSearchFragment2 extends BaseFragment implements RequestListener,SearchKeywordCallback{
	
	/**
	 * The one call whose response is used. handleResult drops answers to any other call and sets
	 * this back to null once done; onDestroy aborts it if it is still set.
	 */
	private ApiRequest request;
	private String keyword;
	private HospitalListAdapter adapter;
	private ListView listView;
	private QCLoadingView loadingView;
	/**
	 * Filled from CityManager on the first load and then kept, so later pages and later keywords
	 * use the same city name.
	 */
	private String city = null;
	/**
	 * Set by updateKeyword. 1 leads to hotels near the tapped hospital, 2 to the takeaway or store
	 * list, and 0 shows no hint and does nothing on tap.
	 */
	private int searchType;
	/**
	 * Set by updateKeyword and cleared by the first successful result after it, which then starts
	 * a fresh adapter.
	 */
	private boolean needReset = false;
	
	/**
	 * Receives every hospital the user taps, keyed by its hospitalId.
	 */
	LocalStoreManage historyStore;

	/**
	 * Requests one page of results. An empty keyword field skips the call and empties the list.
	 * Otherwise the new call replaces any earlier one, so a late answer to the earlier call is
	 * ignored in handleResult.
	 */
	private void loadPage(int pageIndex, String keyword) {
		if (TextUtils.isEmpty(this.keyword)) {
			if (adapter != null)
				adapter.resetAll();
			return;
		}
		
		if(this.city == null) {
			this.city = CityManager.getInstance().getCityName();
		}
			
		this.request = new ApiRequest("/hospital/search", "POST");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("city", city);
	    params.put("keywords", keyword);
	    // Page numbers start at 0; the adapter's pageIndex supplies the later ones.
	    params.put("p", String.valueOf(pageIndex));
	    
	    request.setParams(params);
	    
	    getApiService().exec(request, this);
		
	}
	

	/**
	 * Binds the list to a new adapter and hides the loading view until a request starts.
	 */
	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.list_searchhospitalfragment);
		adapter = new HospitalListAdapter();
		listView.setAdapter(adapter);
		loadingView = (QCLoadingView) v
				.findViewById(R.id.search_landmark_loading_view);
		loadingView.setVisibility(View.GONE);
		loadingView
				.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

					@Override
					public void OnLoadingFailedClick() {
						// Retrying after a failure asks again for the page that failed.
						loadPage(needReset ? 0 : adapter.pageIndex, keyword);
					}
				});
	}

	/**
	 * Runs when a request starts and dismisses the loading view while a request is current.
	 */
	public void hideLoading(HttpRequest r) {
		if (this.request != null) {
			loadingView.dismiss();
		}
	}

	public void handleProgress(HttpRequest r, int current, int maximum) {
	}

	/**
	 * Applies a finished response only if it belongs to the current request. A status of 0 means
	 * the page is parsed and appended (to a new adapter when needReset is set), and an empty page
	 * shows the empty-result view. Any other status shows the failure view.
	 */
	public void handleResult(HttpRequest r, ApiResponse rsps) {

		if (r != this.request) {
			return;
		}
		ResultModel rm = rsps.getResult();
		if (rm.status == 0) {
			HospitalListModel alm = JsonHelper.parseElement(rm.data,
					HospitalListModel.class);

			// Swapping the adapter here rather than in updateKeyword keeps the old results on
			// screen until the new page 0 arrives.
			if (needReset) {
				adapter = new HospitalListAdapter();
				listView.setAdapter(adapter);
				needReset = false;
			}

			adapter.appendPage(alm);
			adapter.notifyDataSetChanged();

			// A new adapter starts with loading set, which forces a footer row. Clearing it lets
			// getCount drop the footer once all results are in.
			if (adapter.loading) {
				adapter.loading = false;
			}

			if (alm.list == null || alm.list.size() == 0) {
				loadingView.showLoadingEmpty(R.drawable.search_hospital,
						getActivity().getString(R.string.search_hospital_name),
						"请确认搜索内容是否正确");
			}

		} else {
			loadingView.showLoadingFailure();
		}

		this.request = null;
	}

	/**
	 * Shows the failure view; tapping that view reruns loadPage through the listener set in
	 * initViews.
	 */
	public void handleFailure(HttpRequest r, ApiResponse rsps) {
		loadingView.showLoadingFailure();
	}
	
	@Override
	public void updateKeyword(String keyword, int type) {
		// Calling this again, even with the same keyword, swaps in a fresh adapter once page 0
		// arrives, so the new page 0 replaces the existing items.
		needReset = true;
		this.keyword = keyword;
		this.searchType = type;
		// Before the view exists only the keyword is stored, and onActivityCreated then loads page
		// 0.
		if(getView() != null)
			loadPage(0, this.keyword);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews needs the inflated view, so it runs here, after onCreateView.
		initViews(getView());
		if(!TextUtils.isEmpty(keyword)) {
			loadPage(0, keyword);
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_hospital_fragment, null);
		historyStore = new LocalStoreManage(LocalStoreManage.Title.HOSPITAL_HISTORY);
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			getApiService().abort(request, this, true);
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleResult((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int maximum) {

		handleProgress((HttpRequest) request, current, maximum);
	}

	/**
	 * A request start is the cue to hide the loading view; progress events are ignored.
	 */
	@Override
	public void onRequestStart(Request request) {
		hideLoading((HttpRequest) request);
	}
	

	/**
	 * Holds a header hint followed by hospitals. An optional footer row past the last item
	 * requests the next page when it is drawn.
	 */
	public class HospitalListAdapter extends LoadingFooterAdapter {
		
		/**
		 * Index 0 holds the hint string for the search type; later entries are HospitalModel
		 * objects.
		 */
		private List<Object> items;
		/**
		 * Total matches reported by the server. It is compared with items.size(), which counts the
		 * hint too.
		 */
		private int totalCount;
		/**
		 * Page to ask for when the footer is next drawn. appendPage advances it only while more
		 * results remain.
		 */
		private int pageIndex = 0;
		public boolean loading = false;
		
		
		/**
		 * loading starts true so the empty list still shows a footer, and drawing that footer asks
		 * for the first page.
		 */
		public HospitalListAdapter() {
			super();
			loading = true;
			items = new ArrayList<Object>();
		}
		
		/**
		 * Empties the list and drops the footer; loadPage uses this when the keyword is empty.
		 */
		public void resetAll() {
			this.totalCount = 0;
			this.loading = false;
			this.clearItems();
			this.notifyDataSetChanged();
		}
		
		/**
		 * Adds one page. Example: total 25 and a first page of 20 gives 21 items with the hint,
		 * under 25, so pageIndex moves to 1. A second page of 5 gives 26 items, so pageIndex stays
		 * and the footer goes away. A null model or null list is ignored.
		 */
		public void appendPage(HospitalListModel hospitalList) {
			
			if(hospitalList == null 
					|| hospitalList.list == null)
				return;
			
			totalCount = Integer.valueOf(hospitalList.total);
			
			String hintString = null;
			// Type 0 leaves the hint null.
			switch(searchType) {
			case 0:
				break;
			case 1:
				hintString = "选择以下医院，搜索医院附近的酒店";
				break;
			case 2:
				hintString = getString(R.string.search_hospital_hint);
				break;
			}
			
			// the first item is the header hint
			if(items.size() == 0){
				items.add(hintString);
			}
			
			items.addAll(hospitalList.list);
			if(items.size() < totalCount){
				pageIndex++;
			}
		}
		
		/**
		 * Resets paging to page 0 as well as emptying the items.
		 */
		public void clearItems() {
			if (this.items != null) {
				this.items.clear();
			} else {
				this.items = new ArrayList<Object>();
			}

			this.totalCount = 0;
			this.pageIndex = 0;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// One extra row for the footer while results remain or loading is set. Example: 21
			// items with total 25 gives 22 rows.
			if(items.size() < totalCount || loading){
				return items.size() + 1;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// The position right after the last item is the footer.
			if (position == items.size()) {
				return STATE_LOADING;
			}else {
				return items.get(position);
			}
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
			// The footer is view type 0; the header and hospital rows share type 1.
			if (position == items.size()) {
				return 0;
			}
			
			return 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if(getItem(position) == STATE_LOADING) {
				// showing the footer requests the next page
				loadPage(pageIndex, keyword);
				return createTypedLoadingView(parent, convertView, 2);
			}else {
				
				HospitalViewHolder viewHolder;
				// The header is inflated anew each time and carries no tag, so the tag check below
				// never reuses it as a hospital row.
				if(position == 0){
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item_header, null);
					((TextView)convertView.findViewById(R.id.hospit_item_name)).setText(items.get(position).toString());
					return convertView;
				}
				if(convertView == null || convertView.getTag() == null){
					viewHolder = new HospitalViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item, null);
					viewHolder.nameView = (TextView) convertView.findViewById(R.id.hospit_item_name);
					viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
					convertView.setTag(viewHolder);
				}else {
					viewHolder = (HospitalViewHolder) convertView.getTag();
				}
				
				final HospitalModel hospital = (HospitalModel)items.get(position);
				viewHolder.nameView.setText(hospital.name);
				// Each tap stores the hospital in history before navigating, whatever the search
				// type.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						historyStore.put(hospital.hospitalId, hospital);
						
						switch(searchType) {
						case 0:
							break;
						case 1:
							// Type 1 opens hotels filtered around the hospital; coordinates are
							// sent only when the hospital has a location.
							Intent intent = new Intent(getActivity(), HotelFilterListActivity.class);
							if (hospital.location != null) {
								intent.putExtra("lat", hospital.location.lat);
								intent.putExtra("lng", hospital.location.lng);
							}
							intent.putExtra("hospitalName", hospital.name);
							intent.putExtra("hospitalId", hospital.hospitalId);
							getActivity().startActivity(intent);
							break;
						case 2:
							AnalysisLogger.logEvent("搜索", "点击事件", "搜索医院", "搜索医院", null);
							// Type 2 opens the takeaway list when the channel enables takeaway.
							// Otherwise it opens the store list, which gets the address but no
							// hospitalId.
							if(ClientChannel.getInstance().isTakeawayEnabled()) {
								Intent takeawayIntent = new Intent(getActivity(), TakeawayListActivity.class);
								takeawayIntent.putExtra("type", 0);
								if (hospital.location != null) {
									takeawayIntent.putExtra("lat", hospital.location.lat);
									takeawayIntent.putExtra("lng", hospital.location.lng);
								}
								takeawayIntent.putExtra("hospitalName", hospital.name);
								takeawayIntent.putExtra("hospitalId", hospital.hospitalId);
								getActivity().startActivity(takeawayIntent);
							} else {
								Intent storeListIntent = new Intent(getActivity(), StoreListActivity.class);
								storeListIntent.putExtra("Temp", true);
								if (hospital.location != null) {
									storeListIntent.putExtra("lat", hospital.location.lat);
									storeListIntent.putExtra("lng", hospital.location.lng);
								}
								storeListIntent.putExtra("address", hospital.address);
								storeListIntent.putExtra("hospitalName", hospital.name);
								getActivity().startActivity(storeListIntent);
							}
							break;
						}
					}
				});
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.bottomLine.getLayoutParams();
				// The last row gets a full-width divider and other rows a 15dp indent. While the
				// footer is shown, the last hospital counts as one of the other rows.
				if(position == getCount() - 1) {
					lp.leftMargin = DensityUtil.dip2px(getActivity(), 0);
					viewHolder.bottomLine.setLayoutParams(lp);
				} else {
					lp.leftMargin = DensityUtil.dip2px(getActivity(), 15);
					viewHolder.bottomLine.setLayoutParams(lp);
				}
			
				return convertView;
			}
		}
		
		/**
		 * Cached views of a hospital row, stored as the row's tag.
		 */
		class HospitalViewHolder {
			TextView nameView;
			View bottomLine;
			
		}
		
	}

}
