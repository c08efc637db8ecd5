/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package com.zalmevio.framework.adapter;

/**
 * Receives one loaded page of data; clear is true when the page replaces what is shown.
 */
public interface DataCallback<T> {
    void setData(T data, boolean clear);
}
