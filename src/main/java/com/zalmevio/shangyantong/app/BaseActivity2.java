/*
 * Ties a presenter to an activity's lifecycle. onCreate picks and attaches it. Each start runs
 * onAttach then onStart, and each stop runs onStop then onDetach, so the two pairs mirror each
 * other. On destroy the presenter cancels requests, drops its view and is destroyed before the
 * activity's own teardown.
 */
package com.zalmevio.shangyantong.app;

import android.os.Bundle;

import com.zalmevio.mvp.BasePresenter2;

/**
 * Base of the screens that work through a presenter. The presenter comes from the first of
 * onCreatePresenter(), createPresenter() and getPresenter() that gives one; it gets this screen as
 * its view before the subclass's onCreate goes on, follows the screen's lifecycle and is detached
 * and destroyed with it.
 */
public class BaseActivity2<P extends BasePresenter2> extends BaseActivity {

    protected P presenter;
    /** The same presenter as {@link #presenter}, under the name some screens use. */
    protected P presenter2;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hooks are tried in order, and the first non-null one wins; if a subclass overrides
        // onCreatePresenter, the other two are never asked.
        BasePresenter2 created = onCreatePresenter();
        if (created == null) {
            created = createPresenter();
        }
        if (created == null) {
            // The base getPresenter returns the field, which is still null here, so this step
            // gives a presenter only when a subclass overrides it.
            created = getPresenter();
        }
        // The cast is unchecked under erasure, so a presenter of the wrong type fails only later,
        // where it is used as P.
        presenter = (P) created;
        // presenter2 is copied once; assigning presenter later does not update it.
        presenter2 = presenter;
        if (presenter != null) {
            // This runs after super.onCreate returns, so subclass code after its own super call
            // already has an attached presenter.
            presenter.attachView(this);
        }
    }

    protected BasePresenter2 onCreatePresenter() {
        return null;
    }

    protected BasePresenter2 createPresenter() {
        return null;
    }

    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            // onAttach comes before onStart on every start, not only the first one.
            presenter.onAttach();
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
            // onDetach runs after onStop, the reverse of the start order.
            presenter.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the activity is still whole.
        if (presenter != null) {
            presenter.cancelRequests();
            presenter.detachView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public void goBack() {
        finish(4);
    }

    public void showRestrictedTip() {
        showToast("暂不支持此操作，请联系客服");
    }
}
