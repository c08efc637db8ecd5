/*
 * Lets a loader task cancel its network request. It holds the request with its callback and, on
 * cancel, passes both to the app-wide API service's abort. Clearing the request afterwards makes a
 * repeated cancel, or one built with a null request, do nothing.
 */
package com.zalmevio.shangyantong.app.request;

import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.loader.core.LoaderTask;
import com.zalmevio.shangyantong.app.AppContext;

public class RequestCanceller implements LoaderTask.Canceller {

    private ApiRequest request;
    private RequestListener<ApiRequest, ApiResponse> callback;

    public RequestCanceller(ApiRequest request, RequestListener<ApiRequest, ApiResponse> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        if (request != null) {
            AppContext.getInstance().getApiService().abort(request, callback, false);
            request = null;
        }
    }
}
