/*
 * Shows the saved hotel search history, sorted descending by the local store, and returns a tapped
 * entry's text to the calling activity as the "hotel_name" extra before finishing it. It reads the
 * same store title that HotelSearchFragment writes. onClick clears both that store and the shown
 * list.
 */
package com.zalmevio.shangyantong.meeting.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.search.adapter.SearchSuggestAdapter;
import com.zalmevio.shangyantong.search.fragment.SearchHistoryFragment;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.titlebar.BaseActivity;

import java.util.ArrayList;

public class HotelSearchHistoryFragment extends
		SearchHistoryFragment {

	private SearchSuggestAdapter historyAdapter;
	private LocalStoreManage historyStore=new LocalStoreManage(LocalStoreManage.Title.HOTEL_CATCH_RECORD);
	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		historyAdapter = new SearchSuggestAdapter((BaseActivity) getActivity(),
				items);

		historyList.setAdapter(historyAdapter);

		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("hotel_name",((SearchAutoModel) items.get(position)).getContent());
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				((BaseActivity) getActivity()).hideKeyboard(itemView);
			}
		});
	}
	
	@Override
	public void loadData() {
		super.loadData();
		// items is replaced by a new list here, so the adapter is handed it through setItems; the
		// list passed in bindViews is no longer the one displayed.
		items = new ArrayList<Object>(historyStore.getSortedList(SearchAutoModel.class, "desc"));
		historyAdapter.setItems(items);
		historyAdapter.notifyDataSetChanged();
		// The clear button is only made visible here, when history exists; onClick is what hides
		// it.
		if (items != null && items.size() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// 清除历史搜索数据
		historyStore.clear();
		// Clearing the same list that loadData gave the adapter lets notifyDataSetChanged show an
		// empty history.
		items.clear();
		historyAdapter.notifyDataSetChanged();
		clearButton.setVisibility(View.GONE);
	}
}
