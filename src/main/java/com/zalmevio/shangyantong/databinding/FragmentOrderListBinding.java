/*
 * Exposes the order list and loading view of an order-list fragment layout as typed fields.
 * Construction runs mapBindings over the root, which places the root in slot 0 and the ids from
 * the static table in slots 1 and 2. It then clears the root's tag, stores the binding on the root
 * and queues a rebind. No variables or fields are bound, so passes only reset the dirty mask.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class FragmentOrderListBinding extends ViewDataBinding {

    public final QCLoadingView loadingView;
    public final PullToRefreshListView lvOrder;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lv_order, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
    }

    public FragmentOrderListBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Size 3 is the root slot plus the two table entries; R.id.lv_order lands in slot 1 and
        // becomes lvOrder.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingView = (QCLoadingView) bindings[2];
        this.lvOrder = (PullToRefreshListView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass runs, because the mask starts at -1 and
            // invalidateAll sets it to 1.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reset under the lock so a concurrent invalidateAll is not overwritten mid-pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentOrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's root tag, so the constructor never casts
        // views of a foreign layout.
        if (!"layout/fragment_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
