/*
 * Returns every URI unchanged, so Weex loads bundles and resources from exactly the URI it was
 * given.
 */
package com.zalmevio.weex.adapter;

import android.net.Uri;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.DefaultUriAdapter;

public class CacheUriAdapter extends DefaultUriAdapter {


    @Override
    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {

        return uri;
    }
}
