/*
 * Asks the server once for a newer release and, if the reply succeeds, shows a blocking upgrade
 * dialog on the current activity. checkUpdate sends the request only while hasChecked is false.
 * The listener callbacks cast to the API types and route a finished request to
 * handleUpdateResponse, which sets hasChecked, parses the item lists into fields and posts
 * showUpdateDialog one second later. The dialog is kept in a field, so a second call while it
 * exists does nothing, and its update button opens the download URL through a VIEW intent.
 */
package com.zalmevio.shangyantong.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.app.BaseApplication;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.datamodel.UpdateModel;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class UpdateChecker implements RequestListener {

	private static UpdateChecker instance;
	/**
	 * Non-null while a dialog exists; showUpdateDialog skips all work then, and only the close
	 * button clears it.
	 */
	private AlertDialog dialog;
	/**
	 * Both lists are filled from the reply's comment JSON and read by showUpdateDialog. A missing
	 * or empty array leaves the previous value in place.
	 */
	private List<String> addItems;
	private List<String> optimizeItems;
	/**
	 * The last request sent; replies are matched against it by identity.
	 */
	private ApiRequest checkRequest;
	/**
	 * Set when a reply arrives, whatever its status. A failed request leaves it false, so a later
	 * checkUpdate sends again.
	 */
	private boolean hasChecked = false;
	
	private UpdateChecker(){}
	
	public static UpdateChecker getInstance(){
		if(instance == null){
			// Re-checks inside the class lock before creating the instance.
			synchronized (UpdateChecker.class) {
				if(instance == null)
					instance = new UpdateChecker();
			}
		}
		return instance;
	}
	
	@Override
	public void onRequestStart(Request request) {
		onRequestStarted((BaseApiRequest)request);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		onRequestProgressed((BaseApiRequest)request, current, total);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleUpdateResponse((BaseApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailed((BaseApiRequest)request, (ApiResponse)response);
	}

	public void onRequestStarted(BaseApiRequest request) {
	}

	public void onRequestProgressed(BaseApiRequest request, int transfered, int total) {
	}

	public void handleUpdateResponse(BaseApiRequest request, ApiResponse response) {
		// Reference compare: once clearRequest has nulled the field, a late reply no longer
		// matches and is ignored.
		if (request == checkRequest) {
			ResultModel result = response.getResultModel();
			hasChecked = true;
			// Status 0 means success; any other status ends here with no dialog.
			if (result.status == 0) {
				UpdateModel updateModel = JsonHelper.parseElement(
						result.data, UpdateModel.class);
				String information = updateModel.information;
				String comment = updateModel.comment;
				final String versionName = updateModel.versionName;
				final String url = updateModel.url;
				// Only the value 1 forces the update; any other value lets the user close the
				// dialog.
				boolean important = updateModel.important == 1 ? true : false;
				// The comment field is itself a JSON string holding addItems and updateItems
				// arrays.
				JsonObject itemObject = new Gson().fromJson(comment, JsonObject.class);
				JsonArray arrayAdd = itemObject.getAsJsonArray("addItems");
				if (arrayAdd != null && arrayAdd.size() > 0) {
					addItems = JsonHelper.parseList(arrayAdd, String.class);
				}
				JsonArray arrayUpdate = itemObject.getAsJsonArray("updateItems");
				if (arrayUpdate != null && arrayUpdate.size() > 0) {
					optimizeItems = JsonHelper.parseList(arrayUpdate, String.class);
				}
				final boolean forced = important;
				
				// Waits 1000 ms before showing; the Handler posts to the looper of the thread that
				// created it.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showUpdateDialog(versionName, url, forced);
					}
				}, 1000);
			}
		}
	}
	
	public void showUpdateDialog(String versionName, final String url, Boolean important){
		if (dialog == null) {
			// Built on whatever activity BaseApplication reports as current, and made
			// non-cancelable so only its own buttons can close it.
			dialog = new AlertDialog.Builder(BaseApplication.getInstance().getCurrentActivity(), AlertDialog.THEME_HOLO_LIGHT).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			
			// The custom layout is set on the window after show(), so it replaces the content of
			// the shown dialog.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_new_update);
			TextView tv_version_code = (TextView) window.findViewById(R.id.tv_version_code);
			LinearLayout ll_update = (LinearLayout) window.findViewById(R.id.ll_update);
			TextView tv_update_btn = (TextView) window.findViewById(R.id.tv_update_btn);
			ImageView iv_delete_btn = (ImageView) window.findViewById(R.id.iv_delete_btn);
			
			View inflate;
			TextView tv_item_update;
			TextView tv_hint;
			String hint;
			// New-feature rows keep the item layout's default hint, while optimization rows below
			// overwrite the hint label.
			if (addItems != null && addItems.size() > 0) {
				for(int i = 0; i < addItems.size(); i++){
					inflate = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.dialog_new_update_item, null);
					tv_item_update = (TextView) inflate.findViewById(R.id.tv_update_item);
					tv_item_update.setText(addItems.get(i));
					ll_update.addView(inflate);
				}
			}
			if (optimizeItems != null && optimizeItems.size() > 0) {
				for(int i = 0; i < optimizeItems.size(); i++){
					inflate = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.dialog_new_update_item, null);
					tv_hint = (TextView) inflate.findViewById(R.id.tv_hint);
					tv_item_update = (TextView) inflate.findViewById(R.id.tv_update_item);
					hint = "【优化】";
					tv_hint.setText(hint);
					tv_item_update.setText(optimizeItems.get(i));
					ll_update.addView(inflate);
				}
			}
			hint = "软件升级 V" + versionName;
			tv_version_code.setText(hint);
			// For a forced update the close icon gets no listener here, so nothing in this code
			// dismisses the dialog.
			if(!important){
				iv_delete_btn.setVisibility(View.VISIBLE);
				iv_delete_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog = null;
					}
				});
			}
			
			
			// Tapping update leaves the dialog open. The VIEW intent needs NEW_TASK because it is
			// started from the application rather than an activity.
			tv_update_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					BaseApplication.getInstance().startActivity(intent);
				}
			});
		}
	}
	
	public void checkUpdate(){
		if(!hasChecked){
			this.checkRequest = new ApiRequest("/tool/checknew", "POST");
			BaseApplication.getInstance().getApiService().exec(checkRequest,this);
		}
	}
	
	public void handleRequestFailed(BaseApiRequest request, ApiResponse response) {
	}

	/**
	 * Nulls the tracked request so that handleUpdateResponse drops a reply still in flight.
	 */
	public void clearRequest() {
		this.checkRequest = null;
	}

}
