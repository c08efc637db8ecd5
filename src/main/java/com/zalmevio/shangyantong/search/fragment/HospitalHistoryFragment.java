/*
 * Shows the hospital search history kept in local storage and, on a tap, saves the hospital again
 * and opens a listing screen chosen by the "type" argument. The base class calls bindViews from
 * onCreateView and loadData from onActivityCreated, so the adapter exists before loadData fills
 * it. hospitals and items are built together in the same order, so one list position indexes both.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.meeting.activity.HotelFilterListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;
import com.zalmevio.shangyantong.search.adapter.SearchSuggestAdapter;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.titlebar.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HospitalHistoryFragment extends SearchHistoryFragment {

	/**
	 * Store for hospital history; entries are put under the hospital id.
	 */
	private LocalStoreManage historyStore;

	private SearchSuggestAdapter historyAdapter;
	
	/**
	 * Models behind the rows, index-aligned with items.
	 */
	private List<HospitalModel> hospitals;
	
	public HospitalHistoryFragment() {
		this.historyStore = new LocalStoreManage<HospitalModel>(
				LocalStoreManage.Title.HOSPITAL_HISTORY);
	}

	private Bundle arguments;

	private int type;

	@Override
	protected void bindViews(View view) {

		// The arguments must be set with an int "type" before the view is created; with no Bundle
		// this line fails.
		arguments = getArguments();
		type = arguments.getInt("type");

		super.bindViews(view);

		// items is still null here; loadData supplies the rows.
		historyAdapter = new SearchSuggestAdapter(
				(BaseActivity) getActivity(), items);

		historyList.setAdapter(historyAdapter);

		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// position indexes hospitals directly because each row in items was built from the
				// hospital at the same index.
				HospitalModel model = hospitals.get(position);

				// Saving on tap keeps the chosen hospital in the store; the descending query in
				// loadData sets the display order.
				historyStore.put(model.hospitalId, model);
				
				switch (type) {
				case 1: { // 酒店
					Intent intent = new Intent(getActivity(), HotelFilterListActivity.class);
					if (model.location != null) {
						intent.putExtra("lat", model.location.lat);
						intent.putExtra("lng", model.location.lng);
					}
					intent.putExtra("hospitalName", model.name);
					intent.putExtra("hospitalId", model.hospitalId);
					getActivity().startActivity(intent);
				}
				break;

				case 2: {
					Analytics.logEvent(getActivity(), "btn_hos_historyrecord");

					Intent intent = null;
					// The takeaway screen gets the hospital id and a "type" of 0; the store list
					// gets "Temp", the address under "addRess" and no id.
					if (ClientChannel.getInstance().isTakeawayEnabled()) {
						intent = new Intent(getActivity(), TakeawayListActivity.class);
						intent.putExtra("type", 0);
						// 传值
						if (model.location != null) {
							intent.putExtra("lat", model.location.lat);
							intent.putExtra("lng", model.location.lng);
						}
						intent.putExtra("hospitalName", model.name);
						intent.putExtra("hospitalId", model.hospitalId);
					} else {
						intent = new Intent(getActivity(), StoreListActivity.class);
						intent.putExtra("Temp", true);
						// 传值
						if (model.location != null) {
							intent.putExtra("lat", model.location.lat);
							intent.putExtra("lng", model.location.lng);
						}
						intent.putExtra("addRess", model.address);
						intent.putExtra("hospitalName", model.name);
					}
					getActivity().startActivity(intent);
				}
					break;
				// Other types only update the history and open nothing.
				default:
					break;
				}
			
			}
		});

	}

	@Override
	public void loadData() {
		super.loadData();

		items = new ArrayList<Object>();
		hospitals = new ArrayList<HospitalModel>();
		
		// Rows come back in descending order, and each becomes a suggestion row holding only the
		// hospital name.
		hospitals = historyStore.query(HospitalModel.class, "desc");

		for (int i = 0; i < hospitals.size(); i++) {
			items.add(new SearchAutoModel().setContent(hospitals.get(i).name));
		}
		historyAdapter.setItems(items);
		historyAdapter.notifyDataSetChanged();
		
		// The clear button is shown only when history exists; this method never hides it.
		if (items != null && items.size() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the rows like loadData but leaves the clear button alone, and skips the adapter
	 * while it is null, so it can run before the view is bound.
	 */
	public void refreshHistory() {
		items = new ArrayList<Object>();
		hospitals = new ArrayList<HospitalModel>();
		
		hospitals = historyStore.query(HospitalModel.class, "desc");

		for (int i = 0; i < hospitals.size(); i++) {
			items.add(new SearchAutoModel().setContent(hospitals.get(i).name));
		}
		
		if (historyAdapter != null) {
			historyAdapter.setItems(items);
			historyAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Empties the stored history first, then the rows and the adapter, and hides the clear
		// button.
		historyStore.clear();
		items.clear();
		historyAdapter.clearItems();
		clearButton.setVisibility(View.GONE);
	}

}
