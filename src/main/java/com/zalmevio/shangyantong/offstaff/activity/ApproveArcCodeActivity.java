/*
 * Shows approval codes in a plain list built in code. onCreate posts /Waimai/approvalCodeList, and
 * onRequestFinish appends each code both to codes and to the string adapter. A tap returns the
 * chosen code to the caller. Because codes and the adapter are filled in the same order, a row
 * position indexes straight into codes.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.datamodel.ApproveArcCodeListModel;
import com.zalmevio.shangyantong.datamodel.ApproveArcCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批码选择：外卖下单（请求码 1004）打开它，列出可用的审批码，选中一个后以 approvalCode 返回。
 */
public class ApproveArcCodeActivity extends BaseActivity implements RequestListener, AdapterView.OnItemClickListener {

    /**
     * Parallel to the adapter's strings: entry i is the model behind row i.
     */
    private final List<ApproveArcCodeModel> codes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("选择审批码");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        getApiService().exec(new AppApiRequest("/Waimai/approvalCodeList", "POST"), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result carries only the approvalCode string, and the screen closes at once.
        setResult(RESULT_OK, new Intent().putExtra("approvalCode", codes.get(position).approvalCode));
        finish();
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        ResultModel result = ((ApiResponse) response).getResult();
        // A nonzero status is handled the same way as an unparseable body, so both end in a toast
        // with the server's message.
        ApproveArcCodeListModel model = result.status == 0 ? JsonHelper.parseElement(result.data, ApproveArcCodeListModel.class) : null;
        if (model == null || model.list == null) {
            showToast(result.message);
            return;
        }
        codes.addAll(model.list);
        for (ApproveArcCodeModel code : model.list) {
            // The row label is the code, two spaces, then the activity name; when the name is null
            // it is the code followed by the two spaces.
            adapter.add(code.approvalCode + "  " + (code.activityName == null ? "" : code.activityName));
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        showToast(getErrorMessage());
    }
}
