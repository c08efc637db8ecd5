/*
 * A ViewPager that catches IllegalArgumentException thrown by the superclass during touch
 * dispatch.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决一个错误有异常抛出,
 * java.lang.IllegalArgumentException
 */
public class QCViewPager extends ViewPager {

	public QCViewPager(Context context) {
		super(context);
	}

	public QCViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// If the superclass throws, the event is reported as unhandled (false) instead of
		// crashing.
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(event);
		} catch (IllegalArgumentException exception) {
		}
		return result;
	}
}
