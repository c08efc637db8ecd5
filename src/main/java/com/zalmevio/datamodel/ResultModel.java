package com.zalmevio.datamodel;

import com.google.gson.JsonElement;

/**
 * 服务器返回的结果模型
 */
public class ResultModel {

    /**
     * 将要返回的数据
     */
    public JsonElement data;
    /**
     * 数据请求返回状态码
     */
    public int status = -1;
    /**
     * 返回码
     */
    public int code = -1;
    /**
     * 返回消息
     */
    public String message;
}
