// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: takes the adapters and the module and
// component registrations. There is no JS engine; WXSDKInstance.callModule plays the script's part.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();

    /**
     * The Application argument is ignored here, while Weex's initialize also starts its JavaScript
     * framework; this stub only stores the adapters.
     */
    public static void initialize(Application application, InitConfig config) {
        WXSDKManager.getInstance().setInitConfig(config);
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        modules.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        components.put(type, componentClass);
        return true;
    }

    static Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }

    static Class<? extends WXComponent> getComponentClass(String type) {
        return components.get(type);
    }
}
