/*
 * Process-wide singleton that owns the debug float badge and the debug console and keeps their
 * on/off state in preferences. setDebugMode and setConsoleEnabled create or release the matching
 * window and store the flag. restoreState recreates the windows from the stored flags, and
 * releaseAll removes both. A double tap on the float view calls back into startLaunchActivity,
 * which opens the class given to setLaunchActivity.
 */
package com.zalmevio.debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.utils.AppInfoHelper;
import com.zalmevio.utils.PreferenceUtils;

public class DebugManager {

    private static volatile DebugManager instance;

    private Context context;
    private DebugFloatView floatView;
    private DebugConsole console;

    // 双击悬浮窗时启动的界面
    private String launchActivityName;

    private DebugManager(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static DebugManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager(AppContext2.getInstance());
                }
            }
        }
        return instance;
    }

    // --------------------floatView-----------------------
    private void ensureFloatView() {
        // Creating it only when it is null means repeated enables never add a second overlay
        // window.
        if (floatView == null) {
            floatView = new DebugFloatView(context);
        }
    }

    private void releaseFloatView() {
        if (floatView != null) {
            floatView.hide();
            floatView = null;
        }
    }

    public DebugFloatView getFloatView() {
        return floatView;
    }

    // --------------------console-----------------------
    private void ensureConsole() {
        if (console == null) {
            console = new DebugConsole(context);
        }
    }

    private void releaseConsole() {
        if (console != null) {
            console.hide();
            console = null;
        }
    }

    public DebugConsole getConsole() {
        return console;
    }

    // --------------------launchActivity--------------------
    public void setLaunchActivity(Class<?> clazz) {
        this.launchActivityName = clazz.getName();
    }

    // --------------------debug mode--------------------
    public void setDebugMode(boolean enable) {
        if (enable) {
            ensureFloatView();
        } else {
            releaseFloatView();
        }

        PreferenceUtils.putBoolean(context, "debug_mode", enable);
    }

    public boolean isDebugMode() {
        // With no stored choice, debug mode follows AppInfoHelper.isDebuggable(context).
        return PreferenceUtils.getBoolean(context, "debug_mode", AppInfoHelper.isDebuggable(context));
    }

    public void setConsoleEnabled(boolean isOn) {
        PreferenceUtils.putBoolean(context, "console_switch", isOn);
        if (isOn) {
            ensureConsole();
        } else {
            releaseConsole();
        }
    }

    public boolean isConsoleEnabled() {
        return PreferenceUtils.getBoolean(context, "console_switch", false);
    }

    public void startLaunchActivity() {
        // Does nothing until setLaunchActivity has been called.
        if (!TextUtils.isEmpty(launchActivityName)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, launchActivityName));
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public void restoreState() {

        if (isDebugMode()) {
            ensureFloatView();
        }

        if (isConsoleEnabled()) {
            ensureConsole();
        }

    }

    public void releaseAll() {
        releaseFloatView();
        releaseConsole();
    }

}
