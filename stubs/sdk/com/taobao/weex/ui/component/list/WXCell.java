// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: one cell of a list; its content view can be
// lent out as a sticky header (removeSticky) and taken back (recoverySticky).
package com.taobao.weex.ui.component.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXVContainer;

public class WXCell extends WXVContainer<FrameLayout> {
    private View lentView;

    public WXCell(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent, isLazy);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    public View getRealView() {
        if (lentView != null) {
            return lentView;
        }
        return getHostView() != null && getHostView().getChildCount() > 0 ? getHostView().getChildAt(0) : null;
    }

    public void removeSticky() {
        lentView = getRealView();
    }

    public void recoverySticky() {
        if (lentView == null || getHostView() == null) {
            return;
        }
        if (lentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) lentView.getParent()).removeView(lentView);
        }
        lentView.setTranslationX(0);
        lentView.setTranslationY(0);
        getHostView().addView(lentView);
        lentView = null;
    }
}
