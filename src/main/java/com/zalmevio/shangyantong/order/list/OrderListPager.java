/*
 * Page data source for the order list. loadPage posts to /order/olist with a "p" parameter taken
 * from an internal page counter, and returns a canceller for that request. Successful responses
 * update the counter, the loaded count and the server total. These then drive getPageIndex and
 * hasMore, and the data goes out through notifyDataLoaded or notifyLoadFailed. currentRequest ties
 * each response to the latest load, so replies to superseded requests are dropped.
 */
package com.zalmevio.shangyantong.order.list;

import android.accounts.NetworkErrorException;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.pager.source.BasePageDataSource;
import com.zalmevio.pager.source.PageDataSource;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.request.RequestCanceller;
import com.zalmevio.shangyantong.datamodel.OrderListModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPager extends BasePageDataSource<List> implements RequestListener {

	private ApiService requestManager;
	private ApiRequest currentRequest;
	/**
	 * Next page to request. It starts at 0 and advances only after a non-empty page arrives.
	 */
	private int pageIndex = 0;
	private int loadedCount = 0;
	private int totalCount = 0;

	public OrderListPager(ApiService requestManager) {
		this.requestManager = requestManager;
	}

	/**
	 * Only page 0 resets the counters. For other values the argument is ignored and the internal
	 * pageIndex decides which page is fetched, so callers get the next unfetched page.
	 */
	@Override
	public PageDataSource.Cancelable loadPage(int page) {
		if (page == 0) {
			loadedCount = 0;
			pageIndex = 0;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", String.valueOf(pageIndex));

		currentRequest = new ApiRequest("/order/olist", "POST");
		currentRequest.setParams(params);

		requestManager.execute(currentRequest,this);

		return new RequestCanceller(currentRequest,this);
	}

	public void handleStart(HttpRequest request) {

	}

	public void handleProgress(HttpRequest request, int current, int total) {

	}

	public void handleSuccess(HttpRequest request, ApiResponse response) {
		ResultModel result = response.getResult();
		if (request == currentRequest) {
			if (result.status == 0) {
				OrderListModel orderList = JsonHelper.parse(result.data,
						OrderListModel.class);
				// A missing list is treated as empty, so the size checks and notifyDataLoaded
				// never see null.
				if(orderList.list == null){
					orderList.list = new ArrayList<>();
				}
				if (orderList.list.size() > 0) {
					pageIndex++;
				}
				// Example: with a total of 25 and pages of 10, 10 and 5, loadedCount becomes 25
				// after the third load and hasMore turns false.
				totalCount = orderList.total;
				loadedCount += orderList.list.size();

				notifyDataLoaded(response.getTag(), orderList.list, response.getPage());
			} else {
				notifyLoadFailed(response.getTag(), new Exception(result.message));
			}
			// Clearing the request makes any later callback for it fail the identity check.
			currentRequest = null;
		}
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	public void handleFailure(HttpRequest request, ApiResponse response) {
		// Only a failure for the current request is reported, and it is reported as a network
		// error with the localized message.
		if (request == currentRequest) {
			notifyLoadFailed(response.getTag(), new NetworkErrorException(AppContext.getInstance()
					.getString(R.string.network_abnormity)));
			currentRequest = null;
		}
	}

	@Override
	public boolean hasMore() {
		return loadedCount < totalCount;
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleSuccess((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		handleProgress((HttpRequest) request, current, total);
	}

	@Override
	public void onRequestStart(Request request) {
		handleStart((HttpRequest) request);
	}
}
