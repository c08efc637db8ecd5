/*
 * A dialog that sits at the bottom of the screen and spans its full width. Every content setter
 * routes to setContentLayout, which sets the view first and then adjusts the window.
 */
package com.zalmevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从屏幕底部弹出的对话框，内容视图占满宽度
 */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        super(context);
        // The title feature has to be dropped before any content is set, which is why this happens
        // in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setContentLayout(View view) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The transparent background replaces the default window frame and its inset, so the
            // content can reach the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * setCustomView, setContent, setDialogContent and setSheetContent all behave exactly like
     * setContentLayout.
     */
    public void setCustomView(View view) {
        setContentLayout(view);
    }

    public void setContent(View view) {
        setContentLayout(view);
    }

    public void setDialogContent(View view) {
        setContentLayout(view);
    }

    public void setSheetContent(View view) {
        setContentLayout(view);
    }
}
