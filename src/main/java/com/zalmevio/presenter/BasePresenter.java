package com.zalmevio.presenter;

/**
 * Name some presenters extend; all members are in {@link com.zalmevio.mvp.BasePresenter2}.
 */
public class BasePresenter<V> extends com.zalmevio.mvp.BasePresenter<V> {
}
