/*
 * Searches hospitals by keyword in the current city as the user types, and returns the chosen one
 * to the host activity. The text watcher resets paging and calls loadSearchResults on each
 * non-empty change. The RequestListener callbacks feed onRequestSuccess, which appends results to
 * items (the list handed to the adapter) and keeps load more on while the server total exceeds the
 * row count. Only responses to the latest request are used, so results from earlier keystrokes are
 * dropped. A tap saves the hospital as a string to a file, sets the activity result and finishes.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.RefreshListView;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.listener.RefreshListener;
import com.zalmevio.shangyantong.datamodel.HospitalListModel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.adapter.HospitalSearchAdapter;
import com.zalmevio.shangyantong.utils.FileUtils;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalSearchFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, RequestListener {

	private HospitalSearchAdapter adapter;

	private EditText searchInput;

	private ApiRequest request;

	private QCLoadingView loadingView;

	private RefreshListView refreshList;

	/**
	 * Adapter rows: an optional hint string first, then HospitalModel entries; the same list
	 * object is given to the adapter.
	 */
	private List<Object> items = new ArrayList<Object>();

	/**
	 * City name from CityManager, read once in onActivityCreated before the views are bound.
	 */
	private String city = "";

	/**
	 * Zero-based page sent as "p"; reset to 0 for each new keyword and incremented by load more.
	 */
	private int page = 0;

	/**
	 * Current text of the search box, sent as "keywords".
	 */
	private String keyword = "";

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change empties the visible rows at once; an empty keyword leaves the list
			// empty and sends nothing.
			keyword = String.valueOf(s);
			if (null != items) {
				items.clear();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}
			if (!TextUtils.isEmpty(keyword)) {
				// A new keyword starts again from page 0, so onRequestStart clears the rows.
				page = 0;
				loadSearchResults();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	public void bindViews(View view) {
		
		loadingView = (QCLoadingView) view.findViewById(R.id.loading_view);
		refreshList = (RefreshListView) view.findViewById(R.id.rlv_hospital_list);
		LinearLayout linearSearch = (LinearLayout) view.findViewById(R.id.ll_hospital_linear_search);
		ImageView imgBtn = (ImageView) view.findViewById(R.id.img_hospital_search);
		imgBtn.setOnClickListener(this);
		linearSearch.setOnClickListener(this);
		// Pull-to-refresh is off; only load more at the end of the list drives paging.
		refreshList.setRefreshEnabled(false);
		refreshList.setOnItemClickListener(this);

		searchInput = (EditText) view.findViewById(R.id.cet_search_condition);
		// Focus and the keyboard are given at once so the user can type straight away.
		searchInput.requestFocus();
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.addTextChangedListener(textWatcher);
		((BaseActivity) getActivity()).showKeyboard();

		refreshList.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onLoadMore() {
				// Load more asks for the next page; e.g. after page 0, p=1 is sent and its rows
				// are appended.
				page++;
				loadSearchResults();
			}

			@Override
			public void onRefresh() {
				page = 0;
				loadSearchResults();
			}
		});

		adapter = new HospitalSearchAdapter(getActivity(), items);
		refreshList.setAdapter(adapter);

		loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

			@Override
			public void OnLoadingFailedClick() {
				// Retry repeats the same keyword and page.
				loadSearchResults();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_hospital_search:
		case R.id.ll_hospital_linear_search:
			((HospitalSearchActivity) getActivity()).hideKeyboard(v);
			((HospitalSearchActivity) getActivity()).hideSearchFragment();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hospital_search, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The city must be read before bindViews, since typing can start a search right after.
		city = CityManager.getInstance().getCityName();
		bindViews(getView());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			getApiService().abort(request, this, true);
		}
	}

	@Override
	public void onRequestStart(Request request) {
		clearOnFirstPage((HttpRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int i, int j) {
		onProgressUpdate((HttpRequest) request, i, j);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		onRequestSuccess((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		onRequestError((HttpRequest) request, (ApiResponse) response);
	}

	/**
	 * Only page 0 clears items; later pages append to the existing rows.
	 */
	public void clearOnFirstPage(HttpRequest request) {
		if (page == 0) {
			items.clear();
		}
	}

	public void onProgressUpdate(HttpRequest request, int i, int j) {

	}

	public void onRequestSuccess(HttpRequest source, ApiResponse response) {
		ResultModel resultModel = response.getResult();
		// A response to an older request, such as one from an earlier keystroke, is ignored
		// because request points at the newest one.
		if (source == request) {
			if (resultModel.status == 0) {
				HospitalListModel model = JsonHelper.parse(resultModel.data,
						HospitalListModel.class);
				loadingView.dismiss();
				// A total of zero shows the empty placeholder and returns before the list is
				// updated.
				if (model.total == 0) {
					// 占位图
					loadingView
							.showLoadingEmpty(R.drawable.hospital,"未查找到结果,请更改文字重新搜索");
					return;
				} else {
					String placeHolder = null;
					// A hint line becomes the first row only while the list is empty, that is on
					// the first page; its text depends on the host activity's type.
					if (items.size() == 0) {
						switch (((HospitalSearchActivity) getActivity()).type) {
						case 1:
							placeHolder = "选择以下医院，搜索医院附近的酒店";
							break;
						case 2:
							placeHolder = getString(R.string.search_hospital_hint);
							break;
						}
						items.add(placeHolder);
					}

					if (model.list != null && model.list.size() != 0) {
						items.addAll(model.list);
					}
					// Load more stays on while the total exceeds the row count, which includes the
					// hint row; e.g. a total of 25 with 20 hospitals gives 21 rows, so it stays
					// enabled.
					refreshList.setLoadMoreEnabled(model.total > items.size());
					updateList();
				}
			} else {
				// 加载失败占位图
				loadingView
						.showLoadingEmpty(R.drawable.hospital,"未查找到结果,请更改文字重新搜索");
			}
			// Clearing the field means onDestroy does not abort a request that has already
			// finished.
			request = null;
		}
	}

	public void onRequestError(HttpRequest source, ApiResponse response) {
		// Errors are applied only for the latest request and show the full failure view whatever
		// the page.
		if (source == request) {
			loadingView.showLoadingFailure();
			request = null;
		}
	}

	/**
	 * Each call replaces request with a new POST to the search endpoint, carrying the city name,
	 * page and keyword.
	 */
	public void loadSearchResults() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("p", "" + page);
		map.put("keywords", keyword);
		QCLog.debug(map.toString());
		request = new ApiRequest("/hospital/search", "POST");
		request.setParams(map);

		getApiService().exec(request, this);
	}

	/**
	 * Pushes items to the adapter and ends the list's refresh or load-more indicator.
	 */
	public void updateList() {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		refreshList.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The hint string row is not a HospitalModel, so tapping it does nothing.
		if (parent.getAdapter().getItem(position) instanceof HospitalModel) {
			HospitalModel model = (HospitalModel) parent.getAdapter().getItem(position);
			// An empty address becomes a single space, so the saved "name#lat#lng#address" string
			// always has content in its fourth field.
			String address = !"".equals(model.address) ? model.address : " ";
			String last = model.name + "#" + model.location.lat + "#" + model.location.lng + "#" + address;
			FileUtils.saveString(getActivity(), last);
			((BaseActivity) getActivity()).hideKeyboard(view);
			Intent intent = new Intent();
			// Here the coordinates are put as the field values themselves, not turned into
			// strings.
			intent.putExtra("lat", model.location.lat);
			intent.putExtra("lng", model.location.lng);
			intent.putExtra("address", model.address);
			intent.putExtra("hospitalName", model.name);
			intent.putExtra("hospitalId", model.hospitalId);
			// The result is set before finishing so the caller receives it.
			getActivity().setResult(Activity.RESULT_OK, intent);
			((HospitalSearchActivity) getActivity()).finish(4);
		}
	}
}
