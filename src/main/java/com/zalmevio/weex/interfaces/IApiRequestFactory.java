/*
 * Declares how to build an ApiRequest from a URL, API name, arguments and response cache type.
 */
package com.zalmevio.weex.interfaces;

import com.zalmevio.network.request.ApiRequest;

import java.util.Map;

public interface IApiRequestFactory {
    ApiRequest createApiRequest(String url, String apiName, Map<String, Object> args, int responseCacheType);
}
