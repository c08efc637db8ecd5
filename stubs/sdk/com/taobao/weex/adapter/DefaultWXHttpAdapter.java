// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the plain HTTP adapter. It runs the request
// with HttpURLConnection on a background thread and reports to the listener from there.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                listener.onHttpStart();
                listener.onHttpFinish(fetch(request, listener));
            }
        });
    }

    private WXResponse fetch(WXRequest request, OnHttpListener listener) {
        WXResponse response = new WXResponse();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method == null ? "GET" : request.method);
            // Both timeouts are fixed at 10 seconds here, while the Weex adapter takes them from
            // the request's timeoutMs.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // No request body is written and onHttpUploadProgress is never called here, while the
            // Weex adapter writes request.body for POST, PUT and PATCH.
            int code = connection.getResponseCode();
            listener.onHeadersReceived(code, connection.getHeaderFields());
            response.statusCode = String.valueOf(code);
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    listener.onHttpResponseProgress(out.size());
                }
                in.close();
            }
            if (code >= 200 && code < 300) {
                response.originalData = out.toByteArray();
            } else {
                response.errorCode = String.valueOf(code);
                response.errorMsg = connection.getResponseMessage();
            }
            connection.disconnect();
        } catch (Exception e) {
            response.statusCode = "-1";
            response.errorCode = "-1";
            response.errorMsg = e.toString();
        }
        return response;
    }
}
