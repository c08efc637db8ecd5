// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: image loading options passed to IWXImgLoaderAdapter.
package com.taobao.weex.common;

public class WXImageStrategy {
}
