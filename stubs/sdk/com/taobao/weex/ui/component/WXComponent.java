// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: base of the page elements. The renderer is
// not rebuilt; createView and updateProperties do its part for one element, and events go to the instance's ScriptListener.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private final WXVContainer parent;
    private T host;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this(instance, dom, parent, false);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        this(instance, dom, parent, false);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean isLazy) {
        this(instance, dom, parent, isLazy);
    }

    /**
     * isLazy is ignored, so createView always builds the view, while the Weex component skips
     * creating it while lazy.
     */
    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        this.instance = instance;
        this.domObject = dom;
        this.parent = parent;
    }

    protected abstract T initComponentHostView(Context context);

    protected void onHostViewInitialized(T host) {
    }

    /** Makes the host view, adds it to the parent's, then applies the element's attributes and events. */
    public void createView() {
        host = initComponentHostView(instance.getContext());
        onHostViewInitialized(host);
        if (parent != null && parent.getHostView() != null) {
            ((ViewGroup) parent.getHostView()).addView(host);
        }
        for (Map.Entry<String, Object> attr : new HashMap<>(domObject.getAttrs()).entrySet()) {
            setProperty(attr.getKey(), attr.getValue());
        }
        for (String event : new ArrayList<>(domObject.getEvents())) {
            addEvent(event);
        }
    }

    /** Attributes the script changes on the element. */
    public void updateProperties(Map<String, Object> props) {
        domObject.getAttrs().putAll(props);
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            // A key that setProperty rejects is dropped here, while the Weex component then calls
            // the setter marked @WXComponentProp with that name.
            setProperty(prop.getKey(), prop.getValue());
        }
    }

    /** @return whether the key was handled */
    protected boolean setProperty(String key, Object param) {
        // Handles no key here, while the Weex base takes common ones such as disabled, opacity and
        // visibility.
        return false;
    }

    public void addEvent(String type) {
        if (!domObject.getEvents().contains(type)) {
            domObject.getEvents().add(type);
        }
    }

    public void removeEvent(String type) {
        domObject.getEvents().remove(type);
        removeEventFromView(type);
    }

    protected void removeEventFromView(String type) {
    }

    public void fireEvent(String type) {
        fireEvent(type, null, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        fireEvent(type, params, null);
    }

    public void fireEvent(String type, Map<String, Object> params, Map<String, Object> domChanges) {
        instance.fireEvent(this, type, params, domChanges);
    }

    public T getHostView() {
        return host;
    }

    public String getRef() {
        return domObject.getRef();
    }

    public WXDomObject getDomObject() {
        return domObject;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }
}
