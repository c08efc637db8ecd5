/*
 * Defines the fixed choices of server environment for each service (API, trace, weex, update and
 * web) as DomainModel constants, plus one shared custom entry whose url is empty. The getOnline*
 * methods supply ApiUrls with its fallbacks when no stored domain is usable. The get*Domains
 * methods build each service's list of choices on first call and return that same list afterwards.
 * The custom entry always comes last. The update service has no list, only single getters.
 */
package com.zalmevio.shangyantong.api;

import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;

import java.util.Arrays;
import java.util.List;

public class DomainConfig {

    //自定义
    private static final DomainModel customDomain = new DomainModel("自定义", "", DomainType.LOCAL);

    //api_domain
    private static final DomainModel onlineApiDomain = new DomainModel("线上", "https://api.app.example");
    /**
     * These are reachable only through getApiDomains; only the online API domain has its own
     * getter.
     */
    private static final DomainModel preApiDomain = new DomainModel("预发布", "http://api.pre.example");
    private static final DomainModel devApiDomain = new DomainModel("开发", "http://api.dev.example");
    private static final DomainModel qaApiDomain = new DomainModel("测试qa", "http://api.qa.example");
    private static final DomainModel qbApiDomain = new DomainModel("测试qb", "http://qb.example/api3");


    //record_domain
    private static final DomainModel onlineTraceDomain = new DomainModel("线上", "http://trace.app.example");
    private static final DomainModel preTraceDomain = new DomainModel("预发布", "http://trace.pre.example:8888");
    private static final DomainModel devTraceDomain = new DomainModel("开发", "http://trace.dev.example:8098");


    // weex_domain
    private static final DomainModel onlineWeexDomain = new DomainModel("线上", "http://weex.oss.example/product/app/", DomainType.ONLINE);
    /**
     * Unlike most entries, both weex domains pass a DomainType explicitly; the type that the
     * two-argument constructor assigns is decided in DomainModel.
     */
    private static final DomainModel testWeexDomain = new DomainModel("测试", "http://weex.oss.example/daily/app/", DomainType.DEV);


    // update_domain
    private static final DomainModel onlineUpdateDomain = new DomainModel("线上", "http://admin.vendor.example/api/update/app");
    /**
     * Reachable only through getTestUpdateDomain; getDefaultUpdateDomain returns the online entry
     * instead.
     */
    private static final DomainModel testUpdateDomain = new DomainModel("测试", "http://admin.dev.vendor.example/api/update/app");

    // web_domain
    private static final DomainModel onlineAppDomain = new DomainModel("线上", "http://static.app.example/");
    /**
     * getAppDomains lists the test entry before this one, which reverses the field order here.
     */
    private static final DomainModel preAppDomain = new DomainModel("预发布", "http://static.pre.example/");
    private static final DomainModel testAppDomain = new DomainModel("测试", "http://static.qa.example/");


    /**
     * Each list is null until its getter first runs and is then reused. Arrays.asList gives
     * fixed-size lists, so add or remove on them throws UnsupportedOperationException.
     */
    private static List<DomainModel> apiDomainList;
    private static List<DomainModel> traceDomainList;
    private static List<DomainModel> weexDomainList;
    private static List<DomainModel> appDomainList;

    public static DomainModel getOnlineApiDomain() {
        return onlineApiDomain;
    }

    /**
     * Every call after the first returns the same list instance, holding the same constant objects
     * declared above.
     */
    public static List<DomainModel> getApiDomains() {
        if (apiDomainList == null) {
            apiDomainList = Arrays.asList(createApiDomains());
        }
        return apiDomainList;
    }

    public static DomainModel getOnlineUpdateDomain() {
        return onlineUpdateDomain;
    }

    public static DomainModel getTestUpdateDomain() {
        return testUpdateDomain;
    }

    /**
     * Returns the same object as getOnlineUpdateDomain.
     */
    public static DomainModel getDefaultUpdateDomain() {
        return onlineUpdateDomain;
    }


    public static DomainModel getOnlineTraceDomain() {
        return onlineTraceDomain;
    }

    public static List<DomainModel> getTraceDomains() {
        if (traceDomainList == null) {
            traceDomainList = Arrays.asList(createTraceDomains());
        }
        return traceDomainList;
    }

    public static DomainModel getOnlineWeexDomain() {
        return onlineWeexDomain;
    }

    public static List<DomainModel> getWeexDomains() {
        if (weexDomainList == null) {
            weexDomainList = Arrays.asList(createWeexDomains());
        }
        return weexDomainList;
    }


    public static DomainModel getOnlineAppDomain() {
        return onlineAppDomain;
    }

    public static List<DomainModel> getAppDomains() {
        if (appDomainList == null) {
            appDomainList = Arrays.asList(createAppDomains());
        }
        return appDomainList;
    }


    /**
     * Every create method ends with the same customDomain instance, so one object is shared by all
     * four lists.
     */
    private static DomainModel[] createApiDomains() {
        return new DomainModel[]{onlineApiDomain, preApiDomain, devApiDomain, qaApiDomain, qbApiDomain, customDomain};
    }

    private static DomainModel[] createWeexDomains() {
        return new DomainModel[]{onlineWeexDomain, testWeexDomain, customDomain};
    }

    private static DomainModel[] createTraceDomains() {
        return new DomainModel[]{onlineTraceDomain, preTraceDomain, devTraceDomain, customDomain};
    }

    private static DomainModel[] createAppDomains() {
        // Order is online, test, pre, custom; that order is what the list getter exposes.
        return new DomainModel[]{onlineAppDomain, testAppDomain, preAppDomain, customDomain};
    }
}
