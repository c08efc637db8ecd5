package com.zalmevio.shangyantong.app;

/**
 * Name under which some screens extend the presenter screen; all members are in
 * {@link BaseActivity2}.
 */
public class MvpActivity extends BaseMvpActivity {
}
