// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: base of the modules that page script calls
// through WXSDKInstance.callModule. One module object per instance and module name.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;

import java.util.Map;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** @return true when the module handled the back key */
    public boolean onActivityBack() {
        return false;
    }

    public void onActivityDestroy() {
    }

    /**
     * Registers nothing here, while the Weex module keeps the callback so that later module events
     * reach the script.
     */
    @JSMethod
    public void addEventListener(String eventName, String callback, Map<String, Object> options) {
    }
}
