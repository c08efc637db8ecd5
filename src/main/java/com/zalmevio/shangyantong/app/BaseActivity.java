package com.zalmevio.shangyantong.app;

/**
 * Base of the app's screens. All members are in {@link com.zalmevio.titlebar.BaseActivity}; this
 * class is also an {@link com.zalmevio.app.BaseActivity} and a {@link com.zalmevio.app.QCActivity},
 * the other names under which callers cast a screen.
 */
public class BaseActivity extends com.zalmevio.app.BaseActivity {
}
