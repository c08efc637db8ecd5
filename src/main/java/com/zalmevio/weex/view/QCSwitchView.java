/*
 * A switch button styled with the app's back and thumb drawables that also forwards its touch
 * events to a registered Weex gesture listener, so Weex gesture events fire on it.
 */
package com.zalmevio.weex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.weex.R;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class QCSwitchView extends SwitchButton implements WXGestureObservable {
    private WXGesture wxGesture;

    public QCSwitchView(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
        setBackDrawable(getResources().getDrawable(R.drawable.ios_back_drawable));
        setThumbDrawable(getResources().getDrawable(R.drawable.ios_thumb));
        setBackMeasureRatio(1.4f);
        setThumbMargin(-13, -7, -13, -21);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The switch handles the touch first; the result is true if either the switch or the
        // gesture listener consumed the event.
        boolean result = super.onTouchEvent(ev);
        if (wxGesture != null) {
            result |= wxGesture.onTouch(this, ev);
        }
        return result;
    }

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        this.wxGesture = wxGesture;
    }
}
