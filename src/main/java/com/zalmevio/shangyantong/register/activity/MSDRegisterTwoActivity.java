/*
 * Second registration step for the "msd" channel. It collects a job number, a surname and a
 * gender, then posts a registration with the phone, password and code passed in from the previous
 * screen. When the server accepts, the same phone and password are used to log in through
 * UserAccountManager. Network results reach the onRequest* callbacks, which forward to
 * showLoading, handleResponse and handleFailure. Login results reach onLoginSuccess or
 * onLoginFailed, and both open HomeLoginActivity. The login listener is registered only between
 * onResume and onPause.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.SimpleListActivity;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class MSDRegisterTwoActivity extends BaseActivity implements View.OnClickListener,RequestListener,UserAccountManager.LoginListener {

	/**
	 * Filled from intent extras in onCreate and sent unchanged in the registration request.
	 */
	String code;
	String phone;
	String password;
	
	@InjectView(R.id.ucb_register_two_confirm_btn)
	Button confirmBtn;
	
	@InjectView(R.id.register_two_job_number_item_view)
	HorizontalItemView jobNumberItemView; 
	
	@InjectView(R.id.register_two_surname_item_view)
	HorizontalItemView surnameItemView;
	
	@InjectView(R.id.register_two_invoice_title_item_view)
	HorizontalItemView invoiceTitleItemView;
	
	@InjectView(R.id.rb_register_mister)
	RadioButton rbRegisterMister;
	
	@InjectView(R.id.rb_register_lady)
	RadioButton rbRegisterLady;
	
	@InjectView(R.id.rg_register)
	RadioGroup rgRegister;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_msd_register_two);
		// Must follow setContentView, because injection looks the views up in the content just
		// set.
		ButterKnife.inject(this);

		getTitleBar().setTitle("注册");
		password = getIntent().getStringExtra("pwd");
		code = getIntent().getStringExtra("code");
		phone = getIntent().getStringExtra("phone");
		invoiceTitleItemView.setVisibility(View.GONE);

	}

	@Override
	@OnClick({R.id.ucb_register_two_confirm_btn,
			R.id.register_two_invoice_title_item_view})
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
	      case R.id.ucb_register_two_confirm_btn:
	    	  submit();
	    	  break;
	      case R.id.register_two_invoice_title_item_view:
	    	  intent = new Intent(this, SimpleListActivity.class);
				intent.putExtra("title", "发票信息");
				intent.putExtra("api", "/tool/getCompanyInvoiceList");
				// Request code 10023 is the one onActivityResult matches to fill the invoice
				// title.
				startActivityForResult(intent, 10023, 1);
				break;
	      default:
				break;
		}
	}

	public void submit() {
		// Checks run in order and the first failure shows a toast and stops: job number present,
		// surname present, surname passes isValidName, a gender chosen. Only when all pass is a
		// request sent.
		if (TextUtils.isEmpty(jobNumberItemView.getValueText())) {
			showToast(getString(R.string.register_account_hint));
		} else if (TextUtils.isEmpty(surnameItemView.getValueText())) {
			showToast("请输入您的姓氏");
		} else if (!ValidationUtils.isValidName(surnameItemView.getValueText())) {
			showToast("请输入正确的姓氏");
		} else if (!rbRegisterMister.isChecked()&&!rbRegisterLady.isChecked()) {
			showToast("请选择您的性别");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", phone);
			params.put("repassword", password);
			// This screen does not ask for the password again, so the value from the previous step
			// fills both password fields.
			params.put("password", password);
			params.put("code",code);
			params.put("job_num",jobNumberItemView.getValueText());
			// Reached only after one radio button is checked, so the checked id resolves to a
			// view. The trimmed label of that button is appended to the surname: a surname "Li"
			// and a label "X" give realname "LiX".
			RadioButton rb = (RadioButton)findViewById(rgRegister.getCheckedRadioButtonId());
			params.put("realname",surnameItemView.getValueText()+rb.getText().toString().trim());
			ApiRequest request = new ApiRequest(
					ApiUrls.registerPath, "POST");
			request.setParams(params);
			// Passing this as listener sends the request lifecycle to the onRequest* methods
			// below.
			getApiService().exec(request, this);
		}
	}

	public void showLoading(HttpRequest request) {
		showLoadingDialog(true);
	}

	public void updateProgress(HttpRequest request, int bytesRead,
							   int totalBytes) {
	}

	public void handleResponse(HttpRequest request,
							   ApiResponse response) {
		ResultModel resultModel = response.getResultModel();
		// Status 0 is success. The loading dialog shown at request start stays open through the
		// login and is closed by onLoginSuccess or onLoginFailed. Any other status closes it and
		// shows the server message.
		if (resultModel.status == 0) {
			UserAccountManager.getInstance().login(phone, password);
		} else {
			dismissLoadingDialog();
			showToast(resultModel.message);
		}
	}
	
	
	@Override
	public void onLoginFailed(com.zalmevio.datamodel.ResultModel result) {
		dismissLoadingDialog();
		// Even after a failed login the user goes to HomeLoginActivity, with "main" false.
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of it in the
		// task.
		Intent intent = new Intent(this, HomeLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("main", false);
		startActivity(intent);
	}

	@Override
	public void onLoginSuccess() {
		dismissLoadingDialog();
		Intent intent = new Intent(this, HomeLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// "main" true marks the successful-login path for HomeLoginActivity.
		intent.putExtra("main", true);
		startActivity(intent);
	}

	public void handleFailure(HttpRequest request,
			ApiResponse response) {
		dismissLoadingDialog();
		showToast(getString(R.string.network_abnormity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only for the invoice request with RESULT_OK. It must then carry a
		// SimpleModel under "model", whose title becomes the shown value.
		if (requestCode == 10023 && resultCode == RESULT_OK) {
			SimpleModel company = (SimpleModel) data.getParcelableExtra("model");
			invoiceTitleItemView.setValueText(company.title);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so login callbacks reach this screen only while it
		// is in the foreground.
		UserAccountManager.getInstance().addLoginListener(this);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        UserAccountManager.getInstance().removeLoginListener(this);
    }

    @Override
	public void onRequestFailed(Request request, Response response) {
		// The casts assume the api service passes HttpRequest and ApiResponse instances to this
		// listener.
		handleFailure((HttpRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleResponse((HttpRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestProgress(Request request, int bytesRead, int totalBytes) {
		updateProgress((HttpRequest)request, bytesRead, totalBytes);
	}

	@Override
	public void onRequestStart(Request request) {
		showLoading((HttpRequest)request);
	}
}
