/*
 * Binds the small store title-bar item and exposes its icon image and text view from a linear
 * root. With no variables, executeBindings only clears the dirty mask, and setVariable and
 * onFieldChange reject every id.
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

public class StoreTitleBarRightBinding extends ViewDataBinding  {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView iconImage;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    /**
     * All ones until invalidateAll runs in the constructor.
     */
    private long dirtyFlags = -1L;

    public StoreTitleBarRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: slot 0 is the tagged root, and slots 1 and 2 come from the ID table in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.iconImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The icon and the text come from ID-table slots and keep their tags.
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_text, 2);
    }

    public static StoreTitleBarRightBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the ll_store_title_bar_right marker is accepted; any other tag
        // throws.
        if (!"layout/ll_store_title_bar_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new StoreTitleBarRightBinding(bindingComponent, view);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the mask under the lock is the whole pass, since this layout has nothing
            // bound.
            this.dirtyFlags = 0L;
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
            // Bit 1 is the only flag; it stays set, and hasPendingBindings returns true, until
            // executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, any id returns false.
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
