/*
 * Holds typed references to the two views of a list fragment layout: a pull-to-refresh list and a
 * loading view under a relative-layout root. bind checks the root's tag, the constructor maps
 * slots through mapBindings and casts them, and invalidateAll queues a pass whose only work is
 * resetting the dirty mask.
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

public class FragmentMyListBinding extends ViewDataBinding {

    public final QCLoadingView loadingView;
    public final PullToRefreshListView lvMyList;
    private final RelativeLayout rootLayout;
    /**
     * -1 marks all bits dirty, so the binding counts as pending even before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lv_my_list, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
    }

    public FragmentMyListBinding(DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 0);
        // Three slots: the root at 0, R.id.lv_my_list at 1 and R.id.loading_view at 2, matching
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingView = (QCLoadingView) bindings[2];
        this.lvMyList = (PullToRefreshListView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 rather than -1 is enough, since readers only compare the mask with 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take-and-clear under the lock, matching the locking in invalidateAll and
            // hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMyListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_my_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch is empty, so every id falls through to false, meaning the variable was not
        // accepted.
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
