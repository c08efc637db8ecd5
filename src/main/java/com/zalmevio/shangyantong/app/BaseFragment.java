/*
 * Base fragment that hosts an optional presenter and forwards its own lifecycle to it in the same
 * order as BaseActivity2. It reaches the app's API service through the application singleton.
 * Loading, content and failed states work through the host screen's progress dialog plus one
 * optional failed view. onPageShown fires both when the fragment resumes while visible and when a
 * hidden, resumed fragment is shown again.
 */
package com.zalmevio.shangyantong.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.utils.PermissionUtils;
import com.zalmevio.shangyantong.utils.ToastUtils;

import java.util.List;

/**
 * Base of the app's fragments: network service, toasts, links, child fragments, a loading-failed
 * view, and an optional presenter (from newPresenter() or getPresenter()) that gets this fragment
 * as its view and follows its lifecycle.
 */
public class BaseFragment extends Fragment implements PermissionUtils.PermissionCallback {

    protected BasePresenter2 presenter;
    private View loadingFailedView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newPresenter is tried first; the base getPresenter returns the still-null field, so it
        // helps only when a subclass overrides it.
        BasePresenter2 created = newPresenter();
        if (created == null) {
            created = getPresenter();
        }
        presenter = created;
        if (presenter != null) {
            // The presenter gets this fragment as its view in onCreate, before any view hierarchy
            // exists.
            presenter.attachView(this);
        }
    }

    protected BasePresenter2 newPresenter() {
        return null;
    }

    public BasePresenter2 getPresenter() {
        return presenter;
    }

    public ApiService getApiService() {
        // getRequestManager and getRequestService both return this same service.
        return AppContext.getInstance().getApiService();
    }

    public ApiService getRequestManager() {
        return getApiService();
    }

    public ApiService getRequestService() {
        return getApiService();
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the fragment is detached, and throws ClassCastException when the host
        // is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public void showToast(String message) {
        // Nothing is shown when the fragment is detached or the message is null or empty.
        if (getActivity() != null && message != null && message.length() > 0) {
            ToastUtils.show(getActivity(), message);
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Opens a scheme or web link through the host screen. */
    public void openUrl(String url) {
        // When the host is not a titlebar BaseActivity or the fragment is detached, the link is
        // ignored; instanceof is false for null.
        if (getActivity() instanceof com.zalmevio.titlebar.BaseActivity) {
            ((com.zalmevio.titlebar.BaseActivity) getActivity()).startActivity(url);
        }
    }

    public void startActivityWithAnim(Intent intent, int requestCode, int animType) {
        // The activity is started from the fragment, so the result returns to this fragment's
        // onActivityResult. The animation is applied afterwards, and only on a titlebar host.
        startActivityForResult(intent, requestCode);
        if (getActivity() instanceof com.zalmevio.titlebar.BaseActivity) {
            ((com.zalmevio.titlebar.BaseActivity) getActivity()).applyStartAnimation(animType);
        }
    }

    // ---- child fragments ----

    public void replaceFragment(int containerId, BaseFragment fragment, boolean addToBackStack) {
        // The child manager keeps these fragments nested inside this one, so they come and go with
        // it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // The commit goes through even after state was saved; in that case the change may be lost
        // when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(BaseFragment fragment) {
        if (fragment != null) {
            // A null fragment is ignored.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    // ---- loading states: the host's progress dialog and a failed view with a retry click ----

    public void setLoadingFailedView(View failedView, final OnLoadingFailedClickListener listener) {
        // A null view is stored too, which makes the show methods skip the failed view. A view set
        // earlier keeps its old listener and visibility.
        loadingFailedView = failedView;
        if (failedView != null) {
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener leaves the view clickable with no effect.
                    if (listener != null) {
                        listener.OnLoadingFailedClick();
                    }
                }
            });
        }
    }

    public void showLoadingView() {
        // The failed view is hidden before the dialog opens, so the two are never shown together.
        if (loadingFailedView != null) {
            loadingFailedView.setVisibility(View.GONE);
        }
        setLoading(true);
    }

    public void showContentView() {
        setLoading(false);
        if (loadingFailedView != null) {
            loadingFailedView.setVisibility(View.GONE);
        }
    }

    public void showFailedView() {
        setLoading(false);
        if (loadingFailedView != null) {
            loadingFailedView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoading(boolean loading) {
        // On a host that is not a titlebar BaseActivity, or while detached, nothing happens.
        if (getActivity() instanceof com.zalmevio.titlebar.BaseActivity) {
            com.zalmevio.titlebar.BaseActivity host = (com.zalmevio.titlebar.BaseActivity) getActivity();
            if (loading) {
                host.showProgressDialog(true);
            } else {
                host.dismissProgressDialog();
            }
        }
    }

    public void showLoading() {
        // Unlike showLoading(boolean), this variant also hides the failed view.
        showLoadingView();
    }

    public void showLoading(boolean cancelable) {
        setLoading(true);
    }

    public void showProgress(boolean cancelable) {
        setLoading(true);
    }

    public void hideProgress() {
        setLoading(false);
    }

    public void hideLoading() {
        setLoading(false);
    }

    public void dismissLoading() {
        setLoading(false);
    }

    public String getErrorMessage() {
        return getString(com.zalmevio.sytlilly.R.string.network_abnormity);
    }

    public void showContent() {
        showContentView();
    }

    public void showEmptyState() {
        // No separate empty view exists, so an empty result looks like loaded content.
        showContentView();
    }

    public void showError(int errorCode, String error, String msg) {
        // The failed view shows, and msg is toasted only when it is non-empty.
        showFailedView();
        showToast(msg);
    }

    public String getKeyword() {
        // Default for fragments without a search field.
        return "";
    }

    public void clearInput() {
    }

    /** Called each time this page comes into view. */
    public void onPageShown() {
    }

    // ---- lifecycle ----

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onAttach();
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // A fragment that resumes while hidden does not report itself as shown; onHiddenChanged
        // reports it once it is shown.
        if (!isHidden()) {
            onPageShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a resumed fragment reports, so a show event during start-up waits for onResume.
        if (!hidden && isResumed()) {
            onPageShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
            presenter.onDetach();
        }
    }

    @Override
    public void onDestroy() {
        // The same teardown order as BaseActivity2, before super.onDestroy.
        if (presenter != null) {
            presenter.cancelRequests();
            presenter.detachView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    // ---- permissions ----

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionUtils with this fragment as the callback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
