/*
 * Shows a popup anchored to an activity's decor view, with an enter and exit animation picked from
 * its gravity, and dims the activity window while it is open. The constructor sets gravity to
 * bottom. initPopup must then run to make the popup focusable, let it close on an outside touch
 * and register the one-shot layout callback. Showing writes alpha 0.4 into the host window's
 * attributes. dismiss writes 1.0 back before it notifies the listener kept in this class.
 */
package com.zalmevio.shangyantong.widget;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalmevio.weex.R;

public class AnimatedPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Host activity: its decor view anchors the popup and its window attributes change on show and
     * on dismiss.
     */
    private Activity activity;
    private int gravity;
    /**
     * Kept here rather than in PopupWindow because setOnDismissListener is overridden; dismiss
     * calls it only after it has restored the window alpha.
     */
    private OnDismissListener dismissListener;

    public AnimatedPopupWindow(FragmentActivity activity, View contentView, int width,
                               int height) {
    	this(activity, contentView, width, height, false);
    }
    
    public AnimatedPopupWindow(FragmentActivity activity, View contentView, int width,
                               int height,boolean alipay) {
        // The boolean is passed to PopupWindow as its focusable argument.
        super(contentView, width, height, alipay);
        this.activity = activity;
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * 初始化popup window
     */
    public void initPopup() {
        setTouchable(true);
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        setOutsideTouchable(true);
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(getContentView().getContext().getResources().getDrawable(R.color.transparent));
    }

    /**
     * show并调整activity的alpha值
     */
    public void showWithAlpha(float alpha) {
        // The stored gravity decides the placement as well as the animation; with zero offsets the
        // popup sits flush against that edge of the screen, or in the centre.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        setWindowAlpha(alpha);
    }

    /**
     * 设置动画显示方向
     *
     * @param gravity Gravity.CENTER、Gravity.TOP或者Gravity.BOTTOM
     */
    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
        // Any other gravity value keeps the previous animation style, but it is still stored and
        // used by showAtLocation.
        switch (gravity) {
            case Gravity.CENTER:
                setAnimationStyle(R.style.PopCenterAnimation);
                break;
            case Gravity.TOP:
                setAnimationStyle(R.style.PopTopAnimation);
                break;
            case Gravity.BOTTOM:
                setAnimationStyle(R.style.PopBottomAnimation);
                break;
        }
    }

    public void setGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void show() {
        showDimmed();
    }

    /**
     * 调暗Activity然后显示PopupWindow
     */
    public void showDimmed() {
        showWithAlpha(0.4f);
    }

    /**
     * 修改窗口的alpha值
     *
     * @param alpha 取值0f-1f
     */
    public void setWindowAlpha(float alpha) {
        // The alpha is written into the window's existing attributes object; FLAG_DIM_BEHIND is
        // added on every call, including the 1.0 call from dismiss, and is never cleared here.
        activity.getWindow().getAttributes().alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so this callback handles only the first layout pass.
        getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // On API level 24 only, the popup is dismissed and shown again once it has been laid out.
        // The listener is detached for that cycle so callers never see this internal dismissal.
        // dismiss resets alpha to 1.0 and showDimmed sets it back to 0.4.
        if (Build.VERSION.SDK_INT == 24) {
            OnDismissListener dismissListener = this.dismissListener;
            setOnDismissListener(null);
            dismiss();
            showDimmed();
            setOnDismissListener(dismissListener);
        }
    }

}
