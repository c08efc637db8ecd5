/*
 * Binds an order code info widget: three strings (a code, an info line and a hint) each go to
 * their own text view, and a fourth text view is reached only by id. setCodeValue(),
 * setInfoValue() and setHintValue() store the value, OR in bits 1, 2 and 4, notify observers and
 * schedule a rebind. executeBindings() snapshots the three strings and rewrites only the views
 * whose own bit, or the full-rebind bit 8, is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class WidgetOrderCodeInfoBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final TextView codeHintView;
    private String codeValue;
    private String infoValue;
    private String hintValue;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView hintView;
    private final TextView codeView;
    private final TextView infoView;

    public WidgetOrderCodeInfoBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root at 0, hint 1, code 2 and info 3 found by tag, and the code hint
        // view at 4 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView = (TextView) bindings[1];
        this.hintView.setTag(null);
        this.codeView = (TextView) bindings[2];
        this.codeView.setTag(null);
        this.infoView = (TextView) bindings[3];
        this.infoView.setTag(null);
        this.codeHintView = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_code_hint, 4);
    }

    public static WidgetOrderCodeInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/widget_order_code_info_0".equals(view.getTag())) {
            return new WidgetOrderCodeInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setCodeValue(String codeValue) {
        // The value is stored before the flag is raised, so the scheduled pass reads it.
        this.codeValue = codeValue;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.codeValue);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and reset under the lock, so any setter that runs later in executeBindings()
        // queues another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All three fields are read even when only one bit is set; each view then decides by its
        // own mask.
        String codeValue = this.codeValue;
        String infoValue = this.infoValue;
        String hintValue = this.hintValue;
        // Mask 12 is the hint bit 4 plus bit 8. After only setHintValue(), the flags are 4: 12 & 4
        // = 4 updates the hint, while 9 & 4 and 10 & 4 are 0.
        if ((12 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, hintValue);
        }
        // Mask 9 is the code bit 1 plus bit 8.
        if ((9 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.codeView, codeValue);
        }
        // Mask 10 is the info bit 2 plus bit 8.
        if ((10 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.infoView, infoValue);
        }
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
        synchronized (this) {
            // Bit 2 is the info bit, tested through mask 10.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.infoValue);
        super.requestRebind();
    }

    public void setHintValue(String hintValue) {
        this.hintValue = hintValue;
        synchronized (this) {
            // Bit 4 is the hint bit, tested through mask 12.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.hintValue);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until the first pass, and again after any setter until
            // the next pass.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask in executeBindings(), so all three texts are reapplied.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted id casts to String, so a non-String value throws ClassCastException;
        // unknown ids return false.
        switch(variableId) {
            case BR.codeValue :
                setCodeValue((String) variable);
                return true;
            case BR.infoValue :
                setInfoValue((String) variable);
                return true;
            case BR.hintValue :
                setHintValue((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
