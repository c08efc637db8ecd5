package com.zalmevio.shangyantong.app;

import com.zalmevio.mvp.BasePresenter2;

/**
 * Name under which some screens extend the presenter screen; all members are in
 * {@link BaseActivity2}.
 */
public class BaseMvpActivity extends BaseActivity2<BasePresenter2> {
}
