/*
 * Adds a lazily created AccountManager to the application object. getInstance casts the shared
 * BaseApplication instance, so it works only when the running application is this class or a
 * subclass.
 */
package com.zalmevio.titlebar;

import com.zalmevio.account.AccountManager;
import com.zalmevio.app.BaseApplication;

/**
 * 应用对象（同一个实例，见 shangyantong.app.AppContext），另持有账号信息
 */
public class AppContext2 extends BaseApplication {

    private AccountManager accountManager;

    public static AppContext2 getInstance() {
        return (AppContext2) BaseApplication.getInstance();
    }

    /**
     * Synchronized so that two threads making the first call at the same time still end up sharing
     * one manager.
     */
    public synchronized AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(this);
        }
        return accountManager;
    }
}
