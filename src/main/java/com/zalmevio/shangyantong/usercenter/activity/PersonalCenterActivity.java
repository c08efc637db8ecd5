/*
 * Personal center hub screen. onCreate sets the title and the data binding. The ProfilePresenter
 * made in onCreatePresenter feeds the profile through showProfile and the email visibility through
 * setEmailVisible. onClick matches the tapped view against the binding's views and opens the
 * matching screen, logging analytics along the way. The logout button shows a confirm dialog, and
 * its confirm button asks the presenter to log out.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.databinding.DataBindingUtil;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.common.EventStatistics;
import com.zalmevio.shangyantong.databinding.ActivityPersonalCenterBinding;
import com.zalmevio.shangyantong.pay.activity.PayCardListActivity;
import com.zalmevio.shangyantong.usercenter.presenter.ProfilePresenter;
import com.zalmevio.shangyantong.usercenter.view.ProfileView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;

public class PersonalCenterActivity extends BaseActivity2 implements View.OnClickListener, ProfileView {

    private ActivityPersonalCenterBinding binding;

    private void setupTitle() {
        this.getTitleBar().setTitle("个人中心");
    }

    /**
     * Puts a custom layout inside an AlertDialog; setContentView on the window comes after show()
     * because the dialog builds its own content when first shown, which would replace a layout set
     * earlier.
     */
    private void showLogoutDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog);
        Button btnSure = (Button) window.findViewById(R.id.btn_ok);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content_text);
        dialog_content.setText("是否退出商宴通？");
        btnSure.setText("确定退出");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then hands logout to the presenter.
                alertDialog.cancel();
                ((ProfilePresenter) presenter).logout();
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
        initBinding();
    }

    public void initBinding() {
        // The layout's click bindings route to this activity's onClick.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_center);
        binding.setClickListener(this);
    }

    @Override
    public void showProfile(UserProfileModel profileModel) {
        binding.setUserProfile(profileModel);
    }

    public ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public BasePresenter onCreatePresenter() {
        // Supplies the presenter that the logout dialog later casts to ProfilePresenter.
        return createPresenter();
    }

    /**
     * Fixed page identifier for this screen.
     */
    @Override
    public String getPageName() {
        return "page_personal_center";
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the binding's fields rather than by id, each in its
        // own if.
        if (v == binding.cardLayout) {
            EventStatistics.onEvent(PersonalCenterActivity.this, "btn_service_personal_center_name");
            AnalysisLogger.logEvent("个人中心", "点击事件", "个人中心", "个人资料", null);
            Intent personIntent = new Intent(PersonalCenterActivity.this, PersonaInfoActivity.class);
            startActivity(personIntent);
        }
        if (v == binding.menuItemOne) {
            EventStatistics.onEvent(PersonalCenterActivity.this, "btn_service_personal_center_collection");
            AnalysisLogger.logEvent("个人中心", "点击事件", "个人中心", "我的收藏", null);
            Intent intent = new Intent(PersonalCenterActivity.this, MyCollectionActivity.class);
            startActivity(intent);
        }
        if (v == binding.menuItemTwo) {
            AnalysisLogger.logEvent("个人中心", "点击事件", "个人中心", "我的信用卡", null);
            Intent intent2 = new Intent(PersonalCenterActivity.this, PayCardListActivity.class);
            // Passes status 1 to PayCardListActivity, an extra the other menu entries do not set.
            intent2.putExtra("status", 1);
            startActivity(intent2);
        }
        if (v == binding.menuItemThree) {//用户反馈
            AnalysisLogger.logEvent("个人中心", "点击事件", "个人中心", "用户反馈", null);
            // These two entries build the intent from getBaseContext() rather than from the
            // activity.
            Intent intent = new Intent(getBaseContext(),UserFeedbackActivity.class);
            startActivity(intent);
        }
        if (v == binding.menuItemFour) {//设置
            AnalysisLogger.logEvent("个人中心", "点击事件", "个人中心", "设置", null);
            Intent intent = new Intent(getBaseContext(),SettingActivity.class);
            startActivity(intent);
        }
        // Logout never happens straight away; it runs only from the dialog's confirm button.
        if (v == binding.logoutButton) {
            showLogoutDialog();
        }
    }


    @Override
    public void setEmailVisible(boolean visible) {
        // GONE removes the email line from the layout instead of leaving a blank gap.
        binding.emailText.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
