/*
 * Binds a layout with no variables: a RelativeLayout root holding a pull-to-refresh list and a
 * loading view, both exposed as public fields for the caller to drive. The constructor maps the
 * three views, tags the root and marks the binding dirty, and each executeBindings() pass only
 * clears that flag.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class RemoveRestaurantFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Both child views are found by id only and take slots 1 and 2, while slot 0 is the root.
        sViewsWithIds.put(R.id.list_restaurant_add, 1);
        sViewsWithIds.put(R.id.loading_restaurant_add, 2);
    }

    // views
    public final PullToRefreshListView listView;
    public final QCLoadingView loadingView;
    private final RelativeLayout rootLayout;

    public RemoveRestaurantFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listView = (PullToRefreshListView) bindings[1];
        this.loadingView = (QCLoadingView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag because this layout has no variables, so executeBindings() has nothing to
            // apply.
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
            // Clearing the flags is the whole pass: hasPendingBindings() then reports false until invalidateAll
            // runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static RemoveRestaurantFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is null or is not this layout string makes bind() throw instead of
        // mapping the wrong layout.
        if (!"layout/removerestaurantfragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RemoveRestaurantFragmentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is rejected, so this always returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
