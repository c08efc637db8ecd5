/*
 * Wraps one row of an invoice-title list, finding a title text, a choice-status image and a
 * divider view once and keeping them as fields. The constructor fills four slots via mapBindings
 * using the static id table, with slot 0 for the root. It then tags the root with this binding and
 * marks it dirty. Binding passes only clear the mask, as no variables or observable fields exist.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

public class ItemInvoiceTitleBinding extends ViewDataBinding {

    public final ImageView ivChoiceStatus;
    public final TextView tvInvoiceTitle;
    public final View viewItemLine;
    private final LinearLayout rootLayout;
    /**
     * Dirty mask shared by hasPendingBindings, invalidateAll and executeBindings; all three touch
     * it inside synchronized (this).
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_invoice_title, 1);
        sViewsWithIds.put(R.id.iv_choice_status, 2);
        sViewsWithIds.put(R.id.view_item_line, 3);
    }

    public ItemInvoiceTitleBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // R.id.view_item_line maps to slot 3 and is kept as a plain View, so no widget cast is
        // applied to it.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivChoiceStatus = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.tvInvoiceTitle = (TextView) bindings[1];
        this.viewItemLine = (View) bindings[3];

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemInvoiceTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_invoice_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInvoiceTitleBinding(bindingComponent, view);
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Returns false for every field id, since the constructor registered 0 observable fields.
        return false;
    }
}
