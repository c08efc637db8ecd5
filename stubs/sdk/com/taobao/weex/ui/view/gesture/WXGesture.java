// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the gesture handler a host view passes its
// touches to. The renderer that makes one is not rebuilt.
package com.taobao.weex.ui.view.gesture;

import android.view.View;

public interface WXGesture extends View.OnTouchListener {
}
