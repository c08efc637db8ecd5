/*
 * Shows a screen that rates a takeaway order with three star scores and an optional comment, then
 * posts them to the server. onCreate inflates the layout, injects the views, builds the title bar,
 * reads the order number from the launching intent and then sets up labels and listeners. A
 * submit, from the title bar or the submit button, hides the keyboard and validates the input. It
 * then shows a progress dialog and posts to /order/appraise with this activity as listener. Status
 * 0 broadcasts an order-update intent and closes the screen. The server's message is toasted
 * either way, and a failed request shows a network-error toast.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class TakeawayEvaluateActivity extends BaseActivity implements
		OnClickListener, RequestListener {
	@InjectView(R.id.tv_menu_title)
	TextView tvMenuTitle;
	@InjectView(R.id.tv_restaurant_environment_title)
	TextView tvRestaurantEnvironmentTitle;
	@InjectView(R.id.tx_syt_service_title)
	TextView txSytServiceTitle;
	@InjectView(R.id.srv_menu_evaluate_star)
	StarRatingView srvMenuEvaluateStar;
	@InjectView(R.id.srv_restaurant_environment_evaluate_star)
	StarRatingView srvRestaurantEvaluateStar;
	@InjectView(R.id.srv_service_evaluate_star)
	StarRatingView srvServiceEvaluateStar;
	@InjectView(R.id.evaluate_edit_text)
	EditText editText;
	@InjectView(R.id.evaluate_count_text)
	TextView countText;

	/**
	 * Comes from the "order_num" intent extra and is sent unchanged as the order_num parameter.
	 */
	private String orderNum;

	/**
	 * Kept so that handleRequestFinish can match a response to this request by identity. Each
	 * submit replaces it.
	 */
	private AppApiRequest appraiseRequest;

	private void initViews() {
		// Labels do not follow the field names. The "menu" star is labelled as delivery time and
		// sent as delivery_time_score. The "restaurant environment" star is labelled as packaging
		// and sent as commodity_packaging_score.
		tvMenuTitle.setText("送达时间");
		tvRestaurantEnvironmentTitle.setText("商品包装");
		txSytServiceTitle.setText("商宴通服务");
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed after every edit. For example, 37 characters show "37/200".
				countText.setText(s.length() + "/200");
			}
		});
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// let the edit text scroll itself once it holds more than five lines
				if (editText.getLineCount() > 5) {
					// Stops the parent from taking over the gesture, so the field scrolls its own
					// text. Returning false leaves normal EditText touch handling in place.
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	private void setupTitleBar() {
		getTitleBar().setTitle("评价");
		getTitleBar().setLeftButton(R.drawable.close, new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				// "是" closes the screen through onBackPressed. "否" passes a null listener, so the
				// dialog only dismisses.
				showConfirmDialog("您暂未完成评价，是否确认关闭？", "是", new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				}, "否", null);
			}
		});
		// Does the same as the submit button: hide the keyboard, then submit.
		getTitleBar().setRightButton("", "提交", new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				submitEvaluate();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeaway_evaluate_activity);
		// Must come after setContentView because the views are found in the inflated layout.
		// initViews depends on the fields injected here.
		ButterKnife.inject(this);
		setupTitleBar();
		orderNum = getIntent().getStringExtra("order_num");
		initViews();
	}

	@OnClick(R.id.submit_btn)
	@Override
	public void onClick(View v) {
		hideKeyboard(v);
		submitEvaluate();
	}

	public void submitEvaluate() {
		// If validation fails, nothing is sent and no progress dialog appears. validateInput has
		// already shown its own toast.
		if (validateInput()) {
			showProgressDialog();
			appraiseRequest = new AppApiRequest("/order/appraise", "POST");
			Map<String, String> params = new HashMap<String, String>();
			params.put("order_num", orderNum);
			params.put("commodity_packaging_score",
					String.valueOf(srvRestaurantEvaluateStar.getGrade()));
			params.put("delivery_time_score",
					String.valueOf(srvMenuEvaluateStar.getGrade()));
			params.put("syt_service_score",
					String.valueOf(srvServiceEvaluateStar.getGrade()));
			// The text is trimmed, so a comment of only whitespace is sent as an empty string.
			params.put("reason", editText.getText().toString().trim());
			appraiseRequest.setParams(params);
			// Results come back through onRequestFinish or onRequestFailed. These cast to the Api
			// types and delegate to the handle methods below.
			getApiService().exec(appraiseRequest, this);
		}
	}

	public void handleRequestStart(ApiRequest request) {

	}

	public void handleRequestProgress(ApiRequest request, int progress,
			int totalSize) {
	}

	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		// Runs before the request check, so any finished request closes the dialog.
		dismissProgressDialog();
		ResultModel model = response.getResultModel();
		if (request == appraiseRequest) {
			// On status 0 it broadcasts so listeners of this action can refresh, then closes the
			// screen. The toast below runs for success and failure alike.
			if (model.status == 0) {
				Intent intent = new Intent("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE");
				sendBroadcast(intent);
				onBackPressed();
			}
			showToast(model.message);
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailure((ApiRequest) request, (ApiResponse) response);

	}

	public void handleRequestFailure(ApiRequest request, ApiResponse response) {
		dismissProgressDialog();
		// Shows a generic network-error string no matter what the failure was, and the user stays
		// on the screen to retry.
		showToast(getString(R.string.network_abnormity));
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestFinish((ApiRequest) request, (ApiResponse) response);

	}

	@Override
	public void onRequestProgress(Request request, int progress, int totalSize) {
		handleRequestProgress((ApiRequest) request, progress, totalSize);

	}

	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((ApiRequest) request);
	}

	@Override
	public void onBackPressed() {
		// Both "是" in the close dialog and a successful submit come through here, so they close
		// the screen the same way as Back.
		finish(4);
	}

	/**
	 * Any grade of 0 blocks the submit with a "rate every item" toast. Otherwise an empty trimmed
	 * comment is rejected when any grade is 3 or less. For example, 5/5/3 with no text is
	 * rejected, 5/5/3 with text is accepted, and 5/5/4 with no text is accepted.
	 */
	public boolean validateInput() {
		boolean canSubmit = true;
		if (srvServiceEvaluateStar.getGrade() == 0
				|| srvMenuEvaluateStar.getGrade() == 0
				|| srvRestaurantEvaluateStar.getGrade() == 0) {
			canSubmit = false;
			showToast("请对所有项进行评分");
		} else {
			if (TextUtils.isEmpty(editText.getText().toString().trim())
					&& (srvServiceEvaluateStar.getGrade() <= 3
							|| srvMenuEvaluateStar.getGrade() <= 3 || srvRestaurantEvaluateStar
							.getGrade() <= 3)) {
				canSubmit = false;
				showToast("请填写对本次服务不满的地方，我们会持续为您提升服务");
			}
		}

		return canSubmit;
	}
}
