package com.zalmevio.shangyantong.common;

import android.widget.Toast;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;

/**
 * Handles the /qcpay/getOrderSign reply of PaymentManager.payOrder: closes its loading dialog and
 * shows the server's message when no sign is given.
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
        ResultModel result = ((ApiResponse) response).getResultModel();
        if (result.status != 0) {
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        DialogUtils.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_abnormity), Toast.LENGTH_SHORT).show();
    }
}
