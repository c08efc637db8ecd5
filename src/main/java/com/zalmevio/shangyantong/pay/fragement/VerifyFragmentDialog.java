/*
 * Shows a verification-code dialog for one order; setOrderInfo must supply the order id and number
 * before a code is requested or submitted. Tapping the code link posts the order number to the
 * verify-code endpoint, and a reply with status 0 starts a 60-second countdown driven by delayed
 * handler messages. A countdown also starts as soon as the view is built. Submitting posts the
 * entered code with the order to the payment endpoint, and both replies reach handleRequestFinish,
 * which tells them apart by the stored request fields.
 */
package com.zalmevio.shangyantong.pay.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：验证码输入
 */
public class VerifyFragmentDialog extends DialogFragment implements OnClickListener, RequestListener {

    /**
     * Both stay null until setOrderInfo is called, and a request built before then puts null
     * values into its parameter map.
     */
    private String orderId;
    private String orderNum;
    /**
     * Set in onActivityCreated; every request, toast and progress-dialog call goes through it.
     */
    private BaseActivity activity;
    @InjectView(R.id.verify_code_text)
    TextView getVerifyCodeText;
    @InjectView(R.id.verify_code_edit_text)
    ClearEditText codeEditText;

    /**
     * Kept so handleRequestFinish can match a reply to its request by reference. A new tap or
     * submit replaces the field, so a reply to an earlier request matches neither field and only
     * closes the progress dialog.
     */
    ApiRequest paymentRequest;
    ApiRequest sendCodeRequest;
    /**
     * Seconds left in the countdown; put back to 60 once a countdown finishes.
     */
    int countdownSeconds = 60;
    /**
     * Message 1 is one countdown tick and re-posts itself a second later while seconds remain, so
     * a single message drives the whole countdown. Starting from 60 it shows "60S", disables the
     * link and drops to 59. After sixty ticks the value is 0, and the next tick re-enables the
     * link and resets the counter. Message 2 brings up the soft keyboard.
     */
    Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message message) {
            boolean result = false;
            switch (message.what) {
                case 1:
                    //倒计时
                    if (countdownSeconds > 0) {
                        getVerifyCodeText.setText(countdownSeconds + "S");
                        getVerifyCodeText.setEnabled(false);
                        handler.sendEmptyMessageDelayed(1, 1000);
                        countdownSeconds--;
                    } else {
                        getVerifyCodeText.setText("点击重新获取");
                        countdownSeconds = 60;
                        getVerifyCodeText.setEnabled(true);
                    }
                    result = true;
                    break;
                case 2:
                    //弹出软键盘
                    getVerifyCodeText.setFocusable(true);
                    getVerifyCodeText.setFocusableInTouchMode(true);
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Posted 300 ms after each onResume; this toggles the keyboard for the window
                    // that holds the code link.
                    inputManager.toggleSoftInputFromWindow(getVerifyCodeText.getWindowToken(), 0, 0);
                    result = true;
                    break;
            }
            return result;
        }
    });
    
    

	public void handleRequestStart(BaseApiRequest apiRequest) {

	}

	public void handleRequestProgress(BaseApiRequest apiRequest, int progress, int max) {
	
	}

	/**
	 * Closes the progress dialog for any reply before branching on which stored request it
	 * answers. For a code reply, the countdown starts only on status 0, but a non-empty message is
	 * toasted whatever the status.
	 */
	public void handleRequestFinish(BaseApiRequest apiRequest, ApiResponse response) {
        activity.dismissProgressDialog();
        ResultModel result = response.getResultModel();
        if (apiRequest == sendCodeRequest) {
            if (result.status == 0) {
                handler.sendEmptyMessage(1);
            }
            if (!TextUtils.isEmpty(result.message)) {
                activity.showToast(result.message);
            }
        }
        if (apiRequest == paymentRequest) {
            // Sent for every payment reply, before the status is checked.
            activity.sendBroadcast(new Intent("com.zalmevio.action.PAY_ACTION"));
            if (result.status == 0) {
                // On status 0, the data object must carry payment_state and callback. States 1 and
                // 2 both open the callback as a URI in a view intent; any other state only shows
                // the message.
                int paymentState = result.data.getAsJsonObject().get("payment_state").getAsInt();
                String callback = result.data.getAsJsonObject().get("callback").getAsString();
                if (paymentState == 1) {
                	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(callback));
                	startActivity(intent);
                } else if (paymentState == 2) {
                	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(callback));
                	startActivity(intent);
                }else{
                	activity.showToast(result.message);
                }

            } else {
                activity.showToast(result.message);
            }
        }
		
	}

    public void setOrderInfo(String orderId, String orderNum) {
        this.orderId = orderId;
        this.orderNum = orderNum;
    }

	/**
	 * Failed code and payment requests get the same network-error toast.
	 */
	public void handleRequestFailed(BaseApiRequest apiRequest, ApiResponse response) {
		activity.dismissProgressDialog();
        activity.showToast(getString(R.string.network_abnormity));
	}

    public void bindListeners() {
        codeEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, including the keyboard's done key, submits the code once;
                // the key-up half of a hardware Enter press is ignored.
                if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
                    submitVerifyCode();
                }
                return true;
            }
        });
        // Because this runs from onCreateView, the code link starts disabled for 60 seconds before
        // any code has been requested.
        handler.sendEmptyMessage(1);
    }

    public void submitVerifyCode() {
        String verifyCode = codeEditText.getText().toString().trim();
        // An input that is blank after trimming only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(verifyCode)) {
            activity.showToast("请输入验证码");
        } else {
            activity.showProgressDialog(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("payment_type", "2");
            params.put("order_id", orderId);
            params.put("order_num", orderNum);
            params.put("verify_code", codeEditText.getText().toString().trim());
            params.put("client_id","1");
            paymentRequest = new ApiRequest("/Qcpay/payment", "POST");
            paymentRequest.setParams(params);
            activity.getApiService().exec(paymentRequest, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    /**
     * These ids are the same three the injector wires up; every click lands in this one method,
     * which branches on the clicked view's id.
     */
    @OnClick({R.id.verify_submit_btn, R.id.verify_cancel_btn, R.id.verify_code_text})
	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_code_text:
                activity.showProgressDialog(false);
                Map<String, String> params = new HashMap<String, String>();
                // The code request carries only the order number.
                params.put("order_num", orderNum);
                sendCodeRequest = new ApiRequest("/Qcpay/getVerifyCode", "POST");
                sendCodeRequest.setParams(params);
                activity.getApiService().exec(sendCodeRequest, this);
                break;
            case R.id.verify_submit_btn:
                submitVerifyCode();
                break;
            case R.id.verify_cancel_btn:
                dismiss();
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.verify_fragement, null);
        // Injection must come before bindListeners, which uses codeEditText and starts the ticks
        // that write to getVerifyCodeText.
        ButterKnife.inject(this, view);
        bindListeners();
        return view;
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // The four listener callbacks only cast and forward to the matching handle methods.
        handleRequestFailed((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int max) {
        handleRequestProgress((BaseApiRequest) request, progress, max);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((BaseApiRequest) request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the dialog is sized to 90% of the screen width; for example, a 1080 px
        // screen gives 972 px.
        int width = (int) (0.9 * DensityUtil.getScreenWidth(getActivity()));
        getDialog().getWindow().setLayout(width,
                LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setBackgroundDrawableResource(
                R.drawable.bg_dialog_wi);
        getDialog().setCanceledOnTouchOutside(false);
        // The back key and outside taps cannot close the dialog, so the cancel button's dismiss is
        // the only close path in this class.
        getDialog().setCancelable(false);

        handler.sendEmptyMessageDelayed(2, 300);
    }

}
