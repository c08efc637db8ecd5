/*
 * Pure pass-through: each call is forwarded unchanged to Analytics.onEvent.
 */
package com.zalmevio.shangyantong.common;

import android.content.Context;

/**
 * 统计事件，与 Analytics.onEvent 相同
 */
public class EventStatistics {

    public static void onEvent(Context context, String eventId) {
        Analytics.onEvent(context, eventId);
    }
}
