/*
 * Lets the user search people by keyword and pick one to return to the caller. Every text change
 * in the search box sends a POST to /my/fellowList with the trimmed text as keywords. The
 * RequestListener callbacks cast and forward to the onRequest* handlers, and the success handler
 * shows either the results in the list or a hint. Tapping a user row returns its uid and username
 * with RESULT_OK.
 */
package com.zalmevio.shangyantong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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
import com.zalmevio.shangyantong.adapter.FellowListAdapter;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.datamodel.UserListModel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FellowListActivity extends BaseActivity implements AdapterView.OnItemClickListener,RequestListener {
    EditText searchEdit;
    ListView fellowList;
    FellowListAdapter fellowAdapter;
    View defaultLayout;
    TextView hintText;
    LinearLayout fellowContainer;

    public void initViews(){
        defaultLayout = findViewById(R.id.default_layout);
        hintText = (TextView) findViewById(R.id.hint_text);
        fellowContainer = (LinearLayout)findViewById(R.id.ll_activity_fellow);
        //搜索框
        searchEdit = (EditText) findViewById(R.id.edit_search_fellow);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every edit, so typing five characters sends five requests. An empty
                // box still sends a request, and its reply clears the list.
                searchFellows(searchEdit.getText().toString().trim());
            }
        });
        //同行人列表
        fellowList = (ListView)findViewById(R.id.fellow_list);
        fellowAdapter = new FellowListAdapter(this);
        fellowList.setAdapter(fellowAdapter);
        fellowList.setOnItemClickListener(this);
    }
    public void searchFellows(String stringKey){
        HashMap params = new HashMap();
        params.put("keywords",stringKey);
        com.zalmevio.shangyantong.app.AppApiRequest apiRequest = new com.zalmevio.shangyantong.app.AppApiRequest("/my/fellowList","POST");
        apiRequest.setParams(params);
        // This activity is the listener, so the reply arrives through onRequestFinish or
        // onRequestFailed below.
        getApiService().send(apiRequest, this);
    }
    public void onRequestStarted(ApiRequest request) {
    }
    public void onRequestProgressed(ApiRequest request, int progress, int total) {
    }
    public void onRequestError(ApiRequest request, ApiResponse result) {
        // Any failure shows only a network-error toast and leaves the list and hint as they were.
        showToast(getString(R.string.network_abnormity));
    }
    public void onRequestSucceeded(ApiRequest request, ApiResponse result) {
        ResultModel resultModel = result.getResultModel();
        List<Object> datas = new ArrayList<Object>();
        // The box is read again when the reply arrives. If it has been emptied meanwhile, the list
        // is cleared and the default hint shown, whatever the server returned.
        if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
            fellowAdapter.clear();
            fellowAdapter.notifyDataSetChanged();
            defaultLayout.setVisibility(View.VISIBLE);
            hintText.setText(getString(R.string.fellow_hint));
            fellowContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
        }else if(resultModel.status==0){
            UserListModel userListModel = JsonHelper.parseElement(resultModel.data, UserListModel.class);
            // A total of 0 shows the not-found message on a white background. Otherwise the list
            // replaces the adapter items and the hint area is hidden.
            if(userListModel.total==0){
                defaultLayout.setVisibility(View.VISIBLE);
                fellowContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                hintText.setText(Html.fromHtml("<font color='#34394c'><big>未找到相关人员</big></font><br/>请确认实际用餐人是否注册商宴通账号"));
            }else{
                defaultLayout.setVisibility(View.GONE);
                datas.addAll(userListModel.list);
                fellowAdapter.setItems(datas);
                fellowAdapter.notifyDataSetChanged();
            }
        }else{
            defaultLayout.setVisibility(View.VISIBLE);
            fellowContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            hintText.setText(Html.fromHtml("<font color='#34394c'><big>未找到相关人员</big></font><br/>请确认实际用餐人是否注册商宴通账号"));
        }
    }

    @Override
    protected void onCreate(Bundle onSavedInstanceState){
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.activity_fellow_list);
        getTitleBar().setTitle("选择实际用餐人");
        initViews();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        hideKeyboard(searchEdit);
        Object object = parent.getAdapter().getItem(position);
        // Only UserProfileModel items are returned to the caller. Tapping any other item only
        // hides the keyboard.
        if(object instanceof UserProfileModel){
            Intent intent = new Intent();
            intent.putExtra("uid",((UserProfileModel) object).uid);//同行人id
            intent.putExtra("name",((UserProfileModel) object).username);//同行人姓名
            this.setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // The casts assume the network layer delivers ApiRequest and ApiResponse objects. Any
        // other type would throw ClassCastException.
        this.onRequestError((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // A finished request is handed to the success handler, which then checks the result status
        // itself.
        this.onRequestSucceeded((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        this.onRequestProgressed((ApiRequest)request, progress, total);
    }

    @Override
    public void onRequestStart(Request request) {
        this.onRequestStarted((ApiRequest)request);
    }
}
