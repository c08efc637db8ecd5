// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: a host view that takes a gesture handler.
package com.taobao.weex.ui.view.gesture;

public interface WXGestureObservable {
    void registerGestureListener(WXGesture wxGesture);
}
