/*
 * Payment bridge: payAli parses the page's JSON string and passes its orderId and orderNum to
 * PaymentManager together with the hosting activity. An empty or null string does nothing.
 */
package com.zalmevio.shangyantong.weex.module;

import android.text.TextUtils;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.common.PaymentManager;
import com.zalmevio.titlebar.BaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class PayModule extends WXModule {

    @JSMethod
    public void payAli(String data) {
        if (!TextUtils.isEmpty(data)) {
            Map m = JsonHelper.parse(data, Map.class);
            // Concatenating with "" turns each value into text, so a missing key becomes "null".
            // The instance context must be a BaseActivity for the cast to succeed.
            PaymentManager.getInstance().payOrder((BaseActivity) mWXSDKInstance.getContext(), m.get("orderId") + "", m.get("orderNum") + "");
        }
    }
}
