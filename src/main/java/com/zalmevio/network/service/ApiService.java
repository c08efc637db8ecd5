/*
 * Sends HttpRequests on a shared background executor and delivers every callback on the main
 * thread. exec registers a Call, reports the start, then answers from the cache or runs perform on
 * the executor. deliver unregisters the call and routes it to finish or failed. abort marks calls
 * cancelled, so deliver and progress skip them even if the network work completes. The calls list
 * and cache map are shared between threads and are only touched while their own lock is held.
 */
package com.zalmevio.network.service;

import android.os.Handler;
import android.os.Looper;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;

/**
 * 接口请求服务：在后台线程以 HttpURLConnection 发送请求，回调都在主线程；
 * cacheTime（分钟）大于0的请求，在缓存时间内直接返回上次成功的结果。
 * exec/send/sendRequest/execute/request 是同一个发送操作，abort/cancel/cancelRequest 是同一个取消操作。
 */
public class ApiService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The calls still waiting for delivery; abort and deliver both remove from it under its lock.
     */
    private final List<Call> calls = new ArrayList<Call>();
    /**
     * Keyed by cacheKey; entries are checked for expiry only when read.
     */
    private final Map<String, CacheEntry> cache = new HashMap<String, CacheEntry>();

    public void exec(final Request request, final RequestListener listener) {
        // Only HttpRequest subclasses may be passed; any other Request fails this cast.
        final HttpRequest httpRequest = (HttpRequest) request;
        final Call call = new Call(httpRequest, listener);
        // Registered before any work starts, so an abort right after exec always finds the call.
        synchronized (calls) {
            calls.add(call);
        }
        // Runs inline when exec is called on the main thread, so onRequestStart comes before exec
        // returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.cancelled) {
                    listener.onRequestStart(request);
                }
            }
        });
        final String cacheKey = cacheKey(httpRequest);
        CacheEntry entry = getCached(httpRequest, cacheKey);
        // A cache hit skips the network but is still delivered through the main-thread queue,
        // flagged as cached.
        if (entry != null) {
            deliver(call, new ApiResponse(entry.statusCode, entry.body, request, pageOf(request), true));
            return;
        }
        call.future = TaskExecutors.networkExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = perform(call);
                // Only a valid response whose model status is 0 is cached, and only when the
                // request asked for caching.
                if (response.isValid() && response.getResultModel().status == 0 && httpRequest.getCacheTime() > 0) {
                    synchronized (cache) {
                        cache.put(cacheKey, new CacheEntry(response.getStatusCode(), call.body));
                    }
                }
                deliver(call, response);
            }
        });
    }

    public void send(Request request, RequestListener listener) {
        exec(request, listener);
    }

    public void sendRequest(Request request, RequestListener listener) {
        exec(request, listener);
    }

    public void execute(Request request, RequestListener listener) {
        exec(request, listener);
    }

    public void request(Request request, RequestListener listener) {
        exec(request, listener);
    }

    /**
     * 取消该监听者的这个请求，之后不再回调；interrupt 为 true 时同时断开连接
     */
    public void abort(Request request, RequestListener listener, boolean interrupt) {
        synchronized (calls) {
            // Iterates a copy so matches can be removed. A null listener cancels the request for
            // every listener, and requests are matched by identity, not by equal content.
            for (Call call : new ArrayList<Call>(calls)) {
                if (call.request == request && (listener == null || call.listener == listener)) {
                    call.cancelled = true;
                    calls.remove(call);
                    if (interrupt) {
                        // Disconnecting makes a blocked read throw inside perform, whose result
                        // deliver then drops.
                        call.interrupt();
                    }
                }
            }
        }
    }

    public void cancel(Request request, RequestListener listener, boolean interrupt) {
        abort(request, listener, interrupt);
    }

    public void cancelRequest(Request request, RequestListener listener, boolean interrupt) {
        abort(request, listener, interrupt);
    }

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private CacheEntry getCached(HttpRequest request, String key) {
        if (request.getCacheTime() <= 0) {
            return null;
        }
        synchronized (cache) {
            CacheEntry entry = cache.get(key);
            // The age is measured from when the entry was stored. With cacheTime 5, an entry older
            // than 300000 ms is removed and the request goes to the network.
            if (entry != null && System.currentTimeMillis() - entry.time > request.getCacheTime() * 60 * 1000L) {
                cache.remove(key);
                entry = null;
            }
            return entry;
        }
    }

    private ApiResponse perform(Call call) {
        HttpRequest request = call.request;
        HttpURLConnection connection = null;
        try {
            String query = encodeParams(request.getParams());
            // Any method other than GET sends the parameters as a form body.
            boolean post = !"GET".equals(request.getMethod());
            String url = request.getUrl();
            if (!post && query.length() > 0) {
                // Keeps existing query strings. For example, a url ending in ?x=1 gets &p=2
                // appended, not a second ?.
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Published to the Call so interrupt can disconnect it from the main thread.
            call.connection = connection;
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            connection.setUseCaches(false);
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("Charset", "UTF-8");
            // Request headers are set after the Charset default, so a subclass header with the
            // same name replaces it.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                byte[] data = query.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // For 400 and above, the server's error body is read, so its JSON can still reach
            // onRequestFailed.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            int total = connection.getContentLength();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
            }
            // Progress is reported once, after the whole body is read. Without a Content-Length,
            // total equals the bytes read.
            progress(call, bytes.size(), total < 0 ? bytes.size() : total);
            call.body = bytes.toString("UTF-8");
            return new ApiResponse(statusCode, call.body, request, pageOf(request), false);
        } catch (IOException e) {
            return new ApiResponse(-1, null, request, pageOf(request), false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final Call call, final int current, final int total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.cancelled) {
                    call.listener.onRequestProgress(call.request, current, total);
                }
            }
        });
    }

    private void deliver(final Call call, final ApiResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked under the same lock abort uses, so an abort either happens before this
                // check or not at all for this delivery.
                synchronized (calls) {
                    if (call.cancelled) {
                        return;
                    }
                    calls.remove(call);
                }
                if (response.isValid()) {
                    call.listener.onRequestFinish(call.request, response);
                } else {
                    call.listener.onRequestFailed(call.request, response);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Reads the page number from the p parameter. For example, p=3 gives 3, and a missing or
     * non-numeric p gives 0.
     */
    private static int pageOf(Request request) {
        Object page = request.getParams().get("p");
        try {
            return page == null ? 0 : Integer.parseInt(page.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String cacheKey(HttpRequest request) {
        // The TreeMap sorts parameters, so {b=2, a=1} and {a=1, b=2} give the same key.
        return request.getMethod() + " " + request.getUrl() + "?" + new TreeMap<String, Object>(request.getParams());
    }

    private static String encodeParams(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Null keys or values are left out of the query entirely.
            if (param.getKey() == null || param.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue().toString(), "UTF-8"));
        }
        return query.toString();
    }

    private static class Call {
        final HttpRequest request;
        final RequestListener listener;
        volatile boolean cancelled;
        volatile Future<?> future;
        volatile HttpURLConnection connection;
        /**
         * Written by the worker inside perform and read back there for the cache entry.
         */
        String body;

        Call(HttpRequest request, RequestListener listener) {
            this.request = request;
            this.listener = listener;
        }

        void interrupt() {
            if (future != null) {
                future.cancel(true);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class CacheEntry {
        /**
         * Stamped when the entry is built, just after the response arrives.
         */
        final long time = System.currentTimeMillis();
        final int statusCode;
        final String body;

        CacheEntry(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }
}
