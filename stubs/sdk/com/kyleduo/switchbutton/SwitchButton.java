// Stand-in for kyleduo's SwitchButton (com.kyleduo.switchbutton), which no registry serves: a checkable switch (a tap
// toggles it, as any CompoundButton) that draws its track ("back") and its thumb, the thumb at the end for checked.
// Without drawables it draws a grey (off) or green (on) track with a white thumb.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private Drawable backDrawable;
    private Drawable thumbDrawable;
    private float backMeasureRatio = 1.8f;
    private final RectF thumbMargin = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setClickable(true);
    }

    public void setBackDrawable(Drawable backDrawable) {
        this.backDrawable = backDrawable;
        requestLayout();
        invalidate();
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        requestLayout();
        invalidate();
    }

    /** Track width as a multiple of the thumb width. */
    public void setBackMeasureRatio(float backMeasureRatio) {
        this.backMeasureRatio = backMeasureRatio;
        requestLayout();
    }

    /** Space between the thumb and the track's edges; negative lets the thumb reach past the track. */
    public void setThumbMargin(float left, float top, float right, float bottom) {
        thumbMargin.set(left, top, right, bottom);
        requestLayout();
    }

    /** Sets the state without moving the thumb across. */
    public void setCheckedImmediately(boolean checked) {
        // This stub never animates, so this is the same as setChecked; in the library, setChecked
        // slides the thumb across.
        setChecked(checked);
    }

    private int thumbSize() {
        if (thumbDrawable != null && thumbDrawable.getIntrinsicWidth() > 0) {
            return thumbDrawable.getIntrinsicWidth();
        }
        return Math.round(24 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumb = thumbSize();
        int width = Math.round(thumb * backMeasureRatio + thumbMargin.left + thumbMargin.right) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(thumb + thumbMargin.top + thumbMargin.bottom) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, thumb), widthMeasureSpec), resolveSize(Math.max(height, thumb), heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (backDrawable != null) {
            backDrawable.setState(state);
        }
        if (thumbDrawable != null) {
            thumbDrawable.setState(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        RectF thumb = new RectF(left + thumbMargin.left, top + thumbMargin.top, right - thumbMargin.right, bottom - thumbMargin.bottom);
        float size = Math.min(thumb.width(), thumb.height());
        if (isChecked()) {
            thumb.left = thumb.right - size;
        } else {
            thumb.right = thumb.left + size;
        }
        thumb.bottom = thumb.top + size;
        if (backDrawable != null) {
            backDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            backDrawable.draw(canvas);
        } else {
            paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
            float radius = (bottom - top) / 2;
            canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
        }
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) thumb.left, (int) thumb.top, (int) thumb.right, (int) thumb.bottom);
            thumbDrawable.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawOval(thumb, paint);
        }
    }
}
