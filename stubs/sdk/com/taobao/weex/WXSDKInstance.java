// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves. One page: it fetches its bundle through
// the registered IWXHttpAdapter and tells the render listener, on the main thread, whether that worked. The JS engine and
// the renderer are not rebuilt: callModule does the script's part (calling a module's @JSMethod by name with JSON
// arguments), createComponent the renderer's part for one element, and a ScriptListener receives what modules and
// components send back to the script.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** The page script's side: module callbacks and component events reach it. */
    public interface ScriptListener {
        void onCallback(String callbackId, Object data, boolean keepAlive);

        default void onEvent(String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        }
    }

    private final Context context;
    private final String instanceId;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();
    private final Set<String> finishedCallbacks = new HashSet<>();
    private IWXRenderListener renderListener;
    private ScriptListener scriptListener;
    private String bundleUrl;
    private String template;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(nextId.getAndIncrement());
        WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void setScriptListener(ScriptListener listener) {
        scriptListener = listener;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    /** The bundle text last fetched, or null. */
    public String getTemplate() {
        return template;
    }

    /**
     * This stub ignores pageName, options and jsonInitData, which Weex hands to the page script
     * along with the bundle.
     */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData) {
        bundleUrl = url;
        final WXSDKManager manager = WXSDKManager.getInstance();
        WXRequest request = new WXRequest();
        request.url = manager.getURIAdapter().rewrite(this, URIAdapter.BUNDLE, Uri.parse(url)).toString();
        manager.getIWXHttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(final WXResponse response) {
                manager.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBundleLoaded(response);
                    }
                }, 0);
            }
        });
    }

    private void onBundleLoaded(WXResponse response) {
        if (destroyed || renderListener == null) {
            return;
        }
        if (response == null || !"200".equals(response.statusCode) || response.originalData == null) {
            String msg = response == null ? "no response" : response.errorCode + " " + response.errorMsg;
            renderListener.onException(this, "wx_network_error", msg);
        } else if (response.originalData.length == 0) {
            renderListener.onException(this, "wx_render_error", "empty bundle " + bundleUrl);
        } else {
            template = new String(response.originalData, StandardCharsets.UTF_8);
            FrameLayout root = new FrameLayout(context);
            renderListener.onViewCreated(this, root);
            // Weex reports the size of the rendered page, but this stub reports the display size
            // and passes an empty FrameLayout as the view.
            renderListener.onRenderSuccess(this, context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * Calls the @JSMethod named method of the module registered as module, as page script does. Each argument is
     * converted to the parameter's type the way the bridge does (JSON text to a JSONObject/Map or JSONArray, numbers,
     * strings); a JSCallback parameter takes a callback id (answers go to the ScriptListener) or a JSCallback.
     * Methods with uiThread run on the main thread (posted when called from another thread; null is returned then).
     */
    public Object callModule(final String module, final String method, final JSONArray args) {
        final WXModule target = getModule(module);
        final Method m = findMethod(target.getClass(), method, args == null ? 0 : args.size());
        if (m.getAnnotation(JSMethod.class) != null && m.getAnnotation(JSMethod.class).uiThread()
                && Looper.myLooper() != Looper.getMainLooper()) {
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invoke(target, m, args);
                }
            }, 0);
            return null;
        }
        return invoke(target, m, args);
    }

    private WXModule getModule(String name) {
        WXModule module = modules.get(name);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(name);
            if (moduleClass == null) {
                throw new IllegalArgumentException("module not registered: " + name);
            }
            try {
                module = moduleClass.getDeclaredConstructor().newInstance();
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            module.mWXSDKInstance = this;
            modules.put(name, module);
        }
        return module;
    }

    private static Method findMethod(Class<?> moduleClass, String name, int argCount) {
        Method found = null;
        for (Method m : moduleClass.getMethods()) {
            if (m.getName().equals(name) && isJSMethod(m)
                    && (found == null || m.getParameterTypes().length == argCount)) {
                found = m;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no @JSMethod " + name + " in " + moduleClass.getName());
        }
        return found;
    }

    private static boolean isJSMethod(Method m) {
        for (Class<?> c = m.getDeclaringClass(); c != null; c = c.getSuperclass()) {
            try {
                if (c.getDeclaredMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(JSMethod.class)) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    private Object invoke(WXModule target, Method m, JSONArray args) {
        Class<?>[] types = m.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(args != null && i < args.size() ? args.get(i) : null, types[i]);
        }
        try {
            return m.invoke(target, values);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object convert(Object arg, Class<?> type) {
        if (type == JSCallback.class) {
            return arg == null || arg instanceof JSCallback ? arg : callbackFor(arg.toString());
        }
        if (arg == null) {
            return type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? TypeUtils.cast(0, type, ParserConfig.getGlobalInstance()) : null;
        }
        if (type == String.class) {
            return arg instanceof String ? arg : JSON.toJSONString(arg);
        }
        if (arg instanceof String && !type.isPrimitive() && !Number.class.isAssignableFrom(type) && type != Boolean.class) {
            arg = JSON.parse((String) arg);
        }
        return type.isInstance(arg) ? arg : TypeUtils.cast(arg, type, ParserConfig.getGlobalInstance());
    }

    private JSCallback callbackFor(final String callbackId) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                WXSDKManager.getInstance().callback(instanceId, callbackId, data, false);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                WXSDKManager.getInstance().callback(instanceId, callbackId, data, true);
            }
        };
    }

    void deliverCallback(String callbackId, Object data, boolean keepAlive) {
        if (finishedCallbacks.contains(callbackId)) {
            return;
        }
        if (!keepAlive) {
            finishedCallbacks.add(callbackId);
        }
        if (scriptListener != null) {
            scriptListener.onCallback(callbackId, data, keepAlive);
        }
    }

    /** A component event for the script; "attrs" in domChanges are written to the element first. */
    public void fireEvent(WXComponent component, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        if (domChanges != null && domChanges.get("attrs") instanceof Map) {
            component.getDomObject().getAttrs().putAll((Map<String, Object>) domChanges.get("attrs"));
        }
        if (scriptListener != null) {
            scriptListener.onEvent(component.getRef(), type, params, domChanges);
        }
    }

    /**
     * Creates the component registered for type with the constructor it has, then its host view, as the renderer does
     * for one element.
     */
    public WXComponent createComponent(String type, WXDomObject dom, WXVContainer parent) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.getComponentClass(type);
        if (componentClass == null) {
            throw new IllegalArgumentException("component not registered: " + type);
        }
        WXComponent component = null;
        try {
            for (Constructor<?> c : componentClass.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 4 && p[3] == boolean.class) {
                    component = (WXComponent) c.newInstance(this, dom, parent, false);
                } else if (p.length == 5) {
                    component = (WXComponent) c.newInstance(this, dom, parent, instanceId, false);
                } else if (p.length == 4 && p[3] == int.class) {
                    component = (WXComponent) c.newInstance(this, dom, parent, 0);
                } else if (p.length == 3) {
                    component = (WXComponent) c.newInstance(this, dom, parent);
                }
                if (component != null) {
                    break;
                }
            }
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (component == null) {
            throw new IllegalArgumentException("no component constructor in " + componentClass.getName());
        }
        component.createView();
        return component;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** @return true when a module handled the back key */
    public boolean onActivityBack() {
        boolean handled = false;
        for (WXModule module : modules.values()) {
            handled |= module.onActivityBack();
        }
        return handled;
    }

    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
        destroyed = true;
        WXSDKManager.getInstance().removeInstance(instanceId);
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }
}
