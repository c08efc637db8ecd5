/*
 * Holds the base domains the app talks to and the relative paths of its passport and order
 * endpoints. On first use of the class, the static block fills four DomainModel fields. Each one
 * is parsed from JSON stored under a preference key, and DomainConfig's fixed online default
 * replaces it when parsing gives null or a model with an empty url. resolveUrl turns the relative
 * path constants into full URLs by prefixing apiDomain.url. The domains are read once, so a later
 * change to the stored preference is not seen unless something reassigns these public fields.
 */
package com.zalmevio.shangyantong.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalmevio.debug.DomainModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.utils.PreferenceUtils;

public class ApiUrls {

    /**
     * Public and non-final, so other code can replace them after loading; resolveUrl reads
     * apiDomain on every call, so a replacement takes effect at once.
     */
    public static DomainModel apiDomain;
    public static DomainModel weexDomain;
    public static DomainModel markPointDomain;
    public static DomainModel webDomain;


    /**
     * The path already carries a query string, so any further parameters must be joined with &
     * rather than ?.
     */
    public static String logServicePath = "/logdata/logservice/dolog?type=shangyantong";


    /**
     * The final paths below are built from these prefixes once, during class initialisation;
     * reassigning a prefix later does not change them, e.g. loginOutPath stays
     * "/passport/loginOut".
     */
    public static String javaPath = "/java";
    public static String passportPath = "/passport";

    public static final String loginOutPath = passportPath + "/loginOut";
    public static final String pswdCodePath = passportPath + "/pswdCode";
    public static final String getCodePath = passportPath + "/getCode";
    public static final String checkVerifyCodePath = passportPath + "/checkVerifyCode";
    public static final String registerPath = passportPath + "/register";

    public static final String sendEmailPath = passportPath + "/sendEmail";
    public static final String changePhonePath = passportPath + "/changePhone";
    public static final String authenticationPath = passportPath + "/authentication";
    public static final String changePawdPath = passportPath + "/changePawd";
    public static final String getUserInfoPath = passportPath + "/getUserInfo";


    /**
     * Through resolveUrl each becomes apiDomain.url followed by the path, e.g. orderListPath gives
     * apiDomain.url + "/java/offstaff/orderlist".
     */
    public static final String confirmOrderPath = javaPath + "/offstaff/confirmOrder";
    public static final String orderListPath = javaPath + "/offstaff/orderlist";
    public static final String cancelOrderPath = javaPath + "/offstaff/cancelOrder";
    public static final String orderDetailPath = javaPath + "/offstaff/orderDetail";

    public static final String resendEmailPath = javaPath + "/offstaff/resendEmail";
    public static final String configurationPath = javaPath + "/offstaff/configuration";

    static {
        // Needs AppContext.getInstance() to already return a Context, because every loader reads
        // preferences through it.
        apiDomain = loadApiDomain();
        markPointDomain = loadMarkPointDomain();
        weexDomain = loadWeexDomain();
        webDomain =loadWebDomain();
    }

    /**
     * Reads the JSON under API_DOMAIN, defaulting to an empty string when unset, and falls back to
     * the online API domain when parsing yields null or an empty url; the three loaders below
     * follow the same pattern with their own key and default.
     */
    private static DomainModel loadApiDomain() {
        Context context = AppContext.getInstance();
        String destString = PreferenceUtils.getString(context, "API_DOMAIN", "");
        DomainModel domainModel = JsonHelper.parse(destString, DomainModel.class);
        if (domainModel == null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getOnlineApiDomain();
        }
        return domainModel;
    }

    public static String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            if (url.startsWith("//")) {
                return "http:" + url;
            } else {
                return apiDomain.url + url;
            }
        }
    }

    /**
     * Stored under MARK_POINT_DOMAIN, with the online trace domain as the fallback.
     */
    private static DomainModel loadMarkPointDomain() {
        DomainModel domainModel;
        Context context = AppContext.getInstance();
        String destString = PreferenceUtils.getString(context, "MARK_POINT_DOMAIN", "");
        domainModel = JsonHelper.parse(destString, DomainModel.class);
        if (domainModel == null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getOnlineTraceDomain();
        }
        return domainModel;
    }

    private static DomainModel loadWeexDomain() {
        DomainModel domainModel;
        Context context = AppContext.getInstance();
        String destString = PreferenceUtils.getString(context, "WEEX_DOMAIN", "");
        domainModel = JsonHelper.parse(destString, DomainModel.class);
        if (domainModel == null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getOnlineWeexDomain();
        }
        return domainModel;
    }

    /**
     * Stored under WEB_DOMAIN, with DomainConfig.getOnlineAppDomain() as the fallback.
     */
    private static DomainModel loadWebDomain() {
        DomainModel domainModel;
        Context context = AppContext.getInstance();
        String destString = PreferenceUtils.getString(context, "WEB_DOMAIN", "");
        domainModel = JsonHelper.parse(destString, DomainModel.class);
        if (domainModel == null || TextUtils.isEmpty(domainModel.url)) {
            domainModel = DomainConfig.getOnlineAppDomain();
        }
        return domainModel;
    }
}
