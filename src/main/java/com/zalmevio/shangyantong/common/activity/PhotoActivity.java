/*
 * Collects receipt photos through the embedded PhotoFragment and binds them to an order. onCreate
 * reads the type and order_num extras. The upload button shows a progress dialog and asks the
 * fragment to upload, and the fragment reports back through onPhotosUploaded or onShowMessage.
 * uploadReceipt then posts the order, type and returned value to the binding endpoint. Status 0
 * closes the screen with RESULT_OK; any other status shows the server message.
 */
package com.zalmevio.shangyantong.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class PhotoActivity extends BaseActivity implements View.OnClickListener,
		RequestListener,PhotoFragment.OnPhotoListener {
	private PhotoFragment photoFragment;
	private ApiRequest apiRequest;

	private int type;
	private String orderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		ButterKnife.inject(this);
		getTitleBar().setTitle("小票照片");

		// Type defaults to 1 when the extra is missing; order_num is null when the caller omits
		// it.
		type = getIntent().getIntExtra("type",1);
		orderNum = getIntent().getStringExtra("order_num");

		photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(
				R.id.photo_fragment);
		// Registers this activity to receive onPhotosUploaded and onShowMessage from the fragment.
		photoFragment.setCallback(this);
	}

	/**
	 * The photo selector starts the camera, album and browser from this activity, so their results
	 * arrive here and go on to the fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@OnClick({R.id.photo_upload_but})
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.photo_upload_but:
			showProgressDialog(true);
			// The progress dialog stays up until onShowMessage or the binding response or failure
			// dismisses it.
			photoFragment.uploadNext();
			break;

		default:
			break;
		}
	}

	/**
	 * The fragment's result string goes into the receipt parameter unchanged.
	 */
	private void uploadReceipt(String mmeg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_num", orderNum);
		params.put("type",String.valueOf(type));
		params.put("receipt", mmeg);
		// Kept so that handleUploadResponse and handleRequestFailed can ignore replies to any
		// other request.
		this.apiRequest = new ApiRequest("/order/bindingPhoto", "POST");
		apiRequest.setParams(params);
		getApiService().exec(apiRequest, this);
	}

	@Override
	public void onRequestStart(Request request) {
		onRequestStarted((BaseApiRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		onRequestProgressed((BaseApiRequest) request, current, total);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleUploadResponse(
				(BaseApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailed(
				(BaseApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onPhotosUploaded(String mmeg) {
		uploadReceipt(mmeg);
	}

	@Override
	public void onShowMessage(String message) {
		dismissProgressDialog();
		showToast(message);
	}

	public void onRequestStarted(BaseApiRequest request) {
	}

	public void onRequestProgressed(BaseApiRequest request, int current, int total) {
	}

	public void handleUploadResponse(BaseApiRequest request, ApiResponse response) {
		// Dismissed before the identity check, so even a reply to another request closes the
		// dialog.
		dismissProgressDialog();
		ResultModel result = response.getResultModel();
		if (request == apiRequest) {
			if (result.status == 0) {
				// RESULT_OK carries no data; the caller learns only that binding succeeded.
				setResult(RESULT_OK);
				this.finish();
			} else {
				showToast(result.message);
			}
		}
	}

	public void handleRequestFailed(BaseApiRequest request, ApiResponse response) {
		dismissProgressDialog();
		if (request == apiRequest) {
			showToast(getString(R.string.network_abnormity));
		}
	}


}
