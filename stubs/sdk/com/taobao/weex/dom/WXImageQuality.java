// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: image quality passed to IWXImgLoaderAdapter.
package com.taobao.weex.dom;

public enum WXImageQuality {
    LOW, NORMAL, HIGH, ORIGINAL
}
