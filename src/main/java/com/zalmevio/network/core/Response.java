/*
 * Holds the shared fields of a request result and leaves parsing to subclasses.
 */
package com.zalmevio.network.core;

import com.google.gson.JsonElement;
import com.zalmevio.datamodel.ResultModel;

/**
 * 网络请求的结果
 */
public abstract class Response {

    protected int statusCode;
    protected Object tag;
    protected int page;
    protected boolean cache;
    /**
     * True by default; none of the code here sets it false.
     */
    protected boolean completed = true;

    public abstract ResultModel getResultModel();

    /**
     * Returns the same value as getResultModel.
     */
    public ResultModel getResult() {
        return getResultModel();
    }

    public abstract JsonElement getJsonElement();

    /**
     * HTTP状态码，网络不通时为-1
     */
    public int getStatusCode() {
        return statusCode;
    }

    public Object getTag() {
        return tag;
    }

    public int getPage() {
        return page;
    }

    /**
     * 结果是否取自缓存
     */
    public boolean isCache() {
        return cache;
    }

    public boolean isCompleted() {
        return completed;
    }
}
