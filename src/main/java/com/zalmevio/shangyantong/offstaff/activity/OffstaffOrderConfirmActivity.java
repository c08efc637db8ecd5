/*
 * Builds a small form in code: a store name label, an amount field, a diner-count field and a send
 * button. A click checks both fields, posts them with the order number to /offstaff/confirmOrder
 * and turns on the loading state. The response handler then either returns the parsed order to the
 * caller or shows the server's message. confirmRequest ties each response to its request and is
 * cleared once a response or failure arrives.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;

import java.util.HashMap;

/**
 * 发送消费确认函: the diner enters what was spent and by how many; the confirmed order comes back to
 * OffstaffOrderDetailActivity as RESULT_OK with the "model" extra.
 */
public class OffstaffOrderConfirmActivity extends BaseActivity implements View.OnClickListener,
        RequestListener<Request, Response> {

    /**
     * Read from the "order_num" extra and sent back unchanged as the order_num parameter.
     */
    private String orderNum;
    private EditText moneyEdit;
    private EditText peopleEdit;
    private AppApiRequest confirmRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderNum = getIntent().getStringExtra("order_num");
        getTitleBar().setTitle("消费确认函");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView storeText = new TextView(this);
        storeText.setText(getIntent().getStringExtra("store_name"));
        layout.addView(storeText);
        moneyEdit = new EditText(this);
        moneyEdit.setHint("实际消费金额");
        // Decimal input, so an amount like 128.50 can be typed; the diner count below accepts
        // whole numbers only.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(moneyEdit);
        peopleEdit = new EditText(this);
        peopleEdit.setHint("实际用餐人数");
        peopleEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(peopleEdit);
        Button sendButton = new Button(this);
        sendButton.setText("发送消费确认函");
        sendButton.setOnClickListener(this);
        layout.addView(sendButton);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String money = moneyEdit.getText().toString().trim();
        String people = peopleEdit.getText().toString().trim();
        // Both values are checked only for being non-blank after trimming; nothing here checks
        // their format.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(people)) {
            showToast("请填写实际消费金额和用餐人数");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("order_num", orderNum);
        params.put("money", money);
        params.put("people_num", people);
        confirmRequest = new AppApiRequest("/offstaff/confirmOrder", "POST");
        confirmRequest.setParams(params);
        // The loading state stays on until onRequestFinish or onRequestFailed receives this same
        // request.
        setLoading(true);
        getApiService().send(confirmRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // Responses for any other request are ignored, so only the confirm call can end the
        // loading state or close the screen.
        if (request != confirmRequest) {
            return;
        }
        setLoading(false);
        confirmRequest = null;
        ResultModel result = ((ApiResponse) response).getResultModel();
        if (result.status == 0) {
            Intent data = new Intent();
            // On success the parsed OffstaffOrderModel goes back under "model" with RESULT_OK and
            // the screen finishes. On failure the user stays on the form and can send again.
            data.putExtra("model", JsonHelper.parseElement(result.data, OffstaffOrderModel.class));
            setResult(RESULT_OK, data);
            finish();
        } else {
            showToast(result.message);
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Same identity check as onRequestFinish, so the failure of some other request leaves the
        // loading state alone.
        if (request == confirmRequest) {
            setLoading(false);
            confirmRequest = null;
            showToast(getErrorMessage());
        }
    }
}
