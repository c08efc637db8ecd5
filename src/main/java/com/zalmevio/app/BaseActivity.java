package com.zalmevio.app;

/**
 * Name under which some callers reach the base screen; all members are in
 * {@link com.zalmevio.titlebar.BaseActivity}.
 */
public class BaseActivity extends QCActivity {
}
