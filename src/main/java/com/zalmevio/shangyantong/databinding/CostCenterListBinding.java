/*
 * Gives typed access to the search field, the cost center list and the loading view of the
 * activity_cost_center_list layout, with no bound variables. The constructor fills the fields from
 * a four-slot array built by mapBindings() and calls invalidateAll(), which sets the single dirty
 * bit. executeBindings() only clears that bit, so hasPendingBindings() turns false after the first
 * pass and stays false until invalidateAll() is called again.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class CostCenterListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 3 come from ids. Slot 0 is the root.
        viewsWithIds.put(R.id.et_search_scot_center, 1);
        viewsWithIds.put(R.id.lv_scot_center, 2);
        viewsWithIds.put(R.id.loading_view_cost_center, 3);
    }

    /**
     * -1 at first. After construction, 0x1 is the only bit ever set.
     */
    private long dirtyFlags = -1;
    public final ClearEditText etSearch;
    public final QCLoadingView loadingView;
    public final ListView costCenterList;
    private final LinearLayout rootLayout;

    public CostCenterListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots, one for each view field.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.etSearch = (ClearEditText) bindings[1];
        this.loadingView = (QCLoadingView) bindings[3];
        this.costCenterList = (ListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static CostCenterListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A non-matching tag, null included, throws a RuntimeException.
        if ("layout/activity_cost_center_list_0".equals(view.getTag())) {
            return new CostCenterListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // No variables are bound here, so this only clears the dirty flags
    @Override
    protected void executeBindings() {
        // Nothing reads the snapshot. Clearing the flags under the lock is what makes hasPendingBindings() report
        // false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 serves as the full-rebind bit, since there are no variable bits.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        switch(variableId) {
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
