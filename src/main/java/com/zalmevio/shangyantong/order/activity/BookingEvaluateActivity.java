/*
 * Screen where a user rates a finished booking on three star scales and writes an optional text
 * review. onCreate reads the order number and order type from either a JSON "data" extra or
 * separate extras. Submitting from the title bar or the bottom button runs isInputValid, then
 * posts to an endpoint chosen by order type. RequestListener callbacks are forwarded to
 * handleSuccess and handleFailure. On success the activity broadcasts an order update, sets a
 * result for type 2 and closes.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class BookingEvaluateActivity extends BaseActivity implements
		OnClickListener, RequestListener {
	@InjectView(R.id.tv_menu_title)
	TextView tvMenuTitle;//餐厅环境

	@InjectView(R.id.tv_restaurant_environment_title)
	TextView tvRestaurantEnvironmentTitle;//菜品口味

	@InjectView(R.id.tx_syt_service_title)
	TextView txSytServiceTitle;//商宴通服务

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
	 * Kept so handleSuccess can tell by identity that a response belongs to the latest submission.
	 */
	private ApiRequest evaluateRequest;
	private String orderNum;
	/**
	 * Type 2 selects the aglaia endpoint with camelCase parameter names. Any other value,
	 * including the -1 default, selects the snake_case endpoint.
	 */
	private int orderType;
	
	private void initViews() {
		tvMenuTitle.setText("餐厅环境");
		tvRestaurantEnvironmentTitle.setText("菜品口味");
		txSytServiceTitle.setText("商宴通服务");
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 200, for example "37/200".
				countText.setText(s.length()+ "/200");
			}
		});

		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Once the text passes five lines, the parent is asked not to intercept touches,
				// so the drag scrolls inside the EditText rather than the surrounding container.
				// Returning false leaves normal EditText touch handling in place.
				if (editText.getLineCount() > 5) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}
	
	private void setupTitleBar() {
		getTitleBar().setTitle("评价");
		// Closing asks for confirmation first. Only the "是" button leaves, via onBackPressed; "否"
		// passes a null listener.
		getTitleBar().setLeftButton(R.drawable.close, new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				showConfirmDialog("您暂未完成评价，是否确认关闭？", "是", new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				},"否",null);
			}
		});
		
		// The right title-bar button is a second submit entry point, alongside the @OnClick submit
		// button.
		getTitleBar().setRightButton("", "提交", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				submitEvaluate();
			}
		});;
	}
	
	@OnClick(R.id.submit_btn)
	public void onClick(View v) {
		hideKeyboard(v);
		submitEvaluate();
	}
	
	@Override
	public void onBackPressed() {
		// Every exit path, including a successful submit, ends here.
		finish(4);
	}
	
	/**
	 * Builds the request only after validation passes. The same three grades and trimmed text go
	 * to either endpoint, differing only in path and key style. dishScore comes from
	 * srvRestaurantEvaluateStar and restaurantScore comes from srvMenuEvaluateStar, as wired here.
	 */
	public void submitEvaluate() {
		if (isInputValid()) {
			showProgress(true);
			Map<String, String> map = new HashMap<String, String>();

			if (orderType == 2) {
				evaluateRequest = new ApiRequest("/order/aglaia/appraise", "POST");
				map.put("orderNum", orderNum);
				map.put("dishScore",  String.valueOf(srvRestaurantEvaluateStar.getGrade()));
				map.put("restaurantScore",  String.valueOf(srvMenuEvaluateStar.getGrade()));
				map.put("sytServiceScore",  String.valueOf(srvServiceEvaluateStar.getGrade()));
			} else {
				evaluateRequest = new ApiRequest("/order/appraise", "POST");
				map.put("order_num", orderNum);
				map.put("dish_score",  String.valueOf(srvRestaurantEvaluateStar.getGrade()));
				map.put("restaurant_score",  String.valueOf(srvMenuEvaluateStar.getGrade()));
				map.put("syt_service_score",  String.valueOf(srvServiceEvaluateStar.getGrade()));
			}

			map.put("reason", editText.getText().toString().trim());
			evaluateRequest.setParams(map);
			getApiService().execute(evaluateRequest,this);
			showLoading();
		}
	}

	public void handleStart(HttpRequest request) {

	}

	public void handleProgress(HttpRequest request, int current, int total) {

	}

	public void handleSuccess(HttpRequest request, ApiResponse response) {
		hideLoading();
		ResultModel result = response.getResult();
		// Responses for any other request are ignored. The result message is toasted whether or
		// not the status is 0.
		if (request == evaluateRequest){
			if (result.status == 0) {
				// 广播订单已更新
				sendBroadcast(new Intent("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE"));

				if(orderType == 2){
					// For type 2 the caller receives RESULT_OK with a JSON "data" extra holding
					// this class's name under "tag".
					Intent intent = new Intent();
					Map<String, String> map = new HashMap<String, String>();
					map.put("tag", this.getClass().getName());
					intent.putExtra("data", JsonHelper.toJson(map));
					setResult(Activity.RESULT_OK, intent);
				}
				onBackPressed();
			}
			showToast(result.message);
		}
	}

	public void handleFailure(HttpRequest request, ApiResponse response) {
		hideLoading();
		showToast(getString(R.string.network_abnormity));
	}
	
	/**
	 * All three grades must be non-zero. An empty or whitespace-only review is rejected if any
	 * grade is 3 or lower. For example, grades 5, 5, 3 with no text fail, while 5, 5, 4 with no
	 * text pass.
	 */
	public boolean isInputValid(){
		if(srvServiceEvaluateStar.getGrade() == 0||srvMenuEvaluateStar.getGrade() == 0
				||srvRestaurantEvaluateStar.getGrade() == 0){
			showToast("请对所有项进行评分");
			return false;
		}
		//　当有项服务不满意时，判断评论评论内容是否为空
		if(TextUtils.isEmpty(editText.getText().toString().trim())){
			if(srvServiceEvaluateStar.getGrade() <= 3
					|| srvMenuEvaluateStar.getGrade() <= 3
					|| srvRestaurantEvaluateStar.getGrade() <= 3){
				showToast("请填写对本次服务不满的地方，我们会持续为您提升服务");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_evaluate_activity);
		ButterKnife.inject(this);
		setupTitleBar();
		
		// A non-blank "data" extra is parsed as JSON with "orderNum" and "type" keys. A missing or
		// non-numeric "type" there makes Integer.parseInt throw. Without "data", the separate
		// "order_num" and "type" extras are used.
		String data = getIntent().getStringExtra("data");
		if (ValidationUtils.isBlank(data)) {
			orderNum = getIntent().getStringExtra("order_num");
			orderType = getIntent().getIntExtra("type", -1);
		} else {
			Map<String, String> map = JsonHelper.parse(data, Map.class);
			orderNum = map.get("orderNum");
			orderType = Integer.parseInt(map.get("type"));
		}
		 
		// Runs after injection, because it uses the injected views.
		initViews();
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleFailure((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleSuccess((HttpRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		handleProgress((HttpRequest) request, current, total);
	}

	@Override
	public void onRequestStart(Request request) {
		handleStart((HttpRequest) request);
	}
}
