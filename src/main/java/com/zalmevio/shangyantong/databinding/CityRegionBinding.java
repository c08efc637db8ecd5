/*
 * Gives typed access to the views of the activity_city_region layout and binds no variables or
 * listeners. The constructor takes the two grid views, the loading view and the root scroll view
 * from mapBindings() and calls invalidateAll(). The only state is dirtyFlags: invalidateAll() sets
 * it and executeBindings() clears it, so hasPendingBindings() is true only between those calls.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredGridView;

public class CityRegionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 3. Slot 0 is the root, which is found by its tag.
        viewsWithIds.put(R.id.gv_need, 1);
        viewsWithIds.put(R.id.gv_not_need, 2);
        viewsWithIds.put(R.id.loading_view, 3);
    }

    /**
     * -1 at first. With no variables, bit 0x1 from invalidateAll() is the only bit set afterwards.
     */
    private long dirtyFlags = -1;
    public final MeasuredGridView gvNeed;
    public final MeasuredGridView gvNotNeed;
    public final QCLoadingView loadingView;
    private final ScrollView scrollView;

    public CityRegionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots, one for each view field.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.gvNeed = (MeasuredGridView) bindings[1];
        this.gvNotNeed = (MeasuredGridView) bindings[2];
        this.loadingView = (QCLoadingView) bindings[3];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static CityRegionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the tag matches this layout's tag string.
        if ("layout/activity_city_region_0".equals(view.getTag())) {
            return new CityRegionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // No variables are bound here, so this only clears the dirty flags
    @Override
    protected void executeBindings() {
        // Nothing reads the snapshot. The lock-and-reset only brings hasPendingBindings() back to false after a
        // rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the full-rebind bit here, because there is no variable bit to occupy it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between invalidateAll() and the next executeBindings().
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
