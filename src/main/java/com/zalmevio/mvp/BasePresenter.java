package com.zalmevio.mvp;

/**
 * Name most presenters extend; all members are in {@link BasePresenter2}.
 */
public class BasePresenter<V> extends BasePresenter2<V> {
}
