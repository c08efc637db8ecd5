/*
 * Binds the photo entrance dialog layout, whose root and three text views are all found by binding
 * tag, so sViewsWithIds stays null. Each binding pass with bit 1 or the full-rebind bit 2 set
 * gives all three text views the value held in the clickListener field. No variable can be set
 * from outside, because setVariable() matches no id.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogPhotoEntranceBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    private View.OnClickListener clickListener;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView takePhotoText;
    public final TextView pickAlbumText;
    public final TextView cancelText;

    public DialogPhotoEntranceBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: the root at 0, the cancel text at 1, take-photo at 2 and pick-album at 3.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.takePhotoText = (TextView) bindings[2];
        this.takePhotoText.setTag(null);
        this.pickAlbumText = (TextView) bindings[3];
        this.pickAlbumText.setTag(null);
        this.cancelText = (TextView) bindings[1];
        this.cancelText.setTag(null);
        setRootTag(view);
        // Sets the flags to 2, so the first pass applies the listener field to all three text
        // views.
        invalidateAll();
    }

    static {
        sViewsWithIds = null;
    }

    public static DialogPhotoEntranceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/dialog_photo_entrance_0".equals(view.getTag())) {
            return new DialogPhotoEntranceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen under one lock, so a listener set during executeBindings() is not
        // dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 covers bit 1 and bit 2. Here only invalidateAll() sets a bit (2), and 2 & 3 = 2,
        // so that pass applies the listener.
        if ((dirtyFlags & 3) != 0) {
            this.takePhotoText.setOnClickListener(clickListener);
            this.pickAlbumText.setOnClickListener(clickListener);
            this.cancelText.setOnClickListener(clickListener);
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No case matches, so every id returns false and nothing is stored.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 in the constructor), so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }
}
