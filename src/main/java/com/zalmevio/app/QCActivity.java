package com.zalmevio.app;

/**
 * Name under which some widgets reach the base screen; all members are in
 * {@link com.zalmevio.titlebar.BaseActivity}.
 */
public class QCActivity extends com.zalmevio.titlebar.BaseActivity {
}
