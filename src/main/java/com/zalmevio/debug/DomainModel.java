/*
 * Holds one choice of server: a display title, a URL and a domainType, which the two-argument
 * constructor leaves null.
 */
package com.zalmevio.debug;

/**
 * 一个可切换的服务器地址，以JSON保存在偏好设置里（API_DOMAIN 等）
 */
public class DomainModel {

    public String title;
    public String url;
    public DomainType domainType;

    public DomainModel() {
    }

    public DomainModel(String title, String url) {
        this(title, url, null);
    }

    public DomainModel(String title, String url, DomainType domainType) {
        this.title = title;
        this.url = url;
        this.domainType = domainType;
    }
}
