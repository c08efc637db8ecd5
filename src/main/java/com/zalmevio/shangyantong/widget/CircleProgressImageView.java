/*
 * An ImageView that only adds the three standard constructors, so it can be placed in layouts by
 * type.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图标视图（布局中使用，代码只按类型引用）
 */
public class CircleProgressImageView extends ImageView {

    public CircleProgressImageView(Context context) {
        super(context);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
