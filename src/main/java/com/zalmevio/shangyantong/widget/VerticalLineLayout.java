/*
 * Vertical layout that draws its own lines: a full-width top border, a bottom border, and a
 * divider along the top edge of each visible child after the first. Dividers are inset by
 * lineStart from the left and lineEnd from the right. The insets and border styles come from XML
 * attributes read by index in the two-argument constructor.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmevio.sytlilly.R;

/**
 * 自定义的LinearLayout 可在不同的item之间画分割线 可指定缩进和向右扩展
 **/
public class VerticalLineLayout extends LinearLayout {

	private int lineStart = 0;
	private int lineEnd = 0;
	private int topBorderStyle = 0;
	private int bottomBorderStyle = 0;

	public VerticalLineLayout(Context context) {
		super(context);
	}

	public VerticalLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		// A view group skips onDraw unless told otherwise; the lines are drawn there.
		this.setWillNotDraw(false);

		TypedArray a = context.obtainStyledAttributes(attrs, com.zalmevio.shangyantong.R.styleable.VerticalLineLayout);
		int cn = a.getIndexCount();
		for (int i = 0; i < cn; i++) {
			int idx = a.getIndex(i);
			switch (idx) {
			// Attribute index 0 is the start inset, 1 the end inset, 2 the top border style and 3
			// the bottom border style.
			case 0:
				lineStart = a.getLayoutDimension(idx, 0);
				break;
			case 1:
				lineEnd = a.getLayoutDimension(idx, 0);
				break;
			case 2:
				topBorderStyle = a.getInt(idx, 0);
				break;
			case 3:
				bottomBorderStyle = a.getInt(idx, 0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		// Style 1 hides a border; any other value, including the default 0, draws it.
		if (topBorderStyle != 1) {
			paint.setColor(this.getResources()
					.getColor(R.color.border_line_color));
			canvas.drawLine(0, 0, this.getMeasuredWidth(), 0, paint);
		}
		// Dividers are skipped entirely when the insets leave no width. Example: with width 1080,
		// lineStart 30 and lineEnd 0, each divider runs from x 30 to x 1080 at its child's top.
		if (lineStart + lineEnd < this.getMeasuredWidth()) {
			int cn = this.getChildCount();
			// The loop starts at 1, so no divider is drawn above the first child.
			for (int i = 1; i < cn; i++) {
				View childView = this.getChildAt(i);
				if (childView.getVisibility() != GONE) {
					paint.setColor(this.getResources()
							.getColor(R.color.line_color));
					canvas.drawLine(lineStart, childView.getTop(),
							this.getMeasuredWidth() - lineEnd,
							childView.getTop(), paint);
				}
			}
		}
		if (bottomBorderStyle != 1) {
			paint.setColor(this.getResources()
					.getColor(R.color.border_line_color));
			// Drawn at height minus 1 so the line stays inside the view's bounds.
			canvas.drawLine(0, this.getMeasuredHeight() - 1,
					this.getMeasuredWidth(), this.getMeasuredHeight() - 1, paint);
		}
	}
}
