/*
 * Captures the approval screen's tab containers, labels, underline views and fragment holder, and
 * binds a single variable, the click listener, into both containers through two dirty bits.
 * setClickListener marks bit 1 and invalidateAll marks bit 2; executeBindings copies and clears
 * them, then reassigns the listener when either bit is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

/**
 * Binding for the approval screen. One click listener is shared by the two tab containers, and the
 * text, lines and fragment holder are reached by id.
 */
public class ActivityLillyApprovalBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts are mapped.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigned in the static block below, which runs at class load before any constructor reads
     * it.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout approvalFragment;
    public final TextView approvedText;
    public final LinearLayout waitApproveContainer;
    public final LinearLayout approvedContainer;
    public final View approvedLine;
    public final TextView waitApproveText;
    /**
     * Starts null, so the first pass after construction sets a null listener on both containers.
     */
    private View.OnClickListener clickListener;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final View waitApproveLine;

    public ActivityLillyApprovalBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots. Slots 1 and 2 are the clickable containers, and slots 3 to 7 are id-only
        // views.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        // Id-only views keep their tags; only the root and the two containers, which take part in
        // binding, have their tags cleared.
        this.approvalFragment = (FrameLayout) bindings[7];
        this.waitApproveContainer = (LinearLayout) bindings[2];
        this.waitApproveContainer.setTag(null);
        this.approvedContainer = (LinearLayout) bindings[1];
        this.approvedContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.approvedText = (TextView) bindings[5];
        this.waitApproveText = (TextView) bindings[3];
        this.approvedLine = (View) bindings[6];
        this.waitApproveLine = (View) bindings[4];
        // setRootTag links the root view back to this binding before the first rebind is
        // requested.
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Slots 3 to 7 line up with the casts in the constructor, so changing a number here
        // changes which view each field receives.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_wait_approve, 3);
        sViewsWithIds.put(R.id.v_wait_approve_line, 4);
        sViewsWithIds.put(R.id.tv_approved, 5);
        sViewsWithIds.put(R.id.v_approved_line, 6);
        sViewsWithIds.put(R.id.ll_approval_fragment, 7);
    }

    public static ActivityLillyApprovalBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this layout exactly, or a RuntimeException is thrown.
        if ("layout/activity_lilly_approval_0".equals(view.getTag())) {
            return new ActivityLillyApprovalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Passing null removes the listener from both containers at the next pass.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Sets only bit 1, so the next executeBindings() reassigns the listener on both containers.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared atomically, so a setter racing with executeBindings() leaves its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 2, and 2 & 3 is 2, so the listener is
        // applied; after setClickListener the flags are 1, with the same result.
        View.OnClickListener clickListener = this.clickListener;
        // 3 = listener bit 1 | full bit 2. Both containers always receive the same listener, null
        // included.
        if ((dirtyFlags & 3) != 0) {
            this.waitApproveContainer.setOnClickListener(clickListener);
            this.approvedContainer.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings clears the flags.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is part of mask 3, so a full rebind also reapplies the listener.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.clickListener is accepted. Other ids return false, and a value that is not a
        // listener throws a ClassCastException.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
