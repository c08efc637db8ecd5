/*
 * Binds the store map fragment: two image views share one click listener, and the map view is
 * exposed by id without any binding. setClickListener() sets bit 0x1 and asks for a rebind.
 * executeBindings() takes and clears the flags under the lock and sets the listener on both images
 * when 0x1 or the all-bit 0x2 is present.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class StoreMapFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The map view is the only id-only view and takes slot 3. The root has slot 0 and the two
        // images have slots 1 and 2.
        sViewsWithIds.put(R.id.mv_pre_store_map, 3);
    }

    // views
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final MapView mapView;
    public final RelativeLayout container;
    // variables
    private View.OnClickListener clickListener;

    public StoreMapFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover indexes 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageFirst = (ImageView) bindings[1];
        this.imageFirst.setTag(null);
        this.imageSecond = (ImageView) bindings[2];
        this.imageSecond.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        // The map view had no binding tag, so its tag is left alone and it gets no listener.
        this.mapView = (MapView) bindings[3];
        // Calling invalidateAll before any setter marks the whole layout dirty, so the first executeBindings()
        // pass installs the listener even if it is still null.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the "all" bit; clickListener owns 0x1, and executeBindings() tests 0x3 so either one
            // rebinds the listeners.
            mDirtyFlags = 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock keeps the bit of a setter that runs mid-pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // For example, setClickListener() alone gives 0x1, and 0x1 & 0x3 = 1, so both images are
        // updated.
        if ((dirtyFlags & 0x3L) != 0) {

            // Both images get the same listener, and a null one removes the listener from both.
            this.imageFirst.setOnClickListener(clickListener);
            this.imageSecond.setOnClickListener(clickListener);
        }
    }
    /**
     * All bits start set, so hasPendingBindings() reports pending work until the first executeBindings() pass clears them.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static StoreMapFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout string is accepted, and anything else throws.
        if (!"layout/fragment_store_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoreMapFragmentBinding(bindingComponent, view);
    }

    /**
     * The images keep their old listener until the scheduled pass runs.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.clickListener returns false. A value of the wrong type throws
        // ClassCastException.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are bound, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
