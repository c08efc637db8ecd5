/*
 * Exposes the stored user id and the app name. Neither is cached here: each getter asks its helper
 * again on every call, so a later login shows up at once.
 */
package com.zalmevio.account;

import android.content.Context;

import com.zalmevio.utils.AppInfoHelper;
import com.zalmevio.utils.PreferenceUtils;

/**
 * 当前登录账号的标识（Weex 上传文件时用作存储路径）
 */
public class AccountManager {

    private final Context context;

    public AccountManager(Context context) {
        this.context = context;
    }

    /**
     * 登录用户的 uid（登录后由 UserAccountManager 保存）
     */
    public String getAccountId() {
        // The empty string is given as the default for when no user_id has been saved.
        return PreferenceUtils.getString(context, "user_id", "");
    }

    /**
     * 应用渠道名
     */
    public String getAppNo() {
        return AppInfoHelper.getAppName(context);
    }
}
