// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: a module told when its instance is destroyed.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
