/*
 * Binds one restaurant list row: a LinearLayout root with name, address and state text views, all
 * found by id and exposed for the caller. No variables are bound, so the calling code sets the
 * texts itself. Each executeBindings() pass only clears the dirty flag set by invalidateAll().
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

public class RestaurantLibraryItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Name, address and state take slots 1, 2 and 3 in that order, which the casts in the
        // constructor rely on.
        sViewsWithIds.put(R.id.tv_item_restaurant_name, 1);
        sViewsWithIds.put(R.id.tv_item_restaurant_address, 2);
        sViewsWithIds.put(R.id.tv_item_restaurant_state, 3);
    }

    // views
    public final TextView addressText;
    public final TextView nameText;
    public final TextView stateText;
    private final LinearLayout rootLayout;

    public RestaurantLibraryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots hold the root at 0 plus the three id-only text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressText = (TextView) bindings[2];
        this.nameText = (TextView) bindings[1];
        this.stateText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and any nonzero value makes hasPendingBindings() return
            // true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // This layout has no bound expressions, so the pass only resets the flags that hasPendingBindings()
            // checks.
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static RestaurantLibraryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // bind() accepts only a root tagged with this item layout's string, and anything else
        // throws.
        if (!"layout/restaurant_library_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RestaurantLibraryItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        switch(variableId) {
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
