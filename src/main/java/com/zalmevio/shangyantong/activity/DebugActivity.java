/*
 * A debug panel for switching the API, mark-point, weex and web domains, and for toggling the
 * debug, console logging, login-mode and weex cache flags. A click reaches onClick, which loads a
 * domain list into domainList and opens showDomainChooser with a type key. The chooser stores that
 * key in currentDomainType, and the picked or typed DomainModel goes through onDomainSelected,
 * which calls the setter for that key. Each setter replaces the static field in ApiUrls, saves the
 * model as JSON in preferences under the same key string, and refreshes the shown url. The
 * switches read and write their state through DebugManager or preferences.
 */
package com.zalmevio.shangyantong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.debug.activity.DebugCrashListActivity;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.api.DomainConfig;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.adapter.CacheHttpAdapter;
import com.zalmevio.weex.adapter.WXCacheManager;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-visible because the view injector assigns them directly. They stay
     * null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.debug_api_edit_text)
    TextView apiEditText;
    @InjectView(R.id.debug_mark_point_api_text)
    TextView markPointApiText;
    @InjectView(R.id.debug_mode_img)
    SwitchButton modeSwitchBtn;
    @InjectView(R.id.debug_log_switch_btn)
    SwitchButton logSwitchBtn;
    @InjectView(R.id.debug_log_mode_login)
    SwitchButton logModeLogin;
    @InjectView(R.id.debug_weex_cache)
    SwitchButton weexCache;

    @InjectView(R.id.et_debug_weex_api)
    TextView edWeexApi;
    @InjectView(R.id.et_debug_web_api)
    TextView edWebApi;

    /**
     * Set by showDomainChooser and read when an entry or custom domain is confirmed, so it names
     * the list the open dialog came from. Its values are the same strings used as preference keys
     * by the setters.
     */
    private String currentDomainType;

    /**
     * Holds the list last loaded by onClick. The chooser maps the tapped index straight into it,
     * so it must stay aligned with the titles array passed to the dialog.
     */
    private List<DomainModel> domainList;

    /**
     * 初始化布局
     */
    private void initViews() {
        // Each setup call sets its switch from stored state before attaching the listener.
        // Restoring the initial state therefore does not fire the listener and rewrite the stored
        // value.
        setupModeSwitch();
        setupLogSwitch();
        setupLoginModeSwitch();
        // Refreshing also pushes current values into other components: the mark-point refresh sets
        // the analysis logger's base url, and the api refresh updates the floating view title.
        refreshApiText();
        refreshMarkPointText();
        refreshWeexText();
        refreshWebText();

        // Defaults to on when nothing has been stored under WEEX_CACHE.
        weexCache.setChecked(PreferenceUtils
                .getBoolean(this, "WEEX_CACHE", true));
        weexCache
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Saves the choice and applies it to the cache adapter at once, so the
                        // change takes effect in the running app.
                        PreferenceUtils.putBoolean(getApplicationContext(),
                                "WEEX_CACHE", isChecked);
                        CacheHttpAdapter.setCacheEnable(isChecked);
                    }
                });
    }

    /**
     * 切换Debug环境
     *
     * @param model
     */
    private void onDomainSelected(DomainModel model) {
        // Only one branch can match, since currentDomainType holds a single key. An unknown or
        // null key leaves every setting unchanged.
        if ("API_DOMAIN".equals(currentDomainType)) {
            setApiDomain(model);
        }

        if ("MARK_POINT_DOMAIN".equals(currentDomainType)) {
            setMarkPointDomain(model);
        }

        if ("WEEX_DOMAIN".equals(currentDomainType)) {
            // Only a model titled exactly "线上" selects the default update domain. Every other
            // title, including a custom "自定义" entry, selects the test update domain.
            if ("线上".equals(model.title)) {
                WXCacheManager.getInstance().setHotUpdateUrl(
                        DomainConfig.getDefaultUpdateDomain().url);
            } else {
                WXCacheManager.getInstance().setHotUpdateUrl(
                        DomainConfig.getTestUpdateDomain().url);
            }
            // The cache is cleared after the hot update url changes, so pages cached from the
            // previous domain are not reused.
            WXCacheManager.getInstance().clearCache();
            setWeexDomain(model);
        }

        if ("WEB_DOMAIN".equals(currentDomainType)) {
            setWebDomain(model);
        }
    }

    /**
     * 自定义api域名
     *
     * @param api
     */
    private void showCustomApiDialog(String api) {
        final Dialog dialog = new Dialog(this, R.style.TranslucentNoTitle);
        dialog.setContentView(R.layout.debug_custom_api_dialog_layout);
        final EditText editText = (EditText) dialog
                .findViewById(R.id.custom_api_et);
        editText.setText(api);
        editText.setSelection(editText.getText().length());
        TextView confirm = (TextView) dialog
                .findViewById(R.id.custom_api_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and must begin with http, which also admits https. On
                // rejection the dialog stays open for correction.
                if (!editText.getText().toString().trim().startsWith("http")) {
                    showToast("Domain 错误");
                    return;
                }

                DomainModel model = new DomainModel();
                model.title = "自定义";
                model.url = editText.getText().toString().trim();
                model.domainType = DomainType.LOCAL;
                // Routing through onDomainSelected applies the custom model to whichever domain
                // type opened the chooser.
                onDomainSelected(model);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * api 域名选择
     *
     * @param listKey     KEY
     * @param title       标题
     * @param entriyArray 数据
     */
    private void showDomainChooser(String listKey, String title,
                                   String[] entriyArray) {
        currentDomainType = listKey;
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(entriyArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last entry of every list acts as the custom option. With three
                        // entries, tapping index 2 opens the custom dialog prefilled with the
                        // first entry's url, while indices 0 and 1 apply their models directly.
                        if (which + 1 == domainList.size()) {
                            showCustomApiDialog(domainList.get(0).url);
                            return;
                        }
                        DomainModel model = domainList.get(which);
                        onDomainSelected(model);
                    }
                }).create().show();
    }

    /**
     * 登录模式开关
     */
    private void setupLoginModeSwitch() {
        logModeLogin.setChecked(PreferenceUtils.getBoolean(DebugActivity.this,
                "mode_login_switch", false));
        logModeLogin
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        PreferenceUtils.putBoolean(DebugActivity.this,
                                "mode_login_switch", isChecked);
                    }
                });
    }

    /**
     * 行为域名配置
     */
    private void setMarkPointDomain(DomainModel model) {
        showToast("MarkPoint domain 已修改");
        // The shared static value is replaced before the refresh below, so the refresh reads the
        // new url and the logger base url follows it.
        ApiUrls.markPointDomain = model;
        PreferenceUtils.putString(DebugActivity.this,
                "MARK_POINT_DOMAIN", JsonHelper.toJson(model));
        refreshMarkPointText();
    }

    /**
     * debug开关
     */
    private void setupModeSwitch() {
        modeSwitchBtn.setChecked(DebugManager.getInstance().isDebugMode());
        modeSwitchBtn
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Debug mode and analytics are toggled together. The floating view, if one
                        // exists, is retitled with the current api domain title.
                        DebugManager.getInstance().setDebugMode(isChecked);
                        Analytics.setEnabled(isChecked);
                        if (DebugManager.getInstance().getFloatView() != null) {
                            DebugManager.getInstance().getFloatView()
                                    .setDomainTitle(ApiUrls.apiDomain.title);
                        }
                    }
                });
    }

    /**
     * api域名配置
     */
    private void setApiDomain(DomainModel model) {
        showToast("api domain 已修改");
        ApiUrls.apiDomain = model;
        PreferenceUtils.putString(DebugActivity.this,
                "API_DOMAIN", JsonHelper.toJson(model));
        refreshApiText();
    }

    private void setupLogSwitch() {
        logSwitchBtn.setChecked(DebugManager.getInstance().isConsoleEnabled());
        // Called explicitly because the listener is attached after setChecked, so it does not sync
        // the logger for the initial state.
        AnalysisLogger.setEnabled(DebugManager.getInstance().isConsoleEnabled());
        logSwitchBtn
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        DebugManager.getInstance().setConsoleEnabled(isChecked);
                        AnalysisLogger.setEnabled(isChecked);
                    }
                });
    }

    /**
     * weex域名配置
     */
    private void setWeexDomain(DomainModel model) {
        showToast("weex domain 已修改");
        ApiUrls.weexDomain = model;
        PreferenceUtils.putString(DebugActivity.this,
                "WEEX_DOMAIN", JsonHelper.toJson(model));
        refreshWeexText();
    }

    /**
     * web域名配置
     */
    private void setWebDomain(DomainModel model) {
        showToast("web domain 已修改");
        ApiUrls.webDomain = model;
        PreferenceUtils.putString(DebugActivity.this,
                "WEB_DOMAIN", JsonHelper.toJson(model));
        refreshWebText();
    }

    /**
     * 刷新行为域名
     */
    private void refreshMarkPointText() {
        DomainModel model = ApiUrls.markPointDomain;
        markPointApiText.setText(model.url);
        // The log service path is appended to the domain url as is, with no separator added.
        AnalysisLogger.setBaseUrl(ApiUrls.markPointDomain.url + ApiUrls.logServicePath);
    }

    /**
     * 刷新api域名
     */
    private void refreshApiText() {
        DomainModel model = ApiUrls.apiDomain;
        apiEditText.setText(model.url);
        // The floating view may be absent, so its title is updated only when it exists.
        if (DebugManager.getInstance().getFloatView() != null) {
            DebugManager.getInstance().getFloatView()
                    .setDomainTitle(model.title);
        }

    }

    /**
     * 刷新weex域名
     */
    private void refreshWeexText() {
        DomainModel model = ApiUrls.weexDomain;
        edWeexApi.setText(model.url);
    }

    /**
     * 刷新web域名
     */
    private void refreshWebText() {
        DomainModel model = ApiUrls.webDomain;
        edWebApi.setText(model.url);
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen the same way as the title bar's left button, which also calls
        // finish(4).
        this.finish(4);
    }

    @OnClick({
            R.id.switch_api_layout,
            R.id.debug_crash,
            R.id.debug_switch_mark_point_api_layout,
            R.id.tv_basic_info,  // 基本信息采集
            R.id.tv_weex,   //  打开weex
            R.id.rl_switch_weex_domain,  //  切换weex域名
            R.id.rl_switch_web_domain //  切换web域名
    })
    @Override
    public void onClick(View v) {
        // Hides the keyboard before any clicked action opens a dialog or screen.
        hideKeyboard(apiEditText);
        switch (v.getId()) {
            case R.id.switch_api_layout:
                // Switching the api domain is refused while a user is logged in. The other domain
                // switches have no such check.
                if (UserAccountManager.getInstance().isLoggedIn()) {
                    showToast("请退出登录后再切换环境");
                    return;
                }

                domainList = DomainConfig.getApiDomains();
                // A null list is replaced by an empty one, so the title array and chooser still
                // work and show a dialog with no entries.
                if (domainList == null) {
                    domainList = new ArrayList<DomainModel>();
                }
                // Titles are copied in list order, so a dialog index equals the list index.
                String[] entriyArray = new String[domainList.size()];
                for (int i = 0; i < domainList.size(); i++) {
                    entriyArray[i] = domainList.get(i).title;
                }
                showDomainChooser("API_DOMAIN", "API 切换", entriyArray);
                break;
            case R.id.debug_crash:
                startActivity(new Intent(DebugActivity.this,
                        DebugCrashListActivity.class));
                break;
            case R.id.debug_switch_mark_point_api_layout:  //  行为域名
                domainList = DomainConfig.getTraceDomains();
                if (domainList == null) {
                    domainList = new ArrayList<DomainModel>();
                }
                String[] markEntryArray = new String[domainList.size()];
                for (int i = 0; i < domainList.size(); i++) {
                    markEntryArray[i] = domainList.get(i).title;
                }
                showDomainChooser("MARK_POINT_DOMAIN", "MarkPoint 切换", markEntryArray);
                break;
            case R.id.tv_basic_info: //  信息采集
                startActivity(new Intent(DebugActivity.this, BasicInfoActivity.class));
                break;
            case R.id.tv_weex://  跳转weex 页面
                Intent weexDemoIntent = new Intent(DebugActivity.this,
                        WeexActivity.class);
                // Opens the weex screen with a fixed test page path.
                weexDemoIntent.putExtra("url", "test/page1.weex.js");
                startActivity(weexDemoIntent);
                break;
            case R.id.rl_switch_weex_domain://  weex域名
                domainList = DomainConfig.getWeexDomains();
                if (domainList == null) {
                    domainList = new ArrayList<DomainModel>();
                }
                String[] markWeexArray = new String[domainList.size()];
                for (int i = 0; i < domainList.size(); i++) {
                    markWeexArray[i] = domainList.get(i).title;
                }

                showDomainChooser("WEEX_DOMAIN", "WEEX 切换", markWeexArray);
                break;
            case R.id.rl_switch_web_domain://  web域名
                domainList = DomainConfig.getAppDomains();
                if (domainList == null) {
                    domainList = new ArrayList<DomainModel>();
                }
                String[] markWebArray = new String[domainList.size()];
                for (int i = 0; i < domainList.size(); i++) {
                    markWebArray[i] = domainList.get(i).title;
                }

                showDomainChooser("WEB_DOMAIN", "WEB 切换", markWebArray);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        // Must follow setContentView because injection looks up views in the inflated layout.
        // initViews must follow injection since it uses the injected fields.
        ButterKnife.inject(this);
        getTitleBar().setTitle("DebugActivity");
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(4);
            }
        });
        initViews();
    }
}
