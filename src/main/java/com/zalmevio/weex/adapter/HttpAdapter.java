/*
 * Downloads Weex JS bundles, meaning URLs ending in "weex.js", with gzip requested, then inflates
 * and verifies the body before handing it on. All other requests go straight to the default
 * adapter. Md5GzipResponseListener records Content-Encoding and Content-MD5 in onHeadersReceived
 * and uses them in onHttpFinish, so it relies on headers arriving before the finish callback.
 * Verified bundles are cached by their full URL only when the static cacheEnable flag is on.
 */
package com.zalmevio.weex.adapter;

import android.text.TextUtils;

import com.zalmevio.weex.utils.GZipUtils;
import com.zalmevio.weex.utils.MD5Utils;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * main bundle cache http adapter
 */
public class HttpAdapter extends DefaultWXHttpAdapter {
    
    private WXJSFileCache jsFileCache = WXJSFileCache.getInstance(); // main bundle cache
    /**
     * Off at start, so no cache lookups or writes happen until setCacheEnable(true) is called.
     */
    private static boolean cacheEnable = false;
    
    class Md5GzipResponseListener implements IWXHttpAdapter.OnHttpListener {
        private IWXHttpAdapter.OnHttpListener listener;
        private String url;
        private String contentMd5;
        private String contentEncoding;
        
        public Md5GzipResponseListener(String url, IWXHttpAdapter.OnHttpListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpUploadProgress(int uploadProgress) {

        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            // Only the first value of each header is kept.
            List<String> list = headers.get("Content-Encoding");
            if(list != null && list.size() > 0){
                contentEncoding = list.get(0);
            }

            list = headers.get("Content-MD5");
            if(list != null && list.size() > 0){
                contentMd5 = list.get(0);
            }
        }

        @Override
        public void onHttpFinish(WXResponse response) {
            // 本地禁用缓存，或者OSS文件更新，则资源不存入缓存
            if(response != null && response.originalData !=null && TextUtils.equals("200",response.statusCode)) {
                try {
                    // The body is inflated only when the header is exactly "gzip"; any other
                    // encoding leaves it as received.
                    if("gzip".equals(contentEncoding)){
                        response.originalData = GZipUtils.decompress(response.originalData);
                    }

                    // With no Content-MD5 header the body is passed on unchecked and is never
                    // cached, because the cache write happens only on a matching digest.
                    if(!TextUtils.isEmpty(contentMd5)){
                        // The header value is compared against the Base64 of the MD5 digest, which
                        // is the form Content-MD5 uses.
                        String md5 = MD5Utils.MD5AndBase64(response.originalData);
                        if(md5.equals(contentMd5)){
                            if(cacheEnable){
                                jsFileCache.put(url, new String(response.originalData));
                            }
                        }else{
                            // On a mismatch the status stays "200", so callers must check
                            // errorCode or a null originalData to see the failure.
                            response.originalData = null;
                            response.errorCode = "md5_check_error";
                            response.errorMsg = "oss file md5 check error";
                        }
                    }
                } catch (IOException e) {
                    // A failed inflate is reported the same way: status still "200", body nulled,
                    // error fields set.
                    response.originalData = null;
                    response.errorCode = "gzip_decompress_error";
                    response.errorMsg = "gzip decompress error";
                }
            }
            if(listener != null) {
                listener.onHttpFinish(response);
            }
        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {

        }
    }

    public static boolean isJSDownloadRequest(WXRequest request){
        if(request == null) return false;
        // Matches by suffix only, so both "a/b.weex.js" and "a/weex.js" count as bundle downloads.
        return request.url.endsWith("weex.js");
    }
    
    public static void setCacheEnable(boolean enable) {
        cacheEnable = enable;
    }

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        // find cache first
        if(isJSDownloadRequest(request)){
            if(cacheEnable) {
                // Cache entries are keyed by the full request URL, matching the key
                // Md5GzipResponseListener writes.
                String response = jsFileCache.get(request.url);
                if (response != null) {
                    WXResponse wxResponse = new WXResponse();
                    wxResponse.statusCode = "200";
                    wxResponse.originalData = response.getBytes();
                    listener.onHttpFinish(wxResponse);
                    return;
                }
            }

            // Asks the server for a gzip body, which the listener's "gzip" branch then inflates.
            request.paramMap.put("Accept-Encoding", "gzip");
            super.sendRequest(request, new Md5GzipResponseListener(request.url, listener));
        }else {
            super.sendRequest(request, listener);
        }

    }
}
