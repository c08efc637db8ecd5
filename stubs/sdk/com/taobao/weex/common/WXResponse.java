// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: what the IWXHttpAdapter answers.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
