/*
 * Exposes the icon, title, description and selected-mark views of a pay channel row as public
 * fields so callers set them directly; construction, bind() and the flag methods follow the same
 * pattern as the other bindings, with bit 1 as the only flag.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

/**
 * Binding for one pay channel row. It has no variables, so every view is reached only through its
 * id and executeBindings() changes nothing.
 */
public class ItemPayChannelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final NetworkImageView iconImage;
    public final TextView descriptionView;
    public final ImageView selectedIcon;
    public final TextView titleView;
    /**
     * Stays -1 only until the constructor's invalidateAll() sets it to 1; here only zero versus
     * non-zero matters.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public ItemPayChannelBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root at 0 found by tag, and slots 1 to 4 from sViewsWithIds in the order
        // icon, title, description, selected mark.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.iconImage = (NetworkImageView) bindings[1];
        this.selectedIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView = (TextView) bindings[3];
        this.titleView = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.iv_selected, 4);
    }

    public static ItemPayChannelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's, null included, throws, so binding the wrong
        // layout fails at once.
        if ("layout/item_pay_channel_0".equals(view.getTag())) {
            return new ItemPayChannelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so executeBindings() just clears the pending flags. After that, hasPendingBindings() reports
        // nothing to do.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll() and the next executeBindings().
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it makes hasPendingBindings() true and lets requestRebind()
            // run one pass.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No ids are accepted, so every call returns false.
        switch(variableId) {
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
