/*
 * Binds the service screen: one click listener goes to a FrameLayout container, and a badge view,
 * a second FrameLayout and a list are exposed as id-only views. setClickListener() sets bit 0x1
 * and requests a rebind. executeBindings() reads and clears the flags under the lock, then
 * installs the listener when 0x1 or the all-bit 0x4 is set.
 */
package com.zalmevio.shangyantong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

public class ServiceFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Badge, list and message frame take slots 2, 3 and 4 in that order.
        sViewsWithIds.put(R.id.dot_view, 2);
        sViewsWithIds.put(R.id.search_list, 3);
        sViewsWithIds.put(R.id.fl_service_message, 4);
    }

    // views
    public final BadgeView messageBadgeView;
    public final FrameLayout container;
    /**
     * This view is found by id only, so unlike the container its tag is not cleared and it gets no
     * listener here.
     */
    public final FrameLayout messageEntranceView;
    private final LinearLayout rootLayout;
    public final ListView searchList;
    // variables
    private View.OnClickListener clickListener;

    public ServiceFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root and 1 is the container; 2 to 4 come from sViewsWithIds, so 5 slots
        // are needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.messageBadgeView = (BadgeView) bindings[2];
        this.container = (FrameLayout) bindings[1];
        // The container and the root carried binding tags, so both tags are cleared.
        this.container.setTag(null);
        this.messageEntranceView = (FrameLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchList = (ListView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the "all" bit and clickListener owns 0x1, so the mask in executeBindings() is 0x5. Bit 0x2
            // is never set here.
            mDirtyFlags = 0x4L;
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
            // Clearing inside the lock keeps the bit of a setter that runs mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // For example, invalidateAll() leaves 0x4 and 0x4 & 0x5 = 4, so the listener is installed,
        // even a null one. A pass with neither bit set skips the call.
        if ((dirtyFlags & 0x5L) != 0) {

            // Only the container gets the listener; messageBadgeView and searchList are left for the
            // caller to wire up.
            this.container.setOnClickListener(clickListener);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ServiceFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout string, or bind() throws, naming the tag found.
        if (!"layout/service_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ServiceFragmentBinding(bindingComponent, view);
    }

    /**
     * Stores the listener and schedules a pass; the container keeps its previous listener until
     * that pass runs.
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
        // Any id other than BR.clickListener returns false.
        switch(variableId) {
            case BR.clickListener :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
