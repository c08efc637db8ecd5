/*
 * Shows a list of consumption types fetched from the server and returns the one the user picks to
 * the calling activity. onCreate binds the views and then calls loadConsumptionTypes. The response
 * comes back through the RequestListener callbacks, which cast to the Api types and forward to
 * handleRequestResult or handleRequestFailure. A successful response is wrapped in a fresh
 * ConsumptionTypeAdapter. A failed one puts the loading view in its failure state, and tapping
 * that state returns to OnLoadingFailedClick for a new request. Tapping an item ends in
 * returnSelectedType, either at once or, for the item named 其他, after a dialog collects extra
 * text.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeListModel;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeModel;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费类型
 */
public class ConsumptionTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestListener, OnLoadingFailedClickListener {
	private ListView listView;
	private QCLoadingView loadingView;
	/**
	 * Set each time the 其他 dialog is built and read by that dialog's confirm button, so it always
	 * refers to the most recently inflated edit text.
	 */
	private EditText editText;
	
	private void setupTitleBar() {
		getTitleBar().setTitle("消费类型");
		getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button and onBackPressed both leave through finish(4) without calling
				// setResult, so the caller receives no selection data.
				finish(4);
			}
		});
	}
	
	@Override
	public void OnLoadingFailedClick() {
		// A retry reissues the same request; nothing from the failed attempt is kept.
		loadConsumptionTypes();
	}
	
	public void loadConsumptionTypes(){
		// The loading state is shown before sending, so it stays up until handleRequestResult or
		// handleRequestFailure replaces it.
		loadingView.showLoadingView();
		AppRequest apiRequest = new AppRequest("/tool/getConsumptionTypeList", "POST", 3);
		getApiService().sendRequest(apiRequest, this);
	}

	public void onRequestStarted(ApiRequest request) {

	}

	public void onRequestProgressed(ApiRequest request, int current, int total) {

	}

	public void handleRequestResult(ApiRequest request, ApiResponse response) {
		ResultModel resultModel = response.getResultModel();
		// Status 0 is the only success case; any other status shows the server's message and the
		// retry state. A null list in the parsed model still works, because the adapter falls back
		// to an empty list.
		if (resultModel.status == 0) {
			ConsumptionTypeListModel consumptionTypeListModel = JsonHelper.parseElement(resultModel.data, ConsumptionTypeListModel.class);
			ConsumptionTypeAdapter consumptionTypeAdapter = new ConsumptionTypeAdapter(this, consumptionTypeListModel.list);
			// Each successful load installs a new adapter rather than updating the previous one.
			listView.setAdapter(consumptionTypeAdapter);
			loadingView.dismiss();
		} else {
			showMessage(resultModel.message);
			loadingView.showLoadingFailure();
		}
	}
	
	/**
	 * The caller reads the choice from the Bundle stored under the "bundle" extra, with the model
	 * under "spending_type".
	 */
	public void returnSelectedType(ConsumptionTypeModel model) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("spending_type", model);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("bundle", bundle);
		setResult(RESULT_OK, returnIntent);
		finish(4);
	}

	public void handleRequestFailure(ApiRequest request, ApiResponse response) {
		showMessage(getString(R.string.network_abnormity));
		loadingView.showLoadingFailure();
	}

	@Override
	public void onBackPressed() {
		finish(4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumption_type_activity);
		listView = (ListView) findViewById(R.id.list_view);
		loadingView = (QCLoadingView) findViewById(R.id.loading_view);
		loadingView.setOnLoadingFailedClickListener(this);
		listView.setOnItemClickListener(this);
		setupTitleBar();
		// Called last, after the failure listener is attached, so an early failure can already
		// route back through OnLoadingFailedClick.
		loadConsumptionTypes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read back from the adapter set in handleRequestResult. Only a name exactly
		// equal to 其他 opens the text dialog; every other item is returned at once.
		final ConsumptionTypeModel model = (ConsumptionTypeModel) parent.getAdapter().getItem(position);
		if (model != null) {
			if (model.name.equals("其他")) {
				View layout = LayoutInflater.from(this).inflate(R.layout.popup_window_edit_text_layout, null);
				
				final AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				Window window = dialog.getWindow();
		        // The width is the screen width less 30 dp converted to pixels, so the dialog
		        // never spans the full screen width; the height follows its content.
		        window.setLayout(DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 30f), ViewGroup.LayoutParams.WRAP_CONTENT);
		        window.setContentView(layout);
				editText = (EditText) layout.findViewById(R.id.popup_window_edit_text);
				// let the dialog's edit text take focus and show the soft keyboard
				window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				
				layout.findViewById(R.id.popup_window_left_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideKeyboard(v);
						dialog.dismiss();
					}
				});
				
				layout.findViewById(R.id.popup_window_right_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Input made only of spaces counts as empty, so the warning is shown and
						// the dialog stays open.
						if(TextUtils.isEmpty(editText.getText().toString().trim())){
							showMessage("请输入具体消费类型");
						}else{
							hideKeyboard(v);
							// This renames the model object held by the adapter itself; typing
							// "team lunch" returns the name "其他－team lunch".
							model.name = "其他－" + editText.getText().toString().trim();
							// hideKeyboard runs first so the keyboard does not outlive the screen;
							// returnSelectedType sets the result and finishes before the dialog is
							// dismissed.
							returnSelectedType(model);
							dialog.dismiss();
						}
					}
				});
			} else {
				returnSelectedType(model);
			}
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailure((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestResult((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		onRequestProgressed((ApiRequest)request, current, total);
	}

	@Override
	public void onRequestStart(Request request) {
		onRequestStarted((ApiRequest)request);
	}

	/**
	 * Builds rows for the fetched types; getItem returns ConsumptionTypeModel objects, which
	 * onItemClick casts back.
	 */
	public class ConsumptionTypeAdapter extends BaseAdapter {
		/**
		 * Starts as an empty list, so a null argument in the constructor yields zero rows instead
		 * of a null list.
		 */
		private List<ConsumptionTypeModel> consumptionTypeList = new ArrayList<ConsumptionTypeModel>();
		private Context context;

		public ConsumptionTypeAdapter(Context context, List<ConsumptionTypeModel> consumptionTypeList) {
			this.context = context;
			if (consumptionTypeList != null) {
				this.consumptionTypeList = consumptionTypeList;
			}
		}

		@Override
		public int getCount() {
			return consumptionTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return consumptionTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so no state carries over between rows. The
			// item_select_city layout is restyled below with a 50 dp row height, a 15 dp left
			// margin and 16sp text.
			convertView = View.inflate(context, R.layout.item_select_city, null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			ConsumptionTypeModel consumptionTypeModel = consumptionTypeList.get(position);
			viewHolder.nameText.setText(consumptionTypeModel.name);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
			nameParams.leftMargin = DensityUtil.dip2px(context, 15);
			viewHolder.nameText.setLayoutParams(nameParams);
			viewHolder.nameText.setTextSize(16f);
			viewHolder.divider.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			int dividerWeight = 15;
			// The 1-pixel divider is inset 15 dp except under the last row, where it runs full
			// width. With three items, positions 0 and 1 get the inset and position 2 gets 0.
			if (position + 1 == consumptionTypeList.size()) {
				dividerWeight = 0;
			}
			mLayoutParams.setMargins(DensityUtil.dip2px(context, dividerWeight), 0, 0, 0);
			viewHolder.divider.setLayoutParams(mLayoutParams);
			return convertView;
		}

		/**
		 * Holds the two views looked up in a row; a new one is created on each getView call and is
		 * not stored on the row.
		 */
		public class ViewHolder {
			TextView nameText;
			View divider;

			public ViewHolder(View layout) {
				nameText = (TextView) layout.findViewById(R.id.text_item_select_city);
				divider = (View) layout.findViewById(R.id.line_view);
			}
		}
	}
}
