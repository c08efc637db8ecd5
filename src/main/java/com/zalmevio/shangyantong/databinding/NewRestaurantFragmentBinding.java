/*
 * Holds the views of the new restaurant fragment: a pull-to-refresh list and a loading view, both
 * found by id, under a RelativeLayout root found by binding tag. No values are bound; callers work
 * through the public fields. The flag methods only record whether a pass is pending after
 * invalidateAll().
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class NewRestaurantFragmentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    public final QCLoadingView loadingView;
    private long dirtyFlags = -1;
    public final PullToRefreshListView restaurantList;
    private final RelativeLayout rootLayout;

    public NewRestaurantFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots: the root at 0, the list at 1 and the loading view at 2, matching the
        // indexes in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.restaurantList = (PullToRefreshListView) bindings[1];
        this.loadingView = (QCLoadingView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_restaurant_add, 1);
        sViewsWithIds.put(R.id.loading_restaurant_add, 2);
    }

    public static NewRestaurantFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails equals(), so a view inflated without data binding is rejected with
        // a RuntimeException.
        if ("layout/newrestaurantfragment_0".equals(view.getTag())) {
            return new NewRestaurantFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so executeBindings() only clears the flags, which makes hasPendingBindings() return false.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction until the first executeBindings() zeroes the flag.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected with false.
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
