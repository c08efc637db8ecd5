/*
 * Exposes the R.styleable arrays of five custom views as static fields, so view code can read its
 * attributes from here; each field refers to the same array as R.
 */
package com.zalmevio.shangyantong;

import com.zalmevio.sytlilly.R;

/**
 * 自定义控件读取属性所用的 styleable 数组
 */
public class AppResources {

    /**
     * Each field is the array object from R, assigned once when the class loads.
     */
    public static class StyleableResources {
        public static final int[] QCLoadingView = R.styleable.QCLoadingView;
        public static final int[] BadgeView = R.styleable.BadgeView;
        public static final int[] NetworkImageView = R.styleable.NetworkImageView;
        public static final int[] RoundedImageView = R.styleable.RoundedImageView;
        public static final int[] HorizontalItemView = R.styleable.HorizontalItemView;
    }
}
