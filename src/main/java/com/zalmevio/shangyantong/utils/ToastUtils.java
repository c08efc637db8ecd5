/*
 * Shows a short toast centred on screen, with a line break added before and after the message to
 * pad it vertically.
 */
package com.zalmevio.shangyantong.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Title ToastUtils.java
 * Description Toast提示
 */
public class ToastUtils {

    /**
     * 居中显示提示语
     */
    public static void show(Context context, String msg) {
        Toast toast = null;

        toast = Toast.makeText(context, "\n" + msg + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
