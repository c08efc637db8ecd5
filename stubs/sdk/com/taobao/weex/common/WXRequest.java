// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: a request handed to the IWXHttpAdapter.
package com.taobao.weex.common;

import java.util.HashMap;
import java.util.Map;

public class WXRequest {
    /**
     * Has no body or timeoutMs field, which the Weex request carries.
     */
    public String url;
    public String method = "GET";
    /** Request headers. */
    public Map<String, String> paramMap = new HashMap<>();
}
