/*
 * Extends the shared modal UI module with a log method that forwards a message from page scripts
 * to AppLogger.
 */
package com.zalmevio.shangyantong.weex.module;

import com.zalmevio.log.AppLogger;
import com.zalmevio.weex.module.ModalUIModule;
import com.taobao.weex.annotation.JSMethod;

public class SYTModalUIModule extends ModalUIModule {

    @JSMethod
    public void log(String message) {
        AppLogger.log(message);
    }
}
