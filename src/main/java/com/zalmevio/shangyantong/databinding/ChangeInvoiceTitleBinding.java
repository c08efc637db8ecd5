/*
 * Binds the activity_change_invoice_title layout and attaches one click handler to its only bound
 * view, btnFirst. The variable here is BR.clickListener, set through setClickListener(), so
 * setVariable() acts only for that id. The constructor maps four slots and calls invalidateAll().
 * executeBindings() clears dirtyFlags under the lock and sets the listener when bit 0x1 or 0x2 is
 * present.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ChangeInvoiceTitleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 2 and 3 come from ids. Slot 0 is the root and slot 1 the tagged button.
        viewsWithIds.put(R.id.lv_invoice_title, 2);
        viewsWithIds.put(R.id.loading_view_invoice_title_list, 3);
    }

    public final Button btnFirst;
    public final ListView invoiceTitleList;
    /**
     * -1 at first. The constructor's invalidateAll() sets it to 0x2.
     */
    private long dirtyFlags = -1;
    public final QCLoadingView loadingView;
    private final RelativeLayout rootLayout;
    private View.OnClickListener clickHandler;

    public ChangeInvoiceTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots, indices 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.btnFirst = (Button) bindings[1];
        this.btnFirst.setTag(null);
        this.loadingView = (QCLoadingView) bindings[3];
        this.invoiceTitleList = (ListView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ChangeInvoiceTitleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any other tag, null included.
        if ("layout/activity_change_invoice_title_0".equals(view.getTag())) {
            return new ChangeInvoiceTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Stores the handler, sets bit 0x1, notifies BR.clickListener and requests a rebind, in that
     * order, so the scheduled pass sees the new value.
     */
    public void setClickListener(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x1 is the handler bit, checked in executeBindings() under mask 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    // Applies the dirty bindings to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        // Either the setter's 0x1 or invalidateAll()'s 0x2 is enough. For example, invalidateAll()
        // followed by setClickListener() leaves 0x3, and the listener is still set only once.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnFirst.setOnClickListener(clickHandler);
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        // Bit 0x2 makes the next executeBindings() rebind the button.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings() has cleared the bits.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Matches BR.clickListener only. Any other id returns false.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
