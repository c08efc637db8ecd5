/*
 * Captures the list view and loading view from the inflated layout by id, and keeps the dirty-flag
 * cycle of a binding with no variables. invalidateAll marks one bit, executeBindings clears it,
 * and no view is ever written.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

/**
 * Holds the list and loading views of the code list screen. There are no bound variables.
 */
public class ActivityEddingpharmCodeListBinding extends ViewDataBinding {

    public final QCLoadingView loadingView;
    public final ListView lvCode;
    private final RelativeLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is already true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    /**
     * No included layouts are mapped.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers decide which array index each field cast reads in the constructor.
        sViewsWithIds.put(R.id.lv_code, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
    }

    public ActivityEddingpharmCodeListBinding(DataBindingComponent bindingComponent, View root) {

        // The 0 is the count of observed fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the list at 1, and the loading view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // A view of another type at these ids fails here with a ClassCastException.
        this.loadingView = (QCLoadingView) bindings[2];
        this.lvCode = (ListView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root once the binding has taken over the view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Schedules a first pass that only clears the flag.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any invalidateAll until executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag that this binding uses.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets hasPendingBindings report false after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityEddingpharmCodeListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag names activity_eddingpharm_code_list, so bind fails on any other
        // inflated layout.
        if (!"layout/activity_eddingpharm_code_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEddingpharmCodeListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
