/*
 * Base for lists that page through one backend path by POST. loadPage builds the parameters from
 * params() plus "p", runs the request with this object as listener and returns a canceller for it.
 * onRequestFinish lets the subclass's readPage turn the answer's data into rows and a total,
 * updates the counters and hands the rows on. Subclasses supply readPage and may override params
 * to add filters.
 */
package com.zalmevio.shangyantong.takeaway.lists;

import com.google.gson.JsonElement;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.pager.source.BasePageDataSource;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.request.RequestCanceller;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages a backend list by "p" (from 0), counting the rows that have arrived against the server's
 * total; the index moves on only after a non-empty page.
 */
abstract class ApiPageLoader<T> extends BasePageDataSource<List<T>> implements RequestListener {

    private final ApiService apiService;
    private final String path;
    /**
     * Only the answer to the latest request is handled; answers to older requests are dropped.
     */
    private AppApiRequest currentRequest;
    /**
     * The next "p" to send. The page argument of loadPage matters only when it is 0, which resets
     * the counters.
     */
    private int pageIndex = 0;
    private int loadedCount = 0;
    /**
     * hasMore stays false until the first answer arrives, because the total starts at 0.
     */
    private int totalCount = 0;

    ApiPageLoader(ApiService apiService, String path) {
        this.apiService = apiService;
        this.path = path;
    }

    /** The request's parameters besides the page. */
    Map<String, String> params() {
        return new HashMap<String, String>();
    }

    /** Puts the rows of one answer's data into rows and returns the server's total. */
    abstract int readPage(JsonElement data, List<T> rows);

    @Override
    public Cancelable loadPage(int page) {
        // A restart clears the index and the row count; the total is not reset here but replaced
        // by the next answer.
        if (page == 0) {
            pageIndex = 0;
            loadedCount = 0;
        }
        Map<String, String> params = params();
        // pageIndex is sent rather than the page argument, so after an empty answer the same "p"
        // is asked for again.
        params.put("p", String.valueOf(pageIndex));
        currentRequest = new AppApiRequest(path, "POST");
        currentRequest.setParams(params);
        apiService.exec(currentRequest, this);
        return new RequestCanceller(currentRequest, this);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public boolean hasMore() {
        return loadedCount < totalCount;
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // A stale request's answer changes nothing, and currentRequest stays pointed at the newer
        // request.
        if (request != currentRequest) {
            return;
        }
        currentRequest = null;
        ApiResponse apiResponse = (ApiResponse) response;
        ResultModel result = apiResponse.getResult();
        // A non-zero status is reported as a failure carrying the server's message, with the
        // counters left unchanged.
        if (result.status != 0) {
            notifyLoadFailed(apiResponse.getTag(), new Exception(result.message));
            return;
        }
        List<T> list = new ArrayList<T>();
        // With a total of 25 and pages of 10, three answers give loadedCount 25 and hasMore false;
        // an empty answer leaves both pageIndex and loadedCount unchanged.
        totalCount = readPage(result.data, list);
        if (!list.isEmpty()) {
            pageIndex++;
        }
        loadedCount += list.size();
        notifyDataLoaded(apiResponse.getTag(), list, apiResponse.getPage());
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Failures of requests that have been superseded are ignored as well; the current one is
        // reported with the app's network-error text.
        if (request == currentRequest) {
            currentRequest = null;
            notifyLoadFailed(((ApiResponse) response).getTag(),
                    new Exception(AppContext.getInstance().getString(R.string.network_abnormity)));
        }
    }
}
