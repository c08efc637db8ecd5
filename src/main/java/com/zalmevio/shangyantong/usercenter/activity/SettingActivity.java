/*
 * Settings screen. onCreate loads the current profile from UserAccountManager. initViews then
 * finds the rows, hides the password row for some client channels and shows the image cache size.
 * bindListeners attaches this activity's onClick to four rows. onClick routes by view id to the
 * profile screen, the password change flow with the number prefilled, the about page, or a cache
 * clear.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.image.ImageLoader;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.utils.FileUtils;
import com.zalmevio.sytlilly.R;
import com.zalmevio.weex.adapter.WXCacheManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView myTextView;
    private TextView changePwdText;
    private TextView dataSettingText;
    private LinearLayout cacheLayout;
    private TextView cacheSizeText;
    /**
     * Read once in onCreate and used by onClick for the password and profile rows.
     */
    private UserProfileModel userProfile;


    private void setupTitle(){
        getTitleBar().setTitle("设置");
    }

    public void initViews() {

        myTextView = (TextView) this.findViewById(R.id.tv_setting_my);
        changePwdText = (TextView) this.findViewById(R.id.tv_setting_change_pwd);
        dataSettingText = (TextView) this.findViewById(R.id.tv_setting_data_setting);
        cacheLayout = (LinearLayout) this.findViewById(R.id.ll_setting_cache);
        cacheSizeText = (TextView) this.findViewById(R.id.tv_setting_cache_size);
        // The password row is hidden when either channel flag is set, and once hidden its click
        // never fires.
        if (ClientChannel.getInstance().isNeverChannel() || ClientChannel.getInstance().isPasswordChangeHidden()) {
            changePwdText.setVisibility(View.GONE);
        } else {
            changePwdText.setVisibility(View.VISIBLE);
        }
        // The displayed size counts only the ImageLoader cache, while clearing empties both that
        // cache and the WXCacheManager cache.
        long cacheSize = ImageLoader.getCacheSize(AppContext.getInstance());
        cacheSizeText.setText(FileUtils.formatFileSize(cacheSize));
    }
    /**
     * Must run after initViews, which assigns the views used here.
     */
    public void bindListeners() {
        myTextView.setOnClickListener(this);
        changePwdText.setOnClickListener(this);
        dataSettingText.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){

            case R.id.tv_setting_data_setting://个人资料
                intent = new Intent(SettingActivity.this, PersonaInfoActivity.class);
                intent.putExtra("user", userProfile);
                startActivity(intent);
                break;

            case R.id.tv_setting_change_pwd://修改密码
                AnalysisLogger.logEvent("个人中心", "点击事件", "设置", "修改登录密码", null);
                intent = new Intent(SettingActivity.this, PasswordCodeValidateActivity.class);
                // A status of true makes PasswordCodeValidateActivity show the profile's mobile
                // number as fixed text instead of an input.
                intent.putExtra("status",true);
                intent.putExtra("phone", userProfile.mobile);
                startActivity(intent);
                break;
            case R.id.tv_setting_my://关于我们
                AnalysisLogger.logEvent("个人中心", "点击事件", "设置", "关于我们", null);
                Intent intent1 = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent1);
                break;

            case R.id.ll_setting_cache://清除缓存
                // The label is reset to "0B" and the toast is shown before either cache clear call
                // runs.
                cacheSizeText.setText("0B");
                showToast("清除成功");
                WXCacheManager.getInstance().clearCache();
                ImageLoader.clearCache(AppContext.getInstance());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Intent intent = getIntent();
        userProfile = UserAccountManager.getInstance().getUserProfile();
        setupTitle();
        // Order matters: the profile and content view come first, then initViews, then
        // bindListeners.
        initViews();
        bindListeners();
    }
}
