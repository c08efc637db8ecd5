// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: rewrites the URIs an instance loads.
package com.taobao.weex.adapter;

import android.net.Uri;

import com.taobao.weex.WXSDKInstance;

public interface URIAdapter {
    String BUNDLE = "bundle";

    Uri rewrite(WXSDKInstance instance, String type, Uri uri);
}
