/*
 * Edits one field of the signed-in user's profile, chosen by the edit_type extra. Type 1 edits a
 * typed superior email. Type 2 picks a cost center from CostCenterListActivity, with the text
 * field made non-editable. Saving goes through UserInfoPresenter.changeUserInfo. showSaveSuccess,
 * the UserInfoView callback for a successful save, writes the new value into the cached profile,
 * asks for a fresh profile, returns RESULT_OK and closes. The picked cost center is held in
 * selectedCostCenter from onActivityResult until submit.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.activity.CostCenterListActivity;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.ActivityEditTextBinding;
import com.zalmevio.shangyantong.usercenter.presenter.UserInfoPresenter;
import com.zalmevio.shangyantong.usercenter.view.UserInfoView;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class EditUserInfoActivity extends BaseActivity2 implements View.OnClickListener, UserInfoView {

    private ActivityEditTextBinding binding;
    /**
     * 修改用户信息的类型，1表示修改上司邮箱，2表示修改成本中心
     */
    private int editType;
    /**
     * 上司邮箱或成本中心的值
     */
    private String value;
    private SimpleModel selectedCostCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_text);
        // A missing extra defaults to type 1, the superior email editor.
        editType = getIntent().getIntExtra("edit_type", 1);
        initViews();
    }

    public void initViews() {
        // The arrow is hidden by default, and only type 2 shows it again.
        binding.ivArrow.setVisibility(View.GONE);
        binding.btnSave.setOnClickListener(this);
        switch (editType) {
            case 1:
                getTitleBar().setTitle("修改上司邮箱");
                value = UserAccountManager.getInstance().getUserProfile().superiorEmail;
                binding.etValue.setHint("请输入您的上司邮箱");
                break;

            case 2:
                getTitleBar().setTitle("修改成本中心");
                value = UserAccountManager.getInstance().getUserProfile().costCenter;
                binding.etValue.setHint("请选择修改成本中心");
                binding.ivArrow.setVisibility(View.VISIBLE);
                // Type 2 makes the field unfocusable, so a tap on it reaches onClick and opens the
                // cost center list instead of the keyboard.
                setEditable(false);
                break;
        }
        // The field starts with the value cached in the user profile for the chosen type.
        binding.etValue.setText(value);
    }

    @Override
    public BasePresenter2 createPresenter() {
        // The presenter built here is the one submit casts back to UserInfoPresenter.
        return createUserModel();
    }

    public void setEditable(boolean isEdit) {
        binding.etValue.setFocusable(isEdit);
        binding.etValue.setFocusableInTouchMode(isEdit);
        // The click listener is set whatever isEdit is; onClick sends taps on the field to
        // openCostCenterList, which acts only for type 2.
        binding.etValue.setOnClickListener(this);
    }

    /**
     * 向服务端发送请求保存修改
     */
    public void submit() {
        Map<String, String> params = new HashMap<>();
        switch (editType) {
            case 1:
                //上司邮箱
                String superiorEmail = binding.etValue.getText().toString().trim();
                // Empty input and input that ValidationUtils.isEmail rejects each stop with a
                // message and send no request.
                if (TextUtils.isEmpty(superiorEmail)) {
                    showMessage("请输入您的上司邮箱");
                    return;
                } else if (!ValidationUtils.isEmail(superiorEmail)) {
                    showMessage("上司邮箱输入错误，请重新输入");
                    return;
                }
                params.put("superior_email", superiorEmail);
                break;
            case 2:
                //成本中心
                if (selectedCostCenter == null) {
                    showMessage("保存成功");
                    finish();
                    return;
                }
                // The server receives the picked item's titleId, while the field shows its title.
                params.put("cost_center_id", selectedCostCenter.titleId);
                break;
        }
        ((UserInfoPresenter) presenter).changeUserInfo(params);
    }

    public UserInfoPresenter createUserModel() {
        return new UserInfoPresenter(getApiService());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSave) {
            submit();
        }
        if(v == binding.etValue){
            openCostCenterList();
        }
    }

    /**
     * 根据类型打开成本中心列表
     */
    public void openCostCenterList() {
        Intent intent;
        switch (editType) {
            case 2:
                intent = new Intent(this, CostCenterListActivity.class);
                // The request code passed here is the one onActivityResult checks for.
                startActivityForResult(intent, 0x3e9, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x3e9:
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK return replaces the selection; a cancelled list keeps any
                    // earlier pick.
                    selectedCostCenter = data.getParcelableExtra("model");
                    binding.etValue.setText(selectedCostCenter.title);
                }
                break;
        }
    }

    @Override
    public void showSaveSuccess() {
        // The saved value is taken from the field text, so for type 2 the profile's costCenter
        // gets the picked title rather than its id.
        value = binding.etValue.getText().toString().trim();
        switch (editType){
            case 1:
                UserAccountManager.getInstance().getUserProfile().superiorEmail = value;
                break;
            case 2:
                UserAccountManager.getInstance().getUserProfile().costCenter = value;
                break;
        }
        // The local profile is updated at once, and a fresh copy is also requested from the
        // server.
        UserAccountManager.getInstance().requestProfile();
        setResult(RESULT_OK);
        finish();
    }
}
