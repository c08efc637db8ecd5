/*
 * Static helpers that show a custom alert dialog, a single-button popup and a shared progress
 * dialog. Static fields keep the last instance of each. showDialog must create the AlertDialog
 * before binding, because the button handlers built in ViewHolder.bind read that static field to
 * know which dialog to dismiss. The many show and dismiss variants delegate to the same few
 * methods.
 */
package com.zalmevio.shangyantong.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.titlebar.BaseActivity;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

public class DialogUtils {
    /**
     * The one progress dialog: showProgress creates a new one only when none is showing, and the
     * dismiss methods close it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Most recent dialog from showDialog; ViewHolder.bind copies it into its button handlers.
     */
    private static AlertDialog alertDialog;
    /**
     * Last popup created by showSinglePopup.
     */
    private static AnimatedPopupWindow popupWindow;

    /**
     * 显示单行单按钮弹框
     */
    public static AlertDialog showDialog(BaseActivity context, String content, String btnText, View.OnClickListener listener) {
        // Icon 0, a null title and null left text hide those parts, leaving only the content and a
        // right button.
        return showDialog(context, 0, null, content, null, null, btnText, listener);
    }


    /**
     * 显示双按钮弹出框
     */
    public static AlertDialog showDialog(BaseActivity context, int iconResId, String title, String content, String leftBtnText, View.OnClickListener leftListener, String rightBtnText, View.OnClickListener rightListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_utils_view, null);
        ViewHolder viewHolder = new ViewHolder(view);

        // Must run before bind: bind captures alertDialog, so binding first would give the buttons
        // the previous dialog or null.
        alertDialog = new AlertDialog.Builder(context).create();
        // Back presses cannot close it; only the buttons dismiss it.
        alertDialog.setCancelable(false);
        viewHolder.bind(iconResId, title, content, leftBtnText, leftListener, rightBtnText, rightListener);
        // Shown before the window is configured, because showing an AlertDialog the first time
        // installs its own layout, which would replace a content view set earlier.
        alertDialog.show();

        //设置弹出框的宽度
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: if getScreenWidth returns 1080 and dip2px(context, 30) returns 90, the dialog
        // is 990 wide.
        lp.width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30);
        window.setAttributes(lp);
        window.setContentView(view);
        return alertDialog;
    }

    /**
     * Same as showDialog, like showConfirmDialog and showIconDialog below.
     */
    public static AlertDialog showAlertDialog(BaseActivity context, int iconResId, String title, String content, String leftBtnText, View.OnClickListener leftListener, String rightBtnText, View.OnClickListener rightListener) {
        return showDialog(context, iconResId, title, content, leftBtnText, leftListener, rightBtnText, rightListener);
    }

    public static AlertDialog showConfirmDialog(BaseActivity context, int iconResId, String title, String content, String leftBtnText, View.OnClickListener leftListener, String rightBtnText, View.OnClickListener rightListener) {
        return showDialog(context, iconResId, title, content, leftBtnText, leftListener, rightBtnText, rightListener);
    }

    public static AlertDialog showIconDialog(BaseActivity context, int iconResId, String title, String content, String leftBtnText, View.OnClickListener leftListener, String rightBtnText, View.OnClickListener rightListener) {
        return showDialog(context, iconResId, title, content, leftBtnText, leftListener, rightBtnText, rightListener);
    }

    public static AnimatedPopupWindow showEditPopup(BaseActivity context, View.OnClickListener listener) {
        return showSinglePopup(context, listener);
    }

    /**
     * Width is the screen width less dip2px(context, 50), the height wraps content, and the popup
     * is centered and dimmed. The listener goes straight onto the button, so a click does not
     * close the popup; the caller must dismiss the returned window.
     */
    public static AnimatedPopupWindow showSinglePopup(BaseActivity context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_utils_single_view, null);
        Button btn = (Button) view.findViewById(R.id.popup_window_btn);
        popupWindow = new AnimatedPopupWindow(context, view, DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.initPopup();
        popupWindow.setPopupGravity(Gravity.CENTER);
        popupWindow.setBackgroundDrawable(null);
        btn.setOnClickListener(listener);
        popupWindow.showDimmed();
        return popupWindow;
    }

    public static void dismiss() {
        // Only the progress dialog is closed. The field keeps the dismissed instance, and
        // showProgress treats it as replaceable because it is no longer showing.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Alias for dismiss, as is dismissProgressDialog.
     */
    public static void dismissProgress() {
        dismiss();
    }

    public static void dismissProgressDialog() {
        dismiss();
    }

    /**
     * Alias for showProgress, as is showProgressDialog.
     */
    public static void showLoading(Context context, boolean cancelable, String hint) {
        showProgress(context, cancelable, hint);
    }

    public static void showProgressDialog(Context context, boolean cancelable, String hint) {
        showProgress(context, cancelable, hint);
    }

    public static void showProgress(Context context, boolean cancelable, String hint) {
        // While a progress dialog is showing, later calls are ignored, including their hint and
        // cancelable values.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // Created indeterminate and non-cancelable, then the cancelable flag is applied;
            // touches outside never close it.
            progressDialog = ProgressDialog.show(context, null, hint, true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
        }
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor, so bind must not run before it.
     */
    public static class ViewHolder {
        @InjectView(R.id.popup_window_icon_image_view)
        ImageView iconImageView;
        @InjectView(R.id.popup_window_title_text)
        TextView titleText;
        @InjectView(R.id.popup_window_content_text)
        TextView contentText;
        @InjectView(R.id.popup_window_right_btn)
        Button rightBtn;
        @InjectView(R.id.popup_window_left_btn)
        Button leftBtn;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(int iconResId, String title, String content, String leftBtnText, final View.OnClickListener leftListener, String rightBtnText, final View.OnClickListener rightListener) {
            // Only a positive resource id shows the icon; 0 or a negative value hides it.
            if (iconResId > 0) {
                iconImageView.setImageResource(iconResId);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                //icon
                iconImageView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(title)) {
                //title
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            }

            if (TextUtils.isEmpty(content)) {
                //content
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(content);
            }


            // A button with empty text is hidden. No VISIBLE reset is needed because showDialog
            // inflates a fresh view for every dialog.
            if (!TextUtils.isEmpty(leftBtnText)) {
                leftBtn.setText(leftBtnText);
            } else {
                leftBtn.setVisibility(View.GONE);
            }
            // Copied into a final local so each handler keeps the dialog that was current at bind
            // time, even after a later showDialog replaces the field.
            final AlertDialog dialog = alertDialog;
            //left btn
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the listener runs, so a listener that opens another
                    // dialog does so after this one is gone. A null listener just closes the
                    // dialog.
                    dialog.dismiss();
                    if (leftListener != null) leftListener.onClick(view);
                }
            });

            if (!TextUtils.isEmpty(rightBtnText)) {
                rightBtn.setText(rightBtnText);
            } else {
                rightBtn.setVisibility(View.GONE);
            }
            //right btn
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (rightListener != null) rightListener.onClick(view);
                }
            });
        }
    }
}
