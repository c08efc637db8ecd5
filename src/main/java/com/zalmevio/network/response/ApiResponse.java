/*
 * Parses a response body once and keeps both the raw JSON tree and the parsed result.
 */
package com.zalmevio.network.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Response;

/**
 * 接口返回：整段JSON，以及解析出的 {status, code, message, data}
 */
public class ApiResponse extends Response {

    private static final Gson GSON = new Gson();

    private JsonElement jsonElement;
    private ResultModel resultModel;

    /**
     * @param statusCode HTTP状态码，网络不通时为-1
     * @param body       返回的原文，可为空
     */
    public ApiResponse(int statusCode, String body, Object tag, int page, boolean cache) {
        this.statusCode = statusCode;
        this.tag = tag;
        this.page = page;
        this.cache = cache;
        try {
            // A non-JSON body throws and leaves jsonElement null. A JSON array parses, but no
            // result model is read from it.
            jsonElement = body == null ? null : JsonParser.parseString(body);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                resultModel = GSON.fromJson(jsonElement, ResultModel.class);
            }
        } catch (RuntimeException e) {
            jsonElement = null;
        }
        // Every failure path ends here, so getResultModel never returns null. For example, a
        // network error (-1) gives a model whose status is -1.
        if (resultModel == null) {
            resultModel = new ResultModel();
            resultModel.status = statusCode;
        }
    }

    /**
     * 是否为可用的接口返回：HTTP 2xx 且内容为JSON对象
     */
    public boolean isValid() {
        // For example, a 200 with an array body is not valid and goes to onRequestFailed.
        return statusCode >= 200 && statusCode < 300 && jsonElement != null && jsonElement.isJsonObject();
    }

    @Override
    public ResultModel getResultModel() {
        return resultModel;
    }

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }
}
