/*
 * Collects an account and password, passes them to the shared UserAccountManager and reacts to its
 * asynchronous login result. The activity listens for results only while resumed, so results
 * arriving while it is paused are not delivered here. Success returns to HomeLoginActivity with
 * "main" set, which forwards on to the main screen. Each known failure status leads to its own
 * follow-up screen, dialog or call, and any other status shows the server's message.
 */
package com.zalmevio.shangyantong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.register.activity.RegisterSuccessActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.usercenter.activity.PasswordCodeValidateActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.AppInfoHelper;

import java.util.Map;

public class LoginActivity extends BaseActivity implements UserAccountManager.LoginListener {

    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView forgetPasswordView;
    private TextView contactView;

    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    AlertDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initViews();
        bindListeners();
    }

    public void initContentView() {
        setContentView(R.layout.login);
        getTitleBar().setTitle("登录");
    }

    public void initViews() {
        accountInput = (EditText) findViewById(R.id.edit_login_jobnum);
        passwordInput = (EditText) findViewById(R.id.edit_login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        forgetPasswordView = (TextView) findViewById(R.id.txt_login_forgetpwd);
        contactView = (TextView) findViewById(R.id.txt_login_contact);

        TextView textVersion = (TextView) findViewById(R.id.tv_version);
        String version = AppInfoHelper.getVersionName(this);
        textVersion.setText("当前版本 v" + version + " (" + getResources().getString(R.string.app_name) + ")");
        //如果已有保存的账号，则自动填入
        if (!TextUtils.isEmpty(UserAccountManager.getInstance().getAccount())) {
            accountInput.setText(UserAccountManager.getInstance().getAccount());
            passwordInput.requestFocus();
        }

        //如果是使用OA账号登录的渠道
        if (ClientChannel.getInstance().isOaLoginChannel()) {
            accountInput.setHint("请输入您的OA系统账号");
            forgetPasswordView.setVisibility(View.GONE);
            contactView.setGravity(Gravity.RIGHT);
        }
    }

    public void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);

                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // Both inputs are trimmed before the checks, so whitespace-only input counts as
                // empty, and the account is checked before the password.
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入账号");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                } else {
                    // The loading indicator stays up until onLoginSuccess or onLoginFailed hides
                    // it.
                    showLoading(true);
                    UserAccountManager.getInstance().login(accountInput.getText().toString().trim(),
                            passwordInput.getText().toString().trim());
                }
            }
        });

        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PasswordCodeValidateActivity.class);
                intent.putExtra("status", false);
                startActivity(intent);
            }
        });
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callContact();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so login results reach this screen only while
        // it is in the foreground.
        UserAccountManager.getInstance().removeLoginListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserAccountManager.getInstance().addLoginListener(this);
    }


    @Override
    public void onLoginSuccess() {
        hideLoading();

        Intent intent = new Intent(this, HomeLoginActivity.class);
        // CLEAR_TOP brings back an existing HomeLoginActivity and finishes the screens above it,
        // this one included; the "main" extra makes it forward to the main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());
        intent.putExtra("main", true);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        hideLoading();

        // Status 30031 opens the registration-success screen with status 0 and the account and
        // password just typed.
        if (resultModel.status == 30031) {
            Intent intent = new Intent(this, RegisterSuccessActivity.class);
            intent.putExtra("status", 0);
            intent.putExtra("pwd", passwordInput.getText().toString().trim());
            intent.putExtra("name", accountInput.getText().toString().trim());
            startActivity(intent);
        } else if (resultModel.status == 30032) {

            // Status 30032 shows the server message with a button that opens password reset and
            // dismisses the dialog.
            loginDialog = showDialog(resultModel.message, "去重置", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, PasswordCodeValidateActivity.class);
                    intent.putExtra("status", false);
                    startActivity(intent);
                    loginDialog.dismiss();

                }
            });

        } else if (resultModel.status == 30033) {

            callPhone("400-000-0000");

        } else if (resultModel.status == 30034) {
            //账号未啟動
            Map<String, String> data = JsonHelper.parseElement(resultModel.data, Map.class);
            String token = data.get("token");
            String name = data.get("email");

            Intent intent = new Intent(this, RegisterVerifyActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("email", name);
            startActivity(intent);
        } else {
            // Any status not matched above only shows the server's message.
            showToast(resultModel.message);
        }

    }
}
