/*
 * Shows the second level of the organization picker, a list of OrganizationSubModel entries, and
 * returns the chosen entry together with its parent OrganizationModel. onCreate takes type from
 * the "type" extra or, when that is 0, from the "type" inside the "bundle" extra. It does this
 * before initViews and loadOrganizations, because the title, the back button and the data source
 * all depend on it. Type 1 fetches entries from /tool/getOrganizationList with type "5", and the
 * request callbacks fill the list. Any other type lists the subList of the OrganizationModel
 * passed in "bundle", with no request. A tap puts both models in a "bundle" extra and finishes
 * with RESULT_OK.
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
import com.zalmevio.shangyantong.register.adapter.OrganizationSubAdapter;
import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.shangyantong.register.model.OrganizationSubListModel;
import com.zalmevio.shangyantong.register.model.OrganizationSubModel;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class CompanyActivity extends BaseActivity implements RequestListener {

	ListView listView;
	QCLoadingView loadingView;
	/**
	 * 1 means network data and a close icon that finishes through finish(4). 3 means product
	 * wording. Other values read the passed OrganizationModel.
	 */
	int type;

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.company_hint_title);
		// Type 3 uses a fixed Chinese literal asking for the product the department belongs to,
		// instead of a string resource.
		if(type==3){
			titleView.setText("请选择部门所属的产品");
		}else{
			titleView.setText(getString(R.string.register_company_hint));
		}

		loadingView = (QCLoadingView) findViewById(R.id.loading_view);
		// Retry is possible here because loadOrganizations shows the loading view on each call.
		loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
			@Override
			public void OnLoadingFailedClick() {
				loadOrganizations();
			}
		});

		listView = (ListView) findViewById(R.id.list_view);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				
				// Both loadOrganizations paths install an OrganizationSubAdapter, so the item at
				// position i is an OrganizationSubModel.
				OrganizationSubModel organizationSubModel = (OrganizationSubModel) adapterView.getAdapter().getItem(i);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("organizationSubModel", organizationSubModel);
				// The division it was picked under goes back too; the division step reads it.
				bundle.putSerializable("organizationModel", getIntent().getBundleExtra("bundle").getSerializable("organizationModel"));
				// The "bundle" extra is read even for type 1, so the launch intent must carry one.
				// If that bundle has no "organizationModel", null is returned under that key.
				intent.putExtra("bundle", bundle);
				setResult(RESULT_OK, intent);
				// A pick always ends with finish(4), whatever the type; only back and the title
				// button go through closeActivity.
				finish(4);
			}
		});

	}

	public void loadOrganizations() {
		loadingView.showLoadingView();
		if(type==1){
			AppApiRequest request = new AppApiRequest("/tool/getOrganizationList", "POST");
			Map<String, String> params = new HashMap<String,String>();
			// Type 1 ignores any passed OrganizationModel and always asks for organization type
			// "5".
			params.put("type","5");
			request.setParams(params);
			getApiService().exec(request, this);	
		}else{
			Intent intent = getIntent();
			Bundle bundle = intent.getBundleExtra("bundle");
			// Requires the "bundle" extra with an "organizationModel". A null subList becomes an
			// empty adapter, which shows no rows and no empty-state message.
			OrganizationModel organizationModel = (OrganizationModel) bundle.get("organizationModel");
			
			OrganizationSubAdapter organizationSubAdapter = new OrganizationSubAdapter(this, organizationModel.subList);
			listView.setAdapter(organizationSubAdapter);
			// Dismissed right after the adapter is set, because no request is pending on this
			// path.
			loadingView.dismiss();
		}
	}

	public void handleRequestStart(ApiRequest request) {
	}

	public void handleRequestProgress(ApiRequest request, int current, int total) {
	}

	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		ResultModel result = response.getResultModel();
		if (result.status == 0) {
			OrganizationSubListModel listModel = JsonHelper.parseElement(result.data,
					OrganizationSubListModel.class);
			// Only a null model counts as failure. A null or empty list reaches the adapter as
			// zero rows and triggers the empty state below.
			if (listModel == null) {
				loadingView.showLoadingFailure();
			} else {
				loadingView.dismiss();
				OrganizationSubAdapter organizationAdapter = new OrganizationSubAdapter(this,
						listModel.list);
				listView.setAdapter(organizationAdapter);				
				if(organizationAdapter.getCount()==0){
					// Shown after dismiss. Its text is a fixed Chinese prefix followed by the
					// register_company_title string.
					loadingView.showLoadingEmpty(R.drawable.company_procurement_icon,"暂无"+getString(R.string.register_company_title));
				}
			}
		} else {
			loadingView.showLoadingFailure();
		}
	}

	void closeActivity() {
		// Neither branch sets a result, so the caller sees the default canceled result.
		if (type == 1) {
			finish(4);
		} else {
			finish();
		}
	}

	public void handleRequestFailed(ApiRequest request, ApiResponse response) {
		// Unlike BusinessUnitActivity, a failure also shows a toast before the retryable failure
		// state.
		showToast(getString(R.string.network_abnormity));
		loadingView.showLoadingFailure();
	}


	@Override
	public void onBackPressed() {
		closeActivity();
	}
	/**
	 * OVERRIDE: onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company);
		type = getIntent().getIntExtra("type", 0);

		if (type == 0) {
			// This is the path taken when launched from BusinessUnitActivity, which puts type only
			// in the bundle. When the "type" extra is 0, the "bundle" extra must be present.
			type = getIntent().getBundleExtra("bundle").getInt("type", 0);
		}

		// Both buttons route through closeActivity, which picks finish(4) or finish() by the same
		// type test.
		if (type == 1) {
			getTitleBar().setLeftButton(R.drawable.close,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							closeActivity();
						}
					});				
		} else {
			getTitleBar().setBackButton(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeActivity();
				}
			});		
		}

		if(type==3){
			getTitleBar().setTitle("产品");
		}else{
			getTitleBar().setTitle(getString(R.string.register_company_title));
		}
		
		
		// initViews must run first, because loadOrganizations uses loadingView and listView.
		initViews();
		loadOrganizations();
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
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
