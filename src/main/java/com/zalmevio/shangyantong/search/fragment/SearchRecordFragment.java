/*
 * Shows stored hotel (type 1) or restaurant (type 2) search records and reopens the matching
 * search on a tap. The type comes from the fragment arguments in bindViews, which the base class
 * runs before loadData, and loadData picks the store and row model by that type.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.search.activity.SearchRestaurantActivity;
import com.zalmevio.shangyantong.search.adapter.SearchSuggestAdapter;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.titlebar.BaseActivity;

public class SearchRecordFragment extends SearchHistoryFragment {
	
	private int type;
	private Bundle arguments;
	/**
	 * Created in loadData only for type 1, so the hotel branch of onClick needs loadData to have
	 * run.
	 */
	private LocalStoreManage hotelStore;
	private SearchSuggestAdapter historyAdapter;
	/**
	 * The restaurant store is created with the fragment, whatever the type.
	 */
	LocalStoreManage restaurantStore = 
			new LocalStoreManage<SearchSuggestModel>(LocalStoreManage.Title.RESTAURANT_CATCH_RECORD);
	
	@Override
	protected void bindViews(View view) {

		arguments = getArguments();
		// Read before super.bindViews so the type is set before the click listener and loadData
		// use it.
		type = arguments.getInt("type");
		
		super.bindViews(view);
		
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				switch (type) {
				case 1: // 酒店
				{
					Intent intent = new Intent(getActivity(), HotelFilterListActivity.class);
					// Hotel rows are SearchAutoModel entries; their content text becomes the hotel
					// name filter.
					intent.putExtra("hotel_name", ((SearchAutoModel) items.get(position)).getContent());
					getActivity().startActivity(intent);
				}
					break;
					
				case 2:// 餐厅
				{
					Analytics.logEvent(getActivity(), "btn_rese_historyrecord");
					
					Intent intent = new Intent(getActivity(), SearchRestaurantActivity.class);
					// Restaurant rows are SearchSuggestModel entries; the store name is passed as
					// the search key.
					intent.putExtra("key", ((SearchSuggestModel) items.get(position)).storeName);
					getActivity().startActivity(intent);
				}
					break;

				default:
					break;
				}
				
			}
		});
		
	}
	
	@Override
	public void loadData() {
		super.loadData();
		
		switch (type) {
		case 1:
			hotelStore = new LocalStoreManage<SearchAutoModel>(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
			items = hotelStore.query(SearchAutoModel.class, "desc");
			
			break;
			
		case 2:
			items = restaurantStore.query(SearchSuggestModel.class, "desc");
			break;

		default:
			break;
		}
		
		// A new adapter is built on every load and gets the queried list.
		historyAdapter = new SearchSuggestAdapter((BaseActivity) getActivity(), items);
		historyList.setAdapter(historyAdapter);
		
		if (items != null && items.size() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		Analytics.logEvent(getActivity(),"btn_delete_history");
		switch (type) {
		case 1: // 酒店
		{
			hotelStore.deleteAll();
		}
			break;

		case 2: // 餐厅
		{
			restaurantStore.deleteAll();
		}
			break;
			
		default:
			break;
		}
		
		// The list handed to the adapter is cleared in place before the notify, so the rows go
		// without building a new adapter.
		items.clear();
		historyAdapter.notifyDataSetChanged();
		clearButton.setVisibility(View.GONE);
	}
}
