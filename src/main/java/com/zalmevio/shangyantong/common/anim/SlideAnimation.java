/*
 * Slides a view inside a LinearLayout into or out of sight by animating its bottom margin. The
 * constructor reads the current margin to pick a direction. At 0 the view slides to a margin of
 * minus its height and is hidden at the end; otherwise it slides back to 0. applyTransformation
 * sets the margin on each frame and requests layout, and the listener forwards start and end to an
 * optional AnimationCallback.
 */
package com.zalmevio.shangyantong.common.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 滑动动画，通过改变bottomMargin来实现显示和隐藏
 */
public class SlideAnimation extends Animation {
    private int startMargin;
    private int endMargin;
    private boolean hideOnEnd = false;
    private boolean finished = false;//最后一帧可能被多次回调，只处理一次
    private View view;
    private LinearLayout.LayoutParams layoutParams;
    private LayoutListener layoutListener;
    private AnimationCallback callback;

    /**
     * 构造动画
     *
     * @param v        view
     * @param duration 动画时长
     */
    public SlideAnimation(View v, int duration) {
        setDuration(duration);
        view = v;
        // The cast requires LinearLayout params, so a view in any other parent type throws
        // ClassCastException here.
        layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        hideOnEnd = layoutParams.bottomMargin == 0;
        startMargin = layoutParams.bottomMargin;
        // Example: a 120-pixel view at margin 0 ends at -120 and is hidden, while one at -120 ends
        // at 0. The height is read now, so an unmeasured view reports 0 and does not move.
        endMargin = startMargin == 0 ? (0 - v.getHeight()) : 0;
        // Made visible up front so that a hidden view can be seen sliding in.
        v.setVisibility(View.VISIBLE);

        this.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // Linear step: halfway through a slide from 0 to -120 the margin is -60.
            layoutParams.bottomMargin = startMargin
                    + (int) ((endMargin - startMargin) * interpolatedTime);
            view.requestLayout();
            if (layoutListener != null)
                layoutListener.onLayout((View) view.getParent());
        } else if (!finished) {
            layoutParams.bottomMargin = endMargin;
            view.requestLayout();
            if (layoutListener != null)
                layoutListener.onLayout((View) view.getParent());
            if (hideOnEnd) {
                view.setVisibility(View.GONE);
            }
            finished = true;
        }
    }

    public interface AnimationCallback {
        void onStart();

        void onEnd();
    }

    public interface LayoutListener {
        void onLayout(View v);
    }
}
