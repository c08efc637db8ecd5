/*
 * Lets Weex gesture handling observe a loading view's touches: a registered WXGesture gets each
 * touch event after the superclass has handled it.
 */
package com.zalmevio.shangyantong.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class WXLoadingView extends QCLoadingView implements WXGestureObservable {

    private WXGesture wxGesture;

    public WXLoadingView(Context context) {
        super(context);
    }

    public WXLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);

        if (wxGesture != null) {
            // OR-ing keeps the superclass result, so the event counts as consumed if either the
            // view or the gesture handled it.
            b |= wxGesture.onTouch(this, event);
        }

        return b;
    }

    public void registerGestureListener(WXGesture wxGesture) {
        this.wxGesture = wxGesture;
    }
}
