/*
 * Binds the restaurant search screen: one click listener goes to the title text view, while the
 * search field, list, loading view and two hint views are exposed for code to drive directly.
 * setClickListener() sets bit 0x1 and requests a rebind. executeBindings() takes and clears the
 * flags under the lock and installs the listener when the listener bit or the all-bit is set. The
 * constructor calls invalidateAll(), so the first pass installs the listener even before a setter
 * is called.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class SearchRestaurantActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Five id-only views take slots 2 to 6, while the root has slot 0 and the title view slot
        // 1.
        sViewsWithIds.put(R.id.et_search_restaurant, 2);
        sViewsWithIds.put(R.id.tv_title_hint, 3);
        sViewsWithIds.put(R.id.lv_restaurant, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
        sViewsWithIds.put(R.id.tv_source_hint, 6);
    }

    // views
    public final ClearEditText searchEdit;
    public final QCLoadingView loadingView;
    public final ListView restaurantList;
    private final LinearLayout rootLayout;
    public final TextView clickableTitle;
    public final TextView sourceHint;
    public final TextView titleHint;
    // variables
    private View.OnClickListener clickListener;

    public SearchRestaurantActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover indexes 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.searchEdit = (ClearEditText) bindings[2];
        this.loadingView = (QCLoadingView) bindings[5];
        this.restaurantList = (ListView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // clickableTitle is the only view that has an expression, so it is the only one given a
        // listener in executeBindings().
        this.clickableTitle = (TextView) bindings[1];
        this.clickableTitle.setTag(null);
        this.sourceHint = (TextView) bindings[6];
        this.titleHint = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "all" bit and clickListener owns 0x1; executeBindings() tests 0x3, so a full invalidate
            // and a new listener both reach the title view.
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
            // Reading and clearing under one lock means a listener set during this pass still sets
            // its bit for the next one.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // For example, after setClickListener() the flags are 0x1 and 0x1 & 0x3 = 1, so the
        // listener is installed. Before any pass the flags are all ones, and the test also passes.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener is passed through as is.
            this.clickableTitle.setOnClickListener(clickListener);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static SearchRestaurantActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_restaurant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchRestaurantActivityBinding(bindingComponent, view);
    }

    /**
     * The view is not changed here; the listener reaches the title only on the next
     * executeBindings() pass.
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
        // Only BR.clickListener is accepted, and other ids return false. A non-listener value for
        // that id throws ClassCastException.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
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
