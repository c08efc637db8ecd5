/*
 * Handles a received broadcast only by logging its action followed directly by its data string,
 * with no separator between them.
 */
package com.zalmevio.shangyantong.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevio.log.AppLogger;

public class GPSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppLogger.log("定位" + intent.getAction() + intent.getDataString());

    }
}
