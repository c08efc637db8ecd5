/*
 * Feedback screen that posts the typed text to /tool/feedback. feedback checks the input, shows
 * loading and sends the request with this activity as RequestListener. The callbacks cast and
 * forward to the handle methods, which dismiss loading, show a toast and clear the request field.
 * The phone icon logs an event and calls the service line.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.EventStatistics;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class UserFeedbackActivity extends BaseActivity implements  RequestListener{

    private EditText feedbackInput;
    /**
     * Holds the pending feedback request; it is set in feedback and set back to null when the
     * request finishes or fails.
     */
    private ApiRequest request;

	private void initViews() {
		feedbackInput = (EditText) findViewById(R.id.edit_feedback_input);
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(UserFeedbackActivity.this, "btn_service_tel_number");
                callServiceTel();
            }
        });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
        getTitleBar().setTitle("用户反馈");
		initViews();
	}

    @Override
    public String getPageName() {
        return "btn_service_complaint_suggestion";
    }

    public void handleRequestStart(HttpRequest request) {

    }

    public void handleRequestProgress(HttpRequest request, int consumedBytes, int totalBytes) {

    }

    /**
     * dismissLoading pairs with the showLoading call in feedback.
     */
    public void handleRequestFinish(HttpRequest request, ApiResponse response) {
        dismissLoading();
        ResultModel result = response.getResultModel();
        // The input is cleared and the keyboard hidden only on status 0, but the server message is
        // shown for any status.
        if (result.status == 0){
            feedbackInput.setText("");
            hideKeyboard(feedbackInput);
        }
        showToast(result.message);
        this.request = null;
    }

    public void handleRequestFailure(HttpRequest request, ApiResponse response) {
        dismissLoading();
        showToast("网络异常，请稍候……");
        this.request = null;
    }
	
	public void feedback(View view) {
        EventStatistics.onEvent(this, "btn_service_submit");
		// Input that is empty after trimming, such as only spaces, is rejected; the text sent
		// below is not trimmed.
		if (feedbackInput.getText().toString().trim().equals("")) {
			showToast("请输入您宝贵的建议");
		}
		else {
			showLoading(true);
            request = new ApiRequest("/tool/feedback", "POST");
            Map<String, String> params = new HashMap();
            params.put("content", feedbackInput.getText().toString());
            request.setParams(params);
            getApiService().exec(request, this);
		}
	}

    /**
     * The listener callbacks cast to HttpRequest and ApiResponse, the types the handle methods
     * take.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((HttpRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int consumedBytes, int totalBytes) {
        handleRequestProgress((HttpRequest) request, consumedBytes, totalBytes);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((HttpRequest) request, (ApiResponse) response);
    }
}
