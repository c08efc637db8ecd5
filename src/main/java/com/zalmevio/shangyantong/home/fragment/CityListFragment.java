/*
 * Shows a pickable list of cities loaded from the server and returns the chosen one to the calling
 * activity. onActivityCreated binds the list and its letter index bar, then sends the city-list
 * request. When it finishes, CityAdapter flattens the response into one list of header strings and
 * city rows, and becomes both the list's adapter and the index bar's section source. Tapping a
 * city row puts it into the activity result and closes the activity; header rows ignore taps.
 * onDestroy cancels the request if one was sent.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.SearchCityListModel;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.shangyantong.widget.ListIndexBar;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;

public class CityListFragment extends BaseFragment implements RequestListener {

	PinnedSectionListView listView;
	ListIndexBar indexBar;
	
	private AppApiRequest cityListRequest;
	private CityItemClickListener itemClickListener;
	private CityAdapter adapter;
	
	/**
	 * The request is kept in a field so onDestroy can cancel it while it is still pending.
	 */
	private void requestCityList() {
		cityListRequest = new AppApiRequest("/tool/getCityList", "POST", 5);
		getApiService().sendRequest(cityListRequest, this);
	}
	
	/**
	 * This has to run before the request is sent, because handleFinish and CityAdapter.buildItems
	 * both use listView and indexBar.
	 */
	public void initViews(View view) {
		listView = (PinnedSectionListView) view.findViewById(R.id.city_list);
		indexBar = (ListIndexBar) view.findViewById(R.id.index_bar);
		
		listView.setShadowVisible(false);
		
		itemClickListener = new CityItemClickListener();
		listView.setOnItemClickListener(itemClickListener);
		indexBar.setListView(listView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.city_list_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews(getView());
		requestCityList();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cityListRequest != null) {
			getApiService().cancelRequest(cityListRequest, this, true);
		}
	}

	public void handleStart(ApiRequest loadingRequest) {
	}

	public void handleProgress(ApiRequest loadingRequest, int progress, int total) {
	}

	/**
	 * The result status is not checked: any non-null data that parses into a SearchCityListModel
	 * replaces the adapter. If the data is missing or does not parse, the list stays empty.
	 */
	public void handleFinish(ApiRequest loadingRequest, ApiResponse response) {
		if (response.getResult().data != null) {
			SearchCityListModel data = JsonHelper.parseElement(response.getResult().data, SearchCityListModel.class);
			if (data != null) {
				adapter = new CityAdapter(data);
				listView.setAdapter(adapter);
				indexBar.setSectionIndexer(adapter);
			}
		}
	}

	@Override
	public void onRequestStart(Request request) {
		handleStart((ApiRequest)request);
	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		handleProgress((ApiRequest)request, progress, total);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleFinish((ApiRequest)request, (ApiResponse)response);
	}

	public void handleFailure(ApiRequest loadingRequest, ApiResponse response) {
	}
	
	/**
	 * Only SearchCityModel rows act on a tap, so header strings are skipped. The hosting activity
	 * must be a BaseActivity, because of the casts.
	 */
	private class CityItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent.getAdapter().getItem(position) instanceof SearchCityModel) {
				((BaseActivity)getActivity()).hideKeyboard(view);
				SearchCityModel searchcity = (SearchCityModel) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("selected_city", searchcity);
				getActivity().setResult(Activity.RESULT_OK, intent);
				((BaseActivity)getActivity()).finish(4);
			}
		}
		
	}
	
	/**
	 * The items list mixes String rows (section headers) and SearchCityModel rows, and the row's
	 * view type is chosen by its Java type. sectionTitles holds "#" followed by one title per
	 * letter header, and feeds the index bar.
	 */
	private class CityAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionCallback {
		
		private SearchCityListModel data;
		
		private ArrayList<Object> items = new ArrayList<Object>();
		private ArrayList<String> sectionTitles = new ArrayList<String>();
		
		public CityAdapter(SearchCityListModel data) {
			this.data = data;
			buildItems();
		}
		
		/**
		 * Builds the rows. A recent-cities header comes first, followed by the recent cities.
		 * After that, a letter header is inserted each time a city's initial differs from the
		 * previous city's, so allCityList should be ordered by initial. For example, initials A,
		 * A, B give "A", city, city, "B", city, and sectionTitles "#", "A", "B". The recent header
		 * is not added to sectionTitles.
		 */
		public void buildItems() {
			if (data != null) {
				if (data.recentListTotal > 0) {
					items.add("\u5f00\u653e\u57ce\u5e02");
					items.addAll(data.recentCityList);
				}
				
				String prefix = null;
				
				if (data.allListTotal > 0) {
					sectionTitles.add("#");
					for (int i = 0; i < data.allCityList.size(); i++) {
						SearchCityModel city = data.allCityList.get(i);
						if (prefix == null || !prefix.equals(city.initial)) {
							items.add(city.initial);
							sectionTitles.add(city.initial);
							prefix = city.initial;
						}
						items.add(city);
					}
				}
				
				// "#" is added whenever allListTotal > 0, so the index bar is shown exactly when
				// there is an all-cities section.
				if (sectionTitles.size() == 0) {
					indexBar.setVisibility(View.GONE);
				} else {
					indexBar.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		public boolean isItemViewTypePinned(int index) {
			return (index == 0);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type 0 is a header string and type 1 is a city. getView, getPositionForSection and
			// the divider logic all rely on this split.
			return (getItem(position) instanceof String) ? 0 : 1;
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			if (sectionIndex <= 0 || sectionIndex >= sectionTitles.size()) {
				return 0;
			}
			
			for (int position = 0; position < getCount(); position++) {
				if (getItemViewType(position) == 0) {
					if (sectionTitles.get(sectionIndex).equals(getItem(position))) {
						return position;
					}
				}
			}
			
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			for (int sectionIndex = 0; sectionIndex < getCount(); sectionIndex++){
				if (getItem(position) instanceof CityModel) {
					SearchCityModel city = (SearchCityModel) getItem(position);
					if (sectionTitles.get(sectionIndex).equals(city.initial)) {
						return sectionIndex;
					}
				}
				
			}
			return 0;
		}

		@Override
		public Object[] getSections() {
			String[] sections = new String[sectionTitles.size()];
			return sectionTitles.toArray(sections);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			switch (getItemViewType(position)) {
			case 0:
				view = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_section, parent, false);
				TextView nameView = (TextView) view.findViewById(R.id.section_name);
				nameView.setText((String) getItem(position));
				break;
			case 1:
				CityViewHolder holder;
				if (convertView != null && convertView.getTag() instanceof CityViewHolder) {
					view = convertView;
					holder = (CityViewHolder) view.getTag();
				} else {
					view = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_item, parent, false);
					holder = new CityViewHolder(view);
					view.setTag(holder);
				}
				SearchCityModel model = (SearchCityModel) getItem(position);
				holder.nameView.setText(model.cityName);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				// The divider runs full width under the last row and under the last city before a
				// header. Every other city row gets a 15dp left inset.
				if ((position == getCount() - 1) || (getItemViewType(position + 1) == 0)) {
					layoutParams.leftMargin = DensityUtil.dipToPx(getActivity(), 0f);
				} else {
					layoutParams.leftMargin = DensityUtil.dipToPx(getActivity(), 15);
				}
				holder.dividerView.setLayoutParams(layoutParams);
				break;
			default:
				break;
			}
			return view;
		}
		
	}
	
	/**
	 * Caches the name and divider views of a city row, so a recycled row is rebound without
	 * repeating the findViewById lookups.
	 */
	class CityViewHolder {
		public TextView nameView;
		public View dividerView;
		
		public CityViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.city_name);
			dividerView = view.findViewById(R.id.divider_line);
		}
	}

}
