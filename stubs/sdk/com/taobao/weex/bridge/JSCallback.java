// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: a script callback handed to a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers the script once; later calls to this callback are dropped. */
    void invoke(Object data);

    /** Answers the script and keeps the callback usable. */
    void invokeAndKeepAlive(Object data);
}
