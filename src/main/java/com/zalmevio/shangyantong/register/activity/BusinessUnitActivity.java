/*
 * Lets the user pick an organization of the kind named by the "type" intent extra, fetched by a
 * POST to /tool/getOrganizationList, and hands the pick back to its caller. onCreate reads type
 * first, because the titles, the hint and the request parameter all depend on it. It then runs
 * initViews before loadOrganizations, so loadingView and listView exist by the time the response
 * handlers touch them. The RequestListener callbacks cast their arguments and forward them to the
 * handle methods. Those fill the list through OrganizationAdapter or show a failure state whose
 * click reloads. A tap either returns the OrganizationModel at once or opens CompanyActivity and
 * relays its result.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.register.adapter.OrganizationAdapter;
import com.zalmevio.shangyantong.register.model.OrganizationListModel;
import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class BusinessUnitActivity extends BaseActivity implements RequestListener {

	ListView listView;
	QCLoadingView loadingView;
	/**
	 * Set once in onCreate from the "type" extra, or 0 when that extra is absent. It is also sent
	 * as the request's "type" parameter.
	 */
	private int type;

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.company_hint_title);
		// Only 1 gets the division wording; every other value, including the default 0, gets the
		// business-unit wording.
		if (type == 1) {
			titleView.setText(getString(R.string.division_hint));
		} else {
			titleView.setText(getString(R.string.business_unit_hint));
		}

		loadingView = (QCLoadingView) findViewById(R.id.loading_view);
		loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
			@Override
			public void OnLoadingFailedClick() {
				loadOrganizations();
			}
		});
		// Only called here, before the first request; the retry listener calls loadOrganizations,
		// which does not switch back to loading by itself.
		loadingView.showLoadingView();

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The adapter is the OrganizationAdapter installed in handleRequestFinish, so the
				// item at position i is an OrganizationModel.
				OrganizationModel organizationModel = (OrganizationModel) adapterView.getAdapter()
						.getItem(i);
				// The company picker (type 2/3) always goes on to CompanyActivity, whose result
				// is passed back through onActivityResult under request code 1001; a division with
				// sub-entries does too.
				if(type!=1||organizationModel.subList!=null&&organizationModel.subList.size()!=0){
					Intent intent = new Intent(BusinessUnitActivity.this, CompanyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("organizationModel", organizationModel);
					// No top-level "type" extra is put, so CompanyActivity finds the "type" extra
					// missing (0) and falls back to reading this bundle value.
					bundle.putInt("type", type);
					intent.putExtra("bundle", bundle);
					// 1001 is the code onActivityResult checks before relaying the result.
					startActivityForResult(intent, 1001);	
				}else{
					// Reached only for type 1 with a null or empty subList. Because && binds
					// tighter than ||, any other type goes to CompanyActivity without checking the
					// sub-list.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Uses the same "bundle" and "organizationModel" keys as CompanyActivity's
					// result, so the caller reads the model the same way on both paths.
					bundle.putSerializable("organizationModel", organizationModel);

					intent.putExtra("bundle", bundle);
					setResult(RESULT_OK, intent);
					BusinessUnitActivity.this.finish();
				}
				
			}
		});
	}

	public void loadOrganizations() {
		AppApiRequest request = new AppApiRequest("/tool/getOrganizationList", "POST");
		Map<String, String> params = new HashMap<String,String>();
		// Sent as its decimal string; for example, type 1 becomes "1".
		params.put("type", String.valueOf(type));
		request.setParams(params);
		getApiService().exec(request, this);
	}

	public void handleRequestStart(ApiRequest request) {
	}

	public void handleRequestProgress(ApiRequest request, int current, int total) {
	}

	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		ResultModel result = response.getResultModel();
		// A nonzero status is shown as a load failure, which offers a retry.
		if (result.status == 0) {
			OrganizationListModel listModel = JsonHelper.parseElement(result.data,
					OrganizationListModel.class);
			// A null model, a null list and an empty list are all treated as failure, so an empty
			// answer offers a retry instead of showing a blank list.
			if (listModel == null || listModel.list == null || listModel.list.size() == 0) {
				loadingView.showLoadingFailure();
			} else {
				loadingView.dismiss();
				OrganizationAdapter organizationAdapter = new OrganizationAdapter(this,
						listModel.list);
				listView.setAdapter(organizationAdapter);
			}
		} else {
			loadingView.showLoadingFailure();
		}
	}

	public void handleRequestFailed(ApiRequest request, ApiResponse response) {
		// Failed requests show the same retryable failure state as a nonzero status.
		loadingView.showLoadingFailure();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and non-OK results are ignored, which leaves this screen open for
		// another pick.
		if(requestCode==1001&&resultCode==RESULT_OK){
			// CompanyActivity's intent is passed on unchanged, so the caller receives both
			// organizationSubModel and organizationModel.
			setResult(RESULT_OK, data);
			finish(4);
		}
	}
	@Override
	public void onBackPressed() {
		// No result is set on this path, so the caller gets the default canceled result.
		finish(4);
	}
	/**
	 * OVERRIDE: onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company);
		type=getIntent().getIntExtra("type", 0);

		if(type==1){
			getTitleBar().setTitle(getString(R.string.division_name));	
		}else{
			getTitleBar().setTitle(getString(R.string.business_unit_title));	
		}

		// The close icon ends the screen the same way the back key does.
		getTitleBar().setLeftButton(R.drawable.close,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish(4);
					}
				});	
		initViews();
		loadOrganizations();
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		// The casts assume the network layer hands back the ApiRequest given to exec and an
		// ApiResponse, since the handle methods take those types.
		handleRequestFailed((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestFinish((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		handleRequestProgress((ApiRequest) request, current, total);
	}

	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((ApiRequest) request);
	}
}
