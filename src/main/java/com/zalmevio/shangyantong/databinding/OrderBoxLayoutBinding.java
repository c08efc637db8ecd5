/*
 * Gives access to the views of the order box section: a switch, a check box and three LinearLayout
 * containers, all found by id under a VerticalLineLayout root found by binding tag. Nothing is
 * bound from variables; callers drive these views through the public fields. The flag methods only
 * record whether invalidateAll() has requested a pass that executeBindings() has not yet run.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.R;

public class OrderBoxLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final SwitchButton boxSwitch;
    public final CheckBox boxCheckBox;
    public final LinearLayout boxCheckContainer;
    public final LinearLayout boxHintContainer;
    public final LinearLayout noBoxHintContainer;
    /**
     * The start value of -1 is reduced to the single full-rebind bit 2 by invalidateAll.
     */
    private long dirtyFlags = -1;
    private final VerticalLineLayout rootLayout;

    public OrderBoxLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots: the root at 0, then slots 1 to 5 from sViewsWithIds, taken as check container
        // 1, switch 2, hint container 3, check box 4 and no-box hint container 5.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.boxSwitch = (SwitchButton) bindings[2];
        this.boxCheckBox = (CheckBox) bindings[4];
        this.boxCheckContainer = (LinearLayout) bindings[1];
        this.boxHintContainer = (LinearLayout) bindings[3];
        this.noBoxHintContainer = (LinearLayout) bindings[5];
        this.rootLayout = (VerticalLineLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Each id's slot must fit the cast in the constructor; slot 2, for example, is cast to
        // SwitchButton, so the view with that id must be one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_box_check_box, 1);
        sViewsWithIds.put(R.id.check_box_box, 2);
        sViewsWithIds.put(R.id.ll_box_hint, 3);
        sViewsWithIds.put(R.id.check_box_box_hint, 4);
        sViewsWithIds.put(R.id.ll_no_box_hint, 5);
    }

    public static OrderBoxLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other root tag throws, so a different layout is never bound to these typed fields.
        if ("layout/order_box_layout_0".equals(view.getTag())) {
            return new OrderBoxLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        // With no bound variables, executeBindings() only clears the pending flags.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings() runs.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is the only bit this class sets, and executeBindings() tests no mask, so any non-zero
            // value behaves the same.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so this returns false for every id.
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
