// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the <input> element, an WXEditText whose
// attributes "type" (text, number, tel, password, email), "value" and "placeholder" are applied.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.text.InputType;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.view.WXEditText;
import com.taobao.weex.utils.WXUtils;

public class WXInput extends WXComponent<WXEditText> {

    public WXInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent, isLazy);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        WXEditText editText = new WXEditText(context);
        appleStyleAfterCreated(editText);
        return editText;
    }

    protected void appleStyleAfterCreated(WXEditText editText) {
        editText.setSingleLine(true);
        editText.setHint(WXUtils.getString(getDomObject().getAttrs().get("placeholder"), null));
    }

    public void setType(String type) {
        switch (type) {
            case "number":
                getHostView().setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "tel":
                getHostView().setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "password":
                getHostView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "email":
                getHostView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // date, time and url also end up here, while the Weex input uses pickers and a URI
            // keyboard for them.
            default:
                getHostView().setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "type":
                setType(WXUtils.getString(param, "text"));
                return true;
            case "value":
                getHostView().setText(WXUtils.getString(param, ""));
                return true;
            // A later placeholder change is dropped here, while the Weex input updates the hint.
            default:
                return super.setProperty(key, param);
        }
    }
}
