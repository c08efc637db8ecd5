/*
 * Wraps a photo grid cell: a SquareRelativeLayout root found by binding tag and one ImageView
 * found by id, exposed as imageView for callers to set directly. There are no variables. The flag
 * methods only track whether invalidateAll() has yet been followed by a binding pass.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.zalmevio.sytlilly.R;
import com.zalmevio.shangyantong.widget.SquareRelativeLayout;

public class ItemPhotoBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageView;
    private long dirtyFlags = -1;
    private final SquareRelativeLayout rootLayout;

    public ItemPhotoBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Two slots: the root at 0 and the image view at 1 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.rootLayout = (SquareRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
    }

    public static ItemPhotoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, null included, throws instead of being bound.
        if ("layout/item_photo_0".equals(view.getTag())) {
            return new ItemPhotoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so executeBindings() only clears the flags, and after that hasPendingBindings() reports
        // false.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the only flag bit, which keeps hasPendingBindings() true until
            // executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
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
