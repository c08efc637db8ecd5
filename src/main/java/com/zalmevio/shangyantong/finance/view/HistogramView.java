/*
 * Builds a label and a bar in code inside a bottom-aligned LinearLayout. The caller sets the label
 * text and the bar colour, and sets the bar height as a share of a fixed full height.
 */
package com.zalmevio.shangyantong.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.widget.util.DensityUtil;

/**
 * One bar of the finance trend: the amount above a bar whose height is the given share (0..1) of
 * the full bar height.
 */
public class HistogramView extends LinearLayout {

    /**
     * Full bar height in dp; a share of 1 gives exactly this height once converted to pixels.
     */
    private static final int FULL_HEIGHT_DP = 120;

    private final TextView textView;
    private final View barView;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView = new TextView(context);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        barView = new View(context);
        // The bar starts 16dp wide and 0 high, so it shows nothing until setProgress is called.
        addView(barView, new LayoutParams(DensityUtil.dip2px(context, 16), 0));
    }

    public void setRateBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        barView.setBackgroundColor(Color.parseColor(color));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setProgress(double progress) {
        // NaN becomes 0 and other values are clamped to 0..1: for example 1.7 becomes 1 and -0.2
        // becomes 0, and the pixel height is then truncated by the int cast.
        double share = Double.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        LayoutParams params = (LayoutParams) barView.getLayoutParams();
        params.height = (int) (DensityUtil.dip2px(getContext(), FULL_HEIGHT_DP) * share);
        // Setting the params again is what makes the new height take effect.
        barView.setLayoutParams(params);
    }
}
