// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the default URI adapter, which keeps the URI.
package com.taobao.weex.adapter;

import android.net.Uri;

import com.taobao.weex.WXSDKInstance;

public class DefaultUriAdapter implements URIAdapter {
    @Override
    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
        // Weex's default resolves relative URIs against the bundle URL, but this stub returns
        // every URI unchanged.
        return uri;
    }
}
