/*
 * A Weex switch component with a QCSwitchView host. When the user toggles it and a "change" event
 * is registered, it fires that event with the new value and an attrs update for "checked". Setting
 * "checked" from the DOM updates the view without firing the event. A single listener is created
 * on first registration and reused after that.
 */
package com.zalmevio.weex.component;

import android.content.Context;
import android.widget.CompoundButton;

import com.zalmevio.weex.view.QCSwitchView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Switch component backed by {@link QCSwitchView}.
 *
 */
public class QCSwitch extends WXComponent<QCSwitchView> {

    private CompoundButton.OnCheckedChangeListener mListener;

    public QCSwitch(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean isLazy) {
        super(instance, dom, parent, instanceId, isLazy);
    }

    public QCSwitch(WXSDKInstance instance, WXDomObject node, WXVContainer parent, boolean lazy) {
        super(instance, node, parent, lazy);
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        // The listener is attached only when the host view already exists; with no host,
        // registering "change" here leaves the view without it.
        if (type != null && type.equals("change") && getHostView() != null) {
            if (mListener == null) {
                mListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // detail carries the Boolean, while the attrs update carries "true" or
                        // "false" as a string so the DOM attribute mirrors the view.
                        Map<String, Object> detail = new HashMap<>(2);
                        detail.put("value", isChecked);
                        Map<String, Object> domChanges = new HashMap<>();
                        Map<String, String> attrsChanges = new HashMap<>();
                        attrsChanges.put("checked", Boolean.toString(isChecked));
                        domChanges.put("attrs", attrsChanges);
                        fireEvent("change", detail, domChanges);
                    }
                };
            }
            getHostView().setOnCheckedChangeListener(mListener);
        }
    }

    @Override
    protected QCSwitchView initComponentHostView(Context context) {
        return new QCSwitchView(context);
    }

    @Override
    protected void removeEventFromView(String event) {
        super.removeEventFromView(event);
        if (getHostView() != null && "change".equals(event)) {
            getHostView().setOnCheckedChangeListener(null);
        }
    }

    @WXComponentProp(name = "checked")
    public void setChecked(boolean checked) {
        // The listener is detached while the state is set, so a programmatic change does not echo
        // back as a change event. Reattaching mListener, which is null if "change" was never
        // registered, leaves no listener in that case.
        getHostView().setOnCheckedChangeListener(null);
        getHostView().setChecked(checked);
        getHostView().setOnCheckedChangeListener(mListener);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "checked":
                // When the value gives null, the view is left unchanged, but the key still counts
                // as handled and is not passed to the superclass.
                Boolean checked = WXUtils.getBoolean(param, null);
                if (checked != null) {
                    setChecked(checked);
                }
                return true;
        }
        return super.setProperty(key, param);
    }
}
