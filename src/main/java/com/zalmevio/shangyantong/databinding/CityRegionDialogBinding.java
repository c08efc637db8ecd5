/*
 * Binds the dialog_city_region layout and gives one click handler to its header text view. bind()
 * checks the root tag. The constructor maps six slots, clears the tags of the root and the header,
 * and calls invalidateAll(). setClickHandler() stores the handler and sets bit 0x1.
 * executeBindings() takes and clears the flags under the lock and sets the header's listener when
 * 0x1 or the full-rebind bit 0x2 is present.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredGridView;

public class CityRegionDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 2 to 5 come from ids. Slot 0 is the root and slot 1 the tagged header.
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.scroll_view, 3);
        viewsWithIds.put(R.id.gv_need, 4);
        viewsWithIds.put(R.id.gv_not_need, 5);
    }

    private View.OnClickListener clickHandler;
    /**
     * -1 at first, then 0x2 after the constructor's invalidateAll().
     */
    private long dirtyFlags = -1;
    public final MeasuredGridView gvNeed;
    public final MeasuredGridView gvNotNeed;
    private final LinearLayout rootLayout;
    public final ScrollView scrollView;
    private final TextView tvHeader;
    public final TextView tvTitle;

    public CityRegionDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots, indices 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.gvNeed = (MeasuredGridView) bindings[4];
        this.gvNotNeed = (MeasuredGridView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHeader = (TextView) bindings[1];
        // The header is private but still gets the click handler in executeBindings().
        this.tvHeader.setTag(null);
        this.scrollView = (ScrollView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static CityRegionDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, raises a RuntimeException.
        if ("layout/dialog_city_region_0".equals(view.getTag())) {
            return new CityRegionDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Stores the handler first, then sets bit 0x1, which executeBindings() tests under mask 0x3.
     * It then notifies observers and requests a rebind.
     */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
        // Example: calling setClickHandler(h) after the first pass leaves 0x1, and 0x1 & 0x3 is
        // nonzero, so the header gets h.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvHeader.setOnClickListener(clickHandler);
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 alone, which still makes the next pass set the
            // header's listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the next pass clears the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only BR.clickHandler is handled, cast to View.OnClickListener. Every other id
            // returns false.
            case BR.clickHandler :
                setClickHandler((View.OnClickListener) variable);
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
