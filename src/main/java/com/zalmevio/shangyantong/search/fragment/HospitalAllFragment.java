/*
 * Shows a paged list of common hospitals for the current city and returns the tapped one to the
 * host search activity. bindViews builds the list with a header row and a footer-loading adapter,
 * then starts the first load. loadHospitals posts the page and city id, and the RequestListener
 * callbacks route into clearOnFirstPage, onRequestSuccess and onRequestError. The page counter and
 * the request field are shared by these steps: page 0 means a fresh list whose failures use the
 * full-screen loading view, while later pages report through the adapter footer, and a success is
 * applied only for the latest request.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.HospitalListModel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.adapter.HospitalListAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalAllFragment extends BaseFragment implements
		View.OnClickListener, RequestListener {

	/**
	 * Rows gathered across pages; emptied in clearOnFirstPage when page is 0 and appended to on
	 * each successful page.
	 */
	private List<HospitalModel> hospitals = new ArrayList<HospitalModel>();

	private HospitalListAdapter adapter;

	/**
	 * Current request; replaced by each loadHospitals call, set to null once its success is
	 * handled, and passed to abort in onDestroy if still set.
	 */
	private ApiRequest request;

	private ListView listView;

	/**
	 * Zero-based page index sent as "p". It advances only after a status-0 response, so a retry
	 * after a failure asks for the same index again.
	 */
	private int page = 0;

	private QCLoadingView loadingView;

	private LinearLayout searchLayout;

	private void bindViews(View view) {
	
		listView = (ListView) view.findViewById(R.id.rlv_hospital_list);
		// The header uses the item layout to show the common-hospital label and takes list
		// position 0, which the item click listener allows for.
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.hsopit_item2, null);
		TextView header_text = (TextView) header
				.findViewById(R.id.hospit_item_name);
		header_text.setText(getString(R.string.common_hospital));
		listView.addHeaderView(header);

		((LinearLayout) view.findViewById(R.id.ll_top_back))
				.setOnClickListener(this);
		((ImageView) view.findViewById(R.id.img_top_back))
				.setOnClickListener(this);

		searchLayout = (LinearLayout) view
				.findViewById(R.id.ll_hospital_search);
		

		loadingView = (QCLoadingView) view
				.findViewById(R.id.loading_view_hospital_all);
		loadingView.showLoadingView();

		adapter = new HospitalListAdapter(getActivity());
		listView.setAdapter(adapter);
		// When the adapter shows its loading footer, the next page is fetched; e.g. after page 0
		// succeeds, page is 1, so the footer requests p=1.
		adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
			@Override
			public void onLoadingShown() {
				loadHospitals();
			}
		});
		// The footer's retry reloads the same page, since page did not advance on the failure.
		adapter.setRetryListener(new LoadingFooterAdapter.OnRetryListener() {

			@Override
			public void onRetry() {
				loadHospitals();
			}
		});

		// Initial load; page is 0 here, so the start callback clears the list first.
		loadHospitals();
	
	}

	public void bindListeners() {
		searchLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new HospitalItemClickListener());
		// Retry from the full-screen failure view, which is shown only when page 0 fails, so it
		// reloads page 0.
		loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

			@Override
			public void OnLoadingFailedClick() {
				loadHospitals();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both back views finish the host; the search bar asks the host activity to show the
		// search fragment.
		switch (v.getId()) {
		case R.id.ll_top_back:
		case R.id.img_top_back:
			((HospitalSearchActivity) getActivity()).finish(4);
			break;
		case R.id.ll_hospital_search:
			((HospitalSearchActivity) getActivity()).showSearchFragment();
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hospital_all_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews(getView());
		bindListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			// Cancels the last request through the API service, with this fragment as listener, if
			// the field is still set.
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
	 * Runs as each request starts; a page-0 load empties the old rows so a first or retried load
	 * does not append onto them.
	 */
	public void clearOnFirstPage(HttpRequest request) {
		if (page == 0) {
			hospitals.clear();
		}
	}

	public void onProgressUpdate(HttpRequest request, int i, int j) {

	}

	/**
	 * A page-0 failure takes over the screen with the failure view; a later page keeps the loaded
	 * rows and switches the footer to its end state.
	 */
	public void onRequestError(HttpRequest source, ApiResponse response) {
		if (page == 0) {
			loadingView.showLoadingFailure();
		} else {
			adapter.setState(LoadingFooterAdapter.STATE_END);
			adapter.notifyDataSetChanged();
		}
	}

	public void onRequestSuccess(HttpRequest source, ApiResponse response) {
		ResultModel resultModel = response.getResult();
		// A success from any request other than the latest is ignored; if loadHospitals ran again
		// before this response arrived, request points at the newer one.
		if (source == request) {
			if (resultModel.status == 0) {
				HospitalListModel hospitalListModel = JsonHelper.parse(
						resultModel.data, HospitalListModel.class);
				if (hospitalListModel != null
						&& hospitalListModel.list != null) {
					hospitals.addAll(hospitalListModel.list);
					// The adapter receives the server's total together with the whole accumulated
					// list.
					adapter.setHospitals(hospitalListModel.total, hospitals);
				}
				// The page advances even when the parsed body has no list, so the next footer load
				// asks for the following page.
				page++;
				// An empty list after the load shows the default view; otherwise the loading
				// overlay is hidden to reveal the rows.
				if (hospitals.size() == 0) {
					loadingView.showDefaultView();
				} else {
					loadingView.setVisibility(View.GONE);
				}
			} else {
				// A non-zero status is handled like a transport error: full failure view on page
				// 0, footer end state later.
				if (page == 0) {
					loadingView.showLoadingFailure();
				} else {
					adapter.setState(LoadingFooterAdapter.STATE_END);
				}
			}
			// Clearing the field marks that nothing is pending, so onDestroy has nothing to abort.
			request = null;
			adapter.notifyDataSetChanged();
		}
	}

	public void loadHospitals() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("p", String.valueOf(page));
		map.put("city_id", CityManager.getInstance().getCityId());
		// Each call builds a new POST to the common-hospital list endpoint and makes it the
		// current request.
		request = new ApiRequest("/hospital/commonList", "POST");
		request.setParams(map);

		getApiService().exec(request, this);
	}

	/**
	 * 选中常用医院后返回医院信息
	 * */
	class HospitalItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The header was added without a data object, so its item is null and fails the
			// instanceof test.
			if (parent.getAdapter().getItem(position) instanceof HospitalModel) {
				AnalysisLogger.logEvent("餐厅订座", "点击事件", "餐厅订座 - 医院搜索", "常用医院筛选", null);
				// 列表头占第一行
				HospitalModel hospitalModel = adapter.getHospital(position - 1);
				Intent intent = new Intent();
				// Coordinates are added only when a location exists, as strings built by
				// concatenation; address, name and id are always put.
				if (hospitalModel.location != null) {
					intent.putExtra("lat", "" + hospitalModel.location.lat);
					intent.putExtra("lng", "" + hospitalModel.location.lng);
				}
				intent.putExtra("address", hospitalModel.address);
				intent.putExtra("hospitalName", hospitalModel.name);
				intent.putExtra("hospitalId", hospitalModel.hospitalId);
				// The result is set before finishing so the caller receives it.
				getActivity().setResult(Activity.RESULT_OK, intent);
				((HospitalSearchActivity) getActivity()).finish(4);
			}
		}

	}
}
