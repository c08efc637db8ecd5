/*
 * Base screen that the app's activities extend. It builds a title bar in onCreate and then offers
 * helpers that subclasses call during their lifecycle. Many public names are aliases that lead
 * into a few working methods: one lazily built ProgressDialog, one QCLoadingView found through
 * initLoadingView, one tracked custom AlertDialog, callPhone, and createUrlIntent for links. The
 * navigation helpers start or finish first and then pick a transition from an integer code.
 * Permission results pass through PermissionUtils back to this activity, which hands them to its
 * fragments, and onDestroy closes both dialogs before the window goes.
 */
package com.zalmevio.titlebar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.zalmevio.network.service.ApiService;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.PermissionUtils;
import com.zalmevio.shangyantong.utils.ToastUtils;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen of the app: title bar, network service, toasts, keyboard, progress dialog, loading
 * view, dialogs, the service line, and the animated start and finish forms.
 * <p>
 * Animation codes, for start: 0 push, 1 present, 2 fade, 3 back to a previous screen; for finish:
 * 1 fade, 2 fade, 3 pop, 4 dismiss. Other values keep the system transition.
 */
public class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionCallback {

    public static final String SERVICE_PHONE = "400-000-0000";

    private TitleBar titleBar;
    private ProgressDialog progressDialog;
    /**
     * The one custom dialog this screen tracks. showCustomDialog replaces it, and
     * dismissCustomDialog closes it and sets it back to null.
     */
    private AlertDialog customDialog;
    /**
     * Null until initLoadingView finds the view. Every loading-view helper does nothing while it
     * is null.
     */
    protected QCLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar asks for its window feature, so it is made before any content is set.
        titleBar = initTitleBar();
        // Only a style 1 bar gets its left button wired to onBackPressed. A subclass whose
        // initTitleBar returns null gets no bar, and getTitleBar then returns null.
        if (titleBar != null && titleBar.getStyle() == 1) {
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Override to choose another style, or return null to have no title bar.
     */
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 1);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** The name under which this screen is reported to the analytics. */
    public String getPageName() {
        // WXBaseActivity also passes this value as the page name when it renders a Weex bundle.
        return getClass().getSimpleName();
    }

    public ApiService getApiService() {
        return AppContext.getInstance().getApiService();
    }

    /** The root view that setContentView installed. */
    public View getContentLayout() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Before any content is set, the content frame itself is returned instead of its first
        // child.
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    // ---- messages and keyboard ----

    public void showToast(String message) {
        // Null or empty messages are dropped, so callers can pass a server message without
        // checking it.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view falls back to the focused view. With no focus, nothing happens.
        View target = view != null ? view : getCurrentFocus();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // If no view has focus, the call does nothing.
        showKeyboard(getCurrentFocus());
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first so that the soft keyboard has a view to type into.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- progress dialog: every name below shows or hides the one dialog ----

    public void showProgressDialog(boolean cancelable, String hint) {
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the call is ignored then.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused. Later calls only update its cancelable flag and
        // message, so repeated calls never stack several dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setCancelable(cancelable);
        // A null or empty hint falls back to the default loading text.
        progressDialog.setMessage(TextUtils.isEmpty(hint) ? "加载中..." : hint);
        // A dialog that is already showing just takes the new message and is not shown again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * With no arguments the dialog is cancelable and shows the default text.
     */
    public void showProgressDialog() {
        showProgressDialog(true, null);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(cancelable, null);
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever built or it is already hidden. The dialog object is
        // kept for the next show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showLoading(boolean cancelable) {
        showProgressDialog(cancelable, null);
    }

    public void showLoading(boolean cancelable, String hint) {
        showProgressDialog(cancelable, hint);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showLoadingDialog(boolean cancelable) {
        showProgressDialog(cancelable, null);
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void showProgress(boolean cancelable) {
        showProgressDialog(cancelable, null);
    }

    public void showProgress() {
        showProgressDialog(true, null);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * Loading true shows a dialog that the user cannot cancel with the back key.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            showProgressDialog(false, null);
        } else {
            dismissProgressDialog();
        }
    }

    // ---- loading view (a QCLoadingView in the layout) ----

    public void initLoadingView(int viewId, OnLoadingFailedClickListener listener) {
        // This replaces any earlier loading view, even with null when the id is not in the layout.
        // An id that points to some other view type throws a ClassCastException here.
        loadingView = (QCLoadingView) findViewById(viewId);
        if (loadingView != null) {
            loadingView.setOnLoadingFailedClickListener(listener);
        }
    }

    public void setupLoadingView(int viewId, OnLoadingFailedClickListener listener) {
        initLoadingView(viewId, listener);
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * Clears both indicators at once, so callers need not know which one was shown.
     */
    public void dismissLoading() {
        dismissLoadingView();
        dismissProgressDialog();
    }

    public void showLoadingFailedView() {
        if (loadingView != null) {
            loadingView.showLoadingFailure();
        }
    }

    public void showLoadingFailure() {
        showLoadingFailedView();
    }

    public void showErrorView() {
        showLoadingFailedView();
    }

    /** The message shown when a request failed without one of its own. */
    public String getErrorMessage() {
        // The string comes from the R class of the com.zalmevio.sytlilly package, not this one.
        return getString(com.zalmevio.sytlilly.R.string.network_abnormity);
    }

    public String getRequestFailedMessage() {
        return getErrorMessage();
    }

    public void showEmptyPage(int iconResId, String title, String desc) {
        if (loadingView != null) {
            loadingView.showLoadingEmpty(iconResId, title, desc);
        }
    }

    public void showEmptyView(int iconResId, String title, String desc) {
        showEmptyPage(iconResId, title, desc);
    }

    public void showLoading() {
        showLoadingView();
    }

    public void showContent() {
        dismissLoadingView();
    }

    /** Leaves the empty state: the loading view goes away so the results show. */
    public void showEmptyState() {
        dismissLoadingView();
    }

    /**
     * Shows the failure state, then toasts msg. A null or empty msg leaves only the failure state.
     */
    public void showError(int errorCode, String error, String msg) {
        showLoadingFailedView();
        showToast(msg);
    }

    public String getKeyword() {
        return "";
    }

    public void clearInput() {
    }

    // ---- dialogs ----

    public AlertDialog showDialog(String content, String btnText, View.OnClickListener listener) {
        return DialogUtils.showDialog(this, content, btnText, listener);
    }

    /** Content with the cancel button on the left and the confirm button on the right. */
    public AlertDialog showConfirmDialog(String content, String confirmText, View.OnClickListener confirmListener,
                                         String cancelText, View.OnClickListener cancelListener) {
        // The cancel pair goes before the confirm pair in the DialogUtils call, the reverse of
        // this method's parameter order. The leading 0 and null are passed as they are.
        return DialogUtils.showDialog(this, 0, null, content, cancelText, cancelListener, confirmText, confirmListener);
    }

    public AlertDialog showAlertDialog(String content, String confirmText, View.OnClickListener confirmListener,
                                       String cancelText, View.OnClickListener cancelListener) {
        return showConfirmDialog(content, confirmText, confirmListener, cancelText, cancelListener);
    }

    /** Content with one button. */
    public AlertDialog showAlertDialog(String content, String btnText, View.OnClickListener listener) {
        return showDialog(content, btnText, listener);
    }

    /**
     * Shows a dialog made of the given view. Each button id gets its text (when not null) and
     * listener; a button without a listener closes the dialog.
     */
    public AlertDialog showCustomDialog(View view, int okId, String okText, View.OnClickListener okListener,
                                        int cancelId, String cancelText, View.OnClickListener cancelListener) {
        // Only one custom dialog is tracked, so an earlier one is closed first.
        dismissCustomDialog();
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Buttons are bound before the view goes into the window. A button given a listener does
        // not close the dialog by itself, so that listener must dismiss it, for example through
        // dismissCustomDialog.
        bindDialogButton(dialog, view, okId, okText, okListener);
        bindDialogButton(dialog, view, cancelId, cancelText, cancelListener);
        // The content is swapped only after show, because showing the AlertDialog installs its own
        // layout first, which would otherwise replace the custom view.
        dialog.show();
        // A view can have only one parent. Detaching it here lets the same view be reused, for
        // example after an earlier dialog held it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.getWindow().setContentView(view);
        customDialog = dialog;
        return dialog;
    }

    public AlertDialog showCustomDialog(View view, int okId, View.OnClickListener okListener,
                                        int cancelId, View.OnClickListener cancelListener) {
        return showCustomDialog(view, okId, null, okListener, cancelId, null, cancelListener);
    }

    public AlertDialog showCustomDialog(View view, int okId, String okText, View.OnClickListener okListener) {
        return showCustomDialog(view, okId, okText, okListener, 0, null, null);
    }

    public AlertDialog showAlertDialog(View view, int okId, String okText, View.OnClickListener okListener) {
        return showCustomDialog(view, okId, okText, okListener);
    }

    public AlertDialog showAlertDialog(View view, int okId, String okText, View.OnClickListener okListener,
                                       int cancelId, String cancelText, View.OnClickListener cancelListener) {
        return showCustomDialog(view, okId, okText, okListener, cancelId, cancelText, cancelListener);
    }

    public AlertDialog showHintDialog(View view, int okId, View.OnClickListener okListener,
                                      int cancelId, View.OnClickListener cancelListener) {
        return showCustomDialog(view, okId, null, okListener, cancelId, null, cancelListener);
    }

    public void dismissCustomDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        // The reference is cleared even when the dialog was already hidden, for example by a
        // default button.
        customDialog = null;
    }

    public void closeDialog() {
        dismissCustomDialog();
    }

    private void bindDialogButton(final AlertDialog dialog, View view, int id, String text, View.OnClickListener listener) {
        // Id 0 means no button. An id missing from the view is also skipped.
        View button = id != 0 ? view.findViewById(id) : null;
        if (button == null) {
            return;
        }
        // Text is set only on TextView subclasses such as Button. A null text keeps the text from
        // the layout.
        if (text != null && button instanceof TextView) {
            ((TextView) button).setText(text);
        }
        // The default listener closes this dialog instance. customDialog still points to it until
        // the next show or dismissCustomDialog.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A button for the bottom action bar; the caller adds it. The last argument is its layout
     * weight.
     */
    public Button createButton(String text, int textColorRes, int backgroundRes, int weight) {
        return createBottomButton(text, textColorRes, backgroundRes, weight);
    }

    public Button createBottomButton(String text, int textColorRes, int backgroundRes, int weight) {
        Button button = new Button(this);
        // Width 0 lets the weight decide the width in a horizontal LinearLayout, so weights 1 and
        // 2 split the bar 1:2. The height is fixed at 40dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this, 40), weight);
        int margin = DensityUtil.dip2px(this, 5);
        params.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        // The size is in sp, the default unit of setTextSize.
        button.setTextSize(15);
        // A resource id of 0 keeps the default text colour or background.
        if (textColorRes != 0) {
            button.setTextColor(getResources().getColor(textColorRes));
        }
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        }
        return button;
    }

    // ---- phone ----

    public void callPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法拨打电话：" + number);
        }
    }

    /** Dials the customer service line. */
    public void callServicePhone() {
        callPhone(SERVICE_PHONE);
    }

    public void dial(String number) {
        callPhone(number);
    }

    public void dialPhone() {
        callServicePhone();
    }

    public void callContact() {
        callServicePhone();
    }

    public void callServiceTel() {
        callServicePhone();
    }

    public void callCustomerService() {
        callServicePhone();
    }

    public void dialServicePhone() {
        callServicePhone();
    }

    // ---- animated navigation ----

    public void startActivity(Intent intent, int animType) {
        // overridePendingTransition takes effect only right after startActivity or finish, so the
        // order cannot be swapped.
        startActivity(intent);
        applyStartAnimation(animType);
    }

    public void startActivityForResult(Intent intent, int requestCode, int animType) {
        startActivityForResult(intent, requestCode);
        applyStartAnimation(animType);
    }

    public void finish(int animType) {
        // The animation is applied after finish for the same reason as when starting.
        finish();
        applyFinishAnimation(animType);
    }

    /**
     * Opens a link: a "&lt;channel&gt;://..." scheme URL goes to the screen that declares it, an
     * http(s) URL is opened through the channel's "web" scheme, a Weex bundle path through its
     * "weex" scheme.
     */
    public void startActivity(String url) {
        startActivity(url, null, 0);
    }

    public void startActivity(String url, String data, int animType) {
        Intent intent = createUrlIntent(url, data);
        if (intent == null) {
            return;
        }
        try {
            // If no activity matches, the exception is thrown before any animation is applied.
            startActivity(intent, animType);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开链接");
        }
    }

    public void startActivityForResult(String url, String data, int requestCode, int animType) {
        Intent intent = createUrlIntent(url, data);
        if (intent == null) {
            return;
        }
        try {
            startActivityForResult(intent, requestCode, animType);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开链接");
        }
    }

    protected Intent createUrlIntent(String url, String data) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String target = url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            target = ClientChannel.getInstance().getChannel() + "://web?url=" + Uri.encode(url);
        } else if (Uri.parse(url).getScheme() == null) {
            // A link without a scheme is a bundle path, such as "common/payRule.weex.js".
            target = ClientChannel.getInstance().getChannel() + "://weex?url=" + Uri.encode(url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // Links in the app's own scheme, including rewritten ones, are limited to this package.
        // Links in other schemes can still resolve to other apps.
        if (target.startsWith(ClientChannel.getInstance().getChannel() + "://")) {
            intent.setPackage(getPackageName());
        }
        // The data travels under the extra key "data", and it is added only when it is not null.
        if (data != null) {
            intent.putExtra("data", data);
        }
        return intent;
    }

    public void applyStartAnimation(int animType) {
        // Codes 1 and 2 fade, and code 3 slides in from the left. Code 0 and any other value keep
        // the system transition.
        switch (animType) {
            case 1:
            case 2:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 3:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    private void applyFinishAnimation(int animType) {
        // Codes 1, 2 and 4 fade, and code 3 slides in from the left.
        switch (animType) {
            case 1:
            case 2:
            case 4:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 3:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    // ---- permissions ----

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets this activity as the callback, so results come back through
        // onPermissionsGranted and onPermissionsDenied below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** Fragments ask through their screen, so the answer is handed on to them. */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Every fragment that implements the callback gets every result, whichever fragment asked.
        // Fragments must filter by requestCode.
        for (PermissionUtils.PermissionCallback fragment : permissionFragments()) {
            fragment.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (PermissionUtils.PermissionCallback fragment : permissionFragments()) {
            fragment.onPermissionsDenied(requestCode, perms);
        }
    }

    private List<PermissionUtils.PermissionCallback> permissionFragments() {
        List<PermissionUtils.PermissionCallback> callbacks = new ArrayList<>();
        // Only fragments of this activity's manager are included, not nested child fragments. A
        // null list gives no callbacks.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof PermissionUtils.PermissionCallback) {
                    callbacks.add((PermissionUtils.PermissionCallback) fragment);
                }
            }
        }
        return callbacks;
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before super.onDestroy so that their windows do not outlive the
        // activity window.
        dismissProgressDialog();
        dismissCustomDialog();
        super.onDestroy();
    }
}
