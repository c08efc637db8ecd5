/*
 * Binds the registration-verify screen. The constructor takes the scroll root, submit button, hint
 * text, code layout, password layout and both password fields from the inflated tree. The only
 * variable is a click listener: setClickListener marks bit 1, invalidateAll sets bit 2, and
 * executeBindings attaches the listener to the submit button whenever either bit is set. The other
 * views carry no binding logic and are exposed for the caller to drive directly.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ActivityRegisterVerifyBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ClearEditText passwordEdit;
    public final ClearEditText repasswordEdit;
    public final VerticalLineLayout passwordLayout;
    public final TextView hintText;
    public final FrameLayout verifyCodeLayout;

    private final ScrollView rootScroll;
    private final Button submitButton;
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1L;


    public ActivityRegisterVerifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slot 0 (root) and slot 1 (submit button) are tagged views, and slots 2 to 6
        // come from the ID table below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.passwordEdit = (ClearEditText) bindings[5];
        this.repasswordEdit = (ClearEditText) bindings[6];
        this.passwordLayout = (VerticalLineLayout) bindings[4];
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.submitButton = (Button) bindings[1];
        // Only the two tagged slots have their binding tags cleared; views from the ID table keep
        // theirs.
        this.submitButton.setTag(null);
        this.verifyCodeLayout = (FrameLayout) bindings[3];
        this.hintText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_register_one_verify_base_hint, 2);
        sViewsWithIds.put(R.id.register_one_verify_code_layout, 3);
        sViewsWithIds.put(R.id.ll_register_password, 4);
        sViewsWithIds.put(R.id.et_register_password, 5);
        sViewsWithIds.put(R.id.et_register_repassword, 6);
    }

    public static ActivityRegisterVerifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including an untagged one, is rejected
        // with a RuntimeException.
        if (!"layout/activity_register_verify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRegisterVerifyBinding(bindingComponent, view);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies observers under BR.clickListener.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and reset share one lock with the setter, so a listener set during this
            // pass leaves bit 1 for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 covers both a new listener (bit 1) and a full invalidation (bit 2); a null
        // listener removes any previous one.
        if ((dirtyFlags & 3L) != 0L) {
            this.submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone, which the mask 3 check still catches, so the first pass applies
            // the listener even when none has been set (null).
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Any other id returns false; a value that is not a listener fails the cast.
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
