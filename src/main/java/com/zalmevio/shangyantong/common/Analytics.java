/*
 * Builds a small ordered string map for each event or error, stamps it with the send time and
 * posts it to the tracking endpoint. Every public entry point funnels into send, so trackEvent,
 * logEvent and trackClick produce exactly what onEvent does.
 */
package com.zalmevio.shangyantong.common;

import android.content.Context;

import com.zalmevio.log.AppLogger;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.api.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面点击等统计事件，发送到打点域名（ApiUrls.markPointDomain + logServicePath）。
 * enabled 时事件同时写入应用日志。
 */
public class Analytics {

    /**
     * Volatile so that a value set from one thread is seen by send on any other; it gates only the
     * debug log line, never the post.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void onEvent(Context context, String eventId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", eventId);
        send(params);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackClick(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void reportError(Context context, String error) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("error", error);
        send(params);
    }

    private static void send(Map<String, String> params) {
        params.put("time", String.valueOf(System.currentTimeMillis()));
        if (enabled) {
            AppLogger.debug("Analytics", params.toString());
        }
        // Without a markPointDomain or its url, the map is dropped after the optional log line;
        // nothing is retried or queued.
        if (ApiUrls.markPointDomain != null && ApiUrls.markPointDomain.url != null) {
            AnalysisLogger.post(ApiUrls.markPointDomain.url + ApiUrls.logServicePath, params);
        }
    }
}
