/*
 * Implements the Weex modal interface for one WeexActivity: toast, progress and loading calls are
 * forwarded to that activity's helpers, while alerts and bottom sheets are built here and report
 * taps back to the page through JSCallback. The activity creates one adapter lazily and keeps it,
 * and the adapter keeps the activity reference for its lifetime.
 */
package com.zalmevio.shangyantong.weex.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.ToastUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.weex.R;
import com.zalmevio.weex.interfaces.IModalUIAdapter;
import com.zalmevio.widget.BottomSheetDialog;
import com.zalmevio.widget.util.DensityUtil;
import com.taobao.weex.bridge.JSCallback;

public class ModalUIAdapter implements IModalUIAdapter {

    private WeexActivity context;

    public ModalUIAdapter(WeexActivity context) {
        this.context = context;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showProgress() {
        // The progress dialog is shown as cancelable.
        context.showProgressDialog(true);
    }

    @Override
    public void dismissProgress() {
        context.closeProgressDialog();
    }

    @Override
    public void showLoading() {
        context.showLoadingView();
    }

    @Override
    public void dismissLoading() {
        context.dismissLoading();
    }

    @Override
    public void showLoadingEmpty(String title, String content) {
        context.showLoadingEmpty(content, title, null);
    }

    @Override
    public void showLoadingFailure() {
        context.showLoadingFailure();
    }

    @Override
    public void showAlert(String title, String content, String btnLeft, String btnRight, final JSCallback callback) {
        // The left button reports "left" and the right button reports "right" to the same
        // callback; with a null callback the taps report nothing.
        DialogUtils.showAlertDialog(context, -1, title, content, btnLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.invoke("left");
                }
            }
        }, btnRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.invoke("right");
                }
            }
        });
    }

    @Override
    public void showSheet(String[] texts, String cancelText, final JSCallback itemClickCallback, final JSCallback cancelCallback) {
        // Builds a vertical list with one button per text in order; tapping one dismisses the
        // sheet and reports its zero-based index, e.g. texts ["Camera","Album"] and a tap on Album
        // invokes the callback with 1. A cancel button is added last only when cancelText is
        // non-empty and reports null.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams params;
        for (int i = 0; i < texts.length; i++) {
            // A final copy of the loop index is captured so each listener reports its own
            // position.
            final int index = i;
            Button btn = createSheetButton(texts[i]);
            if (i > 0) {
                // The cast holds because createSheetButton always sets LinearLayout.LayoutParams;
                // every button after the first gets a 1-pixel top gap as a separator.
                params = (LinearLayout.LayoutParams) btn.getLayoutParams();
                params.topMargin = 1;
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (itemClickCallback != null) {
                        itemClickCallback.invoke(index);
                    }
                }
            });
            contentLayout.addView(btn);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            Button btn = createSheetButton(cancelText);
            params = (LinearLayout.LayoutParams) btn.getLayoutParams();
            params.topMargin = 1;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelCallback != null) {
                        cancelCallback.invoke(null);
                    }
                }
            });
            contentLayout.addView(btn);
        }
        dialog.setSheetContent(contentLayout);
        dialog.show();
    }

    /**
     * Full-width buttons 50dp tall, converted to pixels for the current density, with white
     * background and 16sp text in the theme colour.
     */
    private Button createSheetButton(String text) {
        Button btn = new Button(context);
        btn.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 50.0F)
        ));
        btn.setBackgroundColor(Color.WHITE);
        btn.setText(text);
        btn.setTextColor(context.getResources().getColor(R.color.theme_color));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        return btn;
    }

    @Override
    public void destroy() {

    }
}
