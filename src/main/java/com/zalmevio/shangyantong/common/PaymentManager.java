/*
 * Starts paying an order: it shows a loading dialog on the given activity, then posts the order id
 * and number, payment_type PAYMENT and client_id 1 to /qcpay/getOrderSign. The response goes to a
 * new PaymentCallback built with the same activity.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.titlebar.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PaymentManager {
    private static final String PAYMENT = "3";

    public static PaymentManager getInstance() {
        return SingletonHolder.instance;
    }

    public void payOrder(final BaseActivity activity, String id, String num) {
        DialogUtils.showLoading(activity, true, "请稍候...");
        Map<String, String> params = new HashMap<>();
        params.put("payment_type",
                PAYMENT);
        params.put("order_num", num);
        params.put("order_id", id);
        params.put("client_id", "1");

        AppApiRequest request =
                new AppApiRequest("/qcpay/getOrderSign", "POST");
        request.setParams(params);
        AppContext.getApp().getApiService().execute(request, new PaymentCallback(activity));
    }


    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static PaymentManager instance = new PaymentManager();
    }
}
