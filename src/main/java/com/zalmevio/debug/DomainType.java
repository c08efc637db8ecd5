/*
 * Three plain constants with no fields or behavior of their own.
 */
package com.zalmevio.debug;

/**
 * 切换域名,包括dev,online地址,调试时使用
 */
public enum DomainType {
    DEV, ONLINE, LOCAL
}
