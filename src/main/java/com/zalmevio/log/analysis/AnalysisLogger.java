/*
 * Records analytics events. Each event is built into an ordered field map, echoed to the log and
 * debug console when enabled, and then handed to a background sender. Events are posted whether or
 * not enabled is set; only an empty baseUrl stops them. The enabled flag and baseUrl are static
 * and shared by every caller.
 */
package com.zalmevio.log.analysis;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalmevio.debug.DebugConsole;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.log.AppLogger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 埋点日志：每个事件以表单 POST 到 baseUrl（打点服务地址），在后台线程发送。
 * enabled 时事件同时写入应用日志，调试控制台打开时也在主线程打印到控制台。
 */
public class AnalysisLogger {

    /**
     * One worker thread sends events one at a time, in the order they were logged.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Volatile, because setters and senders may run on different threads.
     */
    private static volatile boolean enabled;
    private static volatile String baseUrl;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void logEvent(String category, String action, String page, String label, Map<String, ?> extra) {
        // Insertion order fixes the field order in the posted body. An extra with a key such as
        // page overwrites the base value, and time is written last, so it cannot be overwritten.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("category", category);
        params.put("action", action);
        params.put("page", page);
        params.put("label", label);
        if (extra != null) {
            for (Map.Entry<String, ?> entry : extra.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Only the echo depends on enabled; the post below always runs.
        if (enabled) {
            AppLogger.debug("AnalysisLogger", params.toString());
            printToConsole(params.toString());
        }
        post(baseUrl, params);
    }

    public static void log(String category, String action, String page, String label, Map<String, ?> extra) {
        logEvent(category, action, page, label, extra);
    }

    public static void track(String category, String action, String page, String label, Map<String, ?> extra) {
        logEvent(category, action, page, label, extra);
    }

    public static void onEvent(String category, String action, String page, String label, Map<String, ?> extra) {
        logEvent(category, action, page, label, extra);
    }

    private static void printToConsole(final String message) {
        // The console is read and printed to on the main thread, whatever thread logged the event.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DebugConsole console = DebugManager.getInstance().getConsole();
                if (console != null) {
                    console.print(Color.BLUE, message);
                }
            }
        });
    }

    /**
     * Posts the params form-encoded to url on a background thread; an empty url sends nothing.
     * Failures are only logged.
     */
    public static void post(final String url, final Map<String, String> params) {
        // The url is read when logEvent calls this, so a later setBaseUrl does not affect events
        // already queued.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // Reading the status code makes sure the request completes; the value itself
                    // is ignored.
                    connection.getResponseCode();
                } catch (Exception e) {
                    AppLogger.warn("analysis post failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
