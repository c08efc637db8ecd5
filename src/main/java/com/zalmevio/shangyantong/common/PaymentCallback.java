/*
 * Both terminal callbacks dismiss the shared dialog before anything else, so the dialog closes on
 * every outcome. The pay result arrives later through PayApp.Callback, which uses the same
 * activity for its broadcast and toast.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.stub.payapp.PayApp;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;

/**
 * Handles the /qcpay/getOrderSign reply of PaymentManager.payOrder: closes its loading dialog, hands
 * the order sign to the pay app and tells the order screens (PAY_ACTION) once the pay app answers;
 * without a sign it shows the server's message.
 */
public class PaymentCallback implements RequestListener {

    private final BaseActivity activity;

    public PaymentCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int currentBytes, int totalBytes) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        DialogUtils.dismiss();
        // The cast assumes that the network layer delivers an ApiResponse to this listener.
        ResultModel result = ((ApiResponse) response).getResultModel();
        JsonObject sign = result.data != null && result.data.isJsonObject() ? result.data.getAsJsonObject() : null;
        // A non-zero status, non-object data, or a sign that is absent or JSON null all end with
        // the server's message and no payment.
        if (result.status != 0 || sign == null || !sign.has("sign") || sign.get("sign").isJsonNull()) {
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // notify_url is read with getAsString, so it is required alongside sign.
        PayApp.pay(sign.get("sign").getAsString(), sign.get("notify_url").getAsString(), new PayApp.Callback() {
            @Override
            public void onPayResult(int payResult) {
                // Sent for every result, paid or not, so receivers learn only that an attempt
                // ended.
                activity.sendBroadcast(new Intent("com.zalmevio.action.PAY_ACTION"));
                Toast.makeText(activity, payResult == PayApp.PAID ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        DialogUtils.dismiss();
        // Transport failures show the local network string, never a server message.
        Toast.makeText(activity, activity.getString(R.string.network_abnormity), Toast.LENGTH_SHORT).show();
    }
}
