/*
 * Personal details screen built on a presenter: onCreatePresenter supplies a
 * ProfileDetailPresenter, and the presenter field is cast back to it in onCreate and when the
 * invoice row is tapped. The presenter calls back through the ProfileDetailView methods to bind
 * the profile, switch layout sections and add optional superior-name and superior-email rows.
 * Editing the superior email opens EditUserInfoActivity for a result, and onActivityResult
 * refreshes the kept value view from UserAccountManager's profile.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.databinding.ActivityPersonalInfoBinding;
import com.zalmevio.shangyantong.usercenter.presenter.ProfileDetailPresenter;
import com.zalmevio.shangyantong.usercenter.view.ProfileDetailView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;

public class PersonaInfoActivity extends BaseActivity2 implements View.OnClickListener,ProfileDetailView {

    private ActivityPersonalInfoBinding binding;
    /**
     * Opens EditUserInfoActivity with edit_type 1 for a result under editRequestCode; it is
     * attached only to the superior email row, and only when that field is editable.
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonaInfoActivity.this, EditUserInfoActivity.class);
            intent.putExtra("edit_type", 1);
            startActivityForResult(intent,editRequestCode);
        }
    };

    /**
     * Value view of the superior email row, kept so onActivityResult can update it without
     * rebuilding the list.
     */
    private TextView superiorEmailText;

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id: the invoice row asks the presenter to submit, the mobile
        // row opens ChangePhoneActivity, and the cost center row opens EditUserInfoActivity with
        // edit_type 2 without waiting for a result.
        switch (v.getId()) {
            case R.id.ll_info_invoice_title:
            ((ProfileDetailPresenter)presenter).submitProfile();
        break;
        case R.id.ll_info_mobile_title:
            AnalysisLogger.logEvent("个人中心", "点击事件", "个人资料", "修改手机号码", null);
            Intent intent = new Intent(PersonaInfoActivity.this, ChangePhoneActivity.class);
            startActivity(intent);
            break;
            case R.id.ll_info_cost_center_title:
            Intent intent2 = new Intent(PersonaInfoActivity.this, EditUserInfoActivity.class);
            intent2.putExtra("edit_type", 2);
            startActivity(intent2);
            break;
        }
    }


    private void setupTitle(){
        getTitleBar().setTitle("个人资料");
    }

    @Override
    public void setCostCenterEnabled(boolean enabled) {
        binding.nameLayout.setVisibility(enabled?View.VISIBLE:View.GONE);
    }

    @Override
    public void setInvoiceTitleEnabled(boolean enabled) {
        binding.cityLayout.setVisibility(enabled?View.VISIBLE:View.GONE);
    }

    @Override
    public void setCityEnabled(boolean enabled) {
        binding.organizationLayout.setVisibility(enabled?View.GONE:View.VISIBLE);
    }

    @Override
    public void setEmailEnabled(boolean enabled) {
        binding.costCenterLayout.setVisibility(enabled?View.GONE:View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift.
     */
    @Override
    public void setUsesCostCenter(boolean used) {
        binding.arrowImage.setVisibility(used?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
        // Runs before the presenter call below because the view methods write to binding.
        initBinding();
        ((ProfileDetailPresenter)presenter).showEditableFields();
    }

    public void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_info);
        binding.setClickListener(this);
        // Hidden until showEditProfile has added at least one row.
        binding.itemLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProfile(UserProfileModel profileModel) {
        binding.setUserProfile(profileModel);
    }

    @Override
    public void showSaveSuccess() {
        Intent intent = new Intent(PersonaInfoActivity.this, ChangeInvoiceTitleActivity.class);
        startActivity(intent);
    }

    /**
     * Request code that ties the result in onActivityResult to editClickListener.
     */
    private final int editRequestCode = 10001;
    public View createReadOnlyRow(String title, String value) {
        return createRow(title,value,null);
    }


    @Override
    public void showEditProfile(UserProfileModel user) {
        // Each optional row depends on its own ClientChannel flag; with neither flag set, no row
        // is added and itemLayout stays hidden.
        if (ClientChannel.getInstance().showsSuperiorName()) {
            View  superiorNameLayout = createReadOnlyRow("上司姓名", user.superiorName);
            binding.itemLayout.addView(superiorNameLayout);
        }
        if (ClientChannel.getInstance().showsSuperiorEmail()) {
            // The title depends on usesLineManagerTitle, and the row is clickable only when the
            // email is editable, because createRow adds a listener and an arrow only for a
            // non-null listener.
            View superiorEmailLayout = createRow(ClientChannel.getInstance().usesLineManagerTitle()?"直线经理邮箱":"上司邮箱",user.superiorEmail,ClientChannel.getInstance().isSuperiorEmailEditable() ? editClickListener : null);
            superiorEmailText = (TextView) superiorEmailLayout.findViewById(R.id.value_text);
            binding.itemLayout.addView(superiorEmailLayout);
        }
        if (binding.itemLayout.getChildCount() > 0) {
            binding.itemLayout.setVisibility(View.VISIBLE);
        } else {
            binding.itemLayout.setVisibility(View.GONE);
        }
    }

    public View createRow(String title, String value, View.OnClickListener listener) {
        // Inflated without a parent; the caller adds the row to itemLayout.
        View detailCellView = getLayoutInflater().inflate(R.layout.person_info_item_layout, null);
        TextView titleText = (TextView) detailCellView.findViewById(com.zalmevio.weex.R.id.title_text);
        titleText.setText(title);
        TextView valueText = (TextView) detailCellView.findViewById(R.id.value_text);
        ImageView arrowImage = (ImageView) detailCellView.findViewById(R.id.iv_title_arrow);
        valueText.setText(value);
        // A null listener leaves the row read-only, with the arrow INVISIBLE so it still takes up
        // its space.
        if (listener == null) {
            arrowImage.setVisibility(View.INVISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            detailCellView.setOnClickListener(listener);
        }
        return detailCellView;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    public ProfileDetailPresenter createPresenter() {
        return new ProfileDetailPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // editRequestCode is used only by editClickListener, which sits only on the superior email
        // row, so superiorEmailText was assigned when that row was built; a cancelled edit leaves
        // the text unchanged.
        if(requestCode == editRequestCode && resultCode == RESULT_OK){
            String superiorEmail = UserAccountManager.getInstance().getUserProfile().superiorEmail;
            superiorEmailText.setText(superiorEmail);
        }
    }
}
