/*
 * Draws a pill-shaped badge from two end circles joined by a filled rectangle, with text centred
 * on top. Colours, text size and text come from styled attributes read once in the constructor.
 * onMeasure computes the height first and stores height, radius and width in fields, and onDraw
 * paints only from those fields, so drawing relies on a prior measure pass. setBadgeModel turns a
 * model into a number, an empty dot or a hidden view. setText requests a new layout, so the width
 * follows the text.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalmevio.shangyantong.AppResources;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.sytlilly.R;

/**
 * 角标
 */
public class BadgeView extends View {

	private String text;
	private float textSize;
	private int backgroundColor;
	private int textColor;
	private int width;
	private int height;
	private int radius;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.StyleableResources.BadgeView);
		// Attributes are read by index 0 to 3 of the BadgeView styleable array, and resource
		// colours are the fallbacks.
		backgroundColor = attributes.getColor(3, getResources().getColor(R.color.color_EE424E));
		textColor = attributes.getColor(2, getResources().getColor(R.color.color_FFFEFE));
		// getDimension returns its fallback unconverted, so the default is 22 pixels, not 22 sp.
		textSize = attributes.getDimension(1, 22);
		text = attributes.getString(0);
		// A missing attribute gives null, and it is replaced here so measureText and drawText
		// always get a string.
		if(TextUtils.isEmpty(text)) {
			text = "";
		}
		attributes.recycle();
	}

	/**
	 * 测量文字的宽度
	 */
	private float measureText(String text) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		return textPaint.measureText(text);
	}

	/**
	 * 测量时的高度
	 */
	private int measureHeight(int suggestHeight, int measureSpec) {
		int height = suggestHeight;
		int measureMode = MeasureSpec.getMode(measureSpec);
		int measureSize = MeasureSpec.getSize(measureSpec);
		switch (measureMode) {
			case MeasureSpec.UNSPECIFIED:
				height = suggestHeight;
				break;
			case MeasureSpec.AT_MOST:
				// AT_MOST ignores the parent's limit and sizes to the padding plus one line of
				// text.
				height = getPaddingTop() + getFontHeight() + getPaddingBottom();
				break;
			case MeasureSpec.EXACTLY:
				height = measureSize;
				break;
		}
		return height;
	}

	/**
	 * 测量时的宽度
	 */
	private int measureWidth(int suggestWidth, int measureSpec) {
		int measureMode = MeasureSpec.getMode(measureSpec);
		int measureSize = MeasureSpec.getSize(measureSpec);
		int width = suggestWidth;
		switch (measureMode) {
			case MeasureSpec.UNSPECIFIED:
				width = suggestWidth;
				break;
			case MeasureSpec.AT_MOST:
				// The width is half the height plus either another half height, when the text is
				// narrower than two thirds of the height, or else the text width. Example: height
				// 30 gives a threshold of 20, so a 12 px text yields 30, a circle, and a 40 px
				// text yields 55.
				width = height/2 + (int) (measureText(text) < (height - height/3) ? (height/2) : measureText(text));
				break;
			case MeasureSpec.EXACTLY:
				width = measureSize;
				break;
		}
		return width;
	}

	/**
	 * 获取字体的高度
	 */
	private int getFontHeight() {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height, rounded up.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(backgroundColor);
		// The circles sit half a height in from each end with radius height/2, and the rectangle
		// fills the span between them.
		canvas.drawCircle(height/2,height/2,radius,paint);
		canvas.drawCircle(width-height/2,height/2,radius,paint);
		canvas.drawRect(radius,0,width-radius,height,paint);
		Paint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Subtracting ascent and descent and halving puts the text's vertical centre on the middle
		// of the badge.
		int baseLine = (int) (height - textPaint.getFontMetrics().ascent - textPaint.getFontMetrics().descent)/2;
		canvas.drawText(text, width/2, baseLine, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height must be measured first because measureWidth reads the height and radius
		// fields.
		int height = measureHeight(getSuggestedMinimumHeight(), heightMeasureSpec);
		this.height = height;
		this.radius = height/2;
		this.width = measureWidth(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(this.width, this.height);
	}

	public void setBadgeModel(BadgeModel model) {
		// A null model or a count of zero or less hides the badge. Type "NUMBER" shows the count,
		// and any other type shows an empty dot.
		if(model != null && model.count > 0) {
			setVisibility(VISIBLE);
			if(model.type.equals("NUMBER")) {
				setText(String.valueOf(model.count));
			} else {
				setText("");
			}
		} else {
			setVisibility(GONE);
		}
	}

	public void setText(String text) {
		this.text = text;

		// The width depends on the text, so a new layout is needed as well as a redraw.
		requestLayout();
		invalidate();
	}

}
