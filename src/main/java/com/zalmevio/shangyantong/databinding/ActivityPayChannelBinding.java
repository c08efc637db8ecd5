/*
 * Binds the pay channel screen layout to one variable, a click listener. The constructor resolves
 * eleven views from the inflated tree: slots 0 to 3 carry binding tags that are cleared after
 * lookup, and slots 4 to 10 come from the id table sViewsWithIds. It then calls invalidateAll() so
 * a first binding pass runs. setClickListener() or setVariable() marks bit 1 and schedules a
 * rebind. executeBindings() then installs the same listener on the pay button, the channel text
 * and the confirm text whenever bit 1 or the full-rebind bit 2 is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ActivityPayChannelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array; the constructor casts each slot to its field's
     * type, so a slot number here must match the index read there.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button payButton;
    public final VerticalLineLayout channelListLayout;
    public final TextView payChannelText;
    public final LinearLayout payErrorLayout;
    public final TextView moneyText;
    public final View viewDivider;
    public final QCLoadingView loadingView;
    private View.OnClickListener clickListener;
    // one bit per variable; the highest bit requests a full rebind
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final TextView confirmText;
    public final TextView storeNameView;
    public final View moreChannelLine;

    public ActivityPayChannelBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The array has 11 slots, with the root at slot 0, so every index read below must stay
        // under 11.
        Object[] bindings = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.payButton = (Button) bindings[2];
        this.payButton.setTag(null);
        this.channelListLayout = (VerticalLineLayout) bindings[6];
        this.payErrorLayout = (LinearLayout) bindings[9];
        this.loadingView = (QCLoadingView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payChannelText = (TextView) bindings[3];
        this.payChannelText.setTag(null);
        this.moneyText = (TextView) bindings[5];
        this.confirmText = (TextView) bindings[1];
        this.confirmText.setTag(null);
        this.storeNameView = (TextView) bindings[4];
        this.moreChannelLine = (View) bindings[7];
        this.viewDivider = (View) bindings[8];
        setRootTag(view);
        // Replaces the starting -1 with the full-rebind bit 2, so the first pass installs the
        // current listener, which is null until setClickListener() is called.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_store_name, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.ll_channel_list, 6);
        sViewsWithIds.put(R.id.v_more_channel_line, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.ll_pay_error, 9);
        sViewsWithIds.put(R.id.loading_view, 10);
    }

    public static ActivityPayChannelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails equals(), so a view inflated without this layout's root tag is
        // rejected with a RuntimeException.
        if ("layout/activity_pay_channel_0".equals(view.getTag())) {
            return new ActivityPayChannelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag is raised, so the pass scheduled below reads the
        // new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            // Sets only bit 1, so the next executeBindings() reassigns the listener on all three views.
            this.dirtyFlags |= 1;
        }
        // Observers of this binding hear that BR.clickListener changed; requestRebind() then
        // schedules executeBindings() instead of running it here.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared inside the lock, so updates made while executeBindings() runs are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 is bit 1 (listener changed) plus bit 2 (full rebind). After invalidateAll() the
        // flags are 2, and 2 & 3 = 2, so all three views get the listener; with flags 0 nothing is
        // touched.
        if ((dirtyFlags & 3) != 0) {
            this.payButton.setOnClickListener(clickListener);
            this.payChannelText.setOnClickListener(clickListener);
            this.confirmText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, since invalidateAll() leaves bit 2 set, until the next
            // executeBindings() clears the flags.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending bit 1, but bit 2 alone already satisfies mask 3, so the
            // listener is still reapplied.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a View.OnClickListener throws ClassCastException on the cast; other
        // ids return false, which tells the caller this layout has no such variable.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields with the superclass, so no local field id
        // can arrive and this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
