/*
 * Binds the message-list layout. The constructor takes the root frame, the list view and the
 * loading view from the inflated tree, stores them and marks the binding dirty. The layout has no
 * variables, so setVariable and onFieldChange accept nothing and executeBindings only resets the
 * dirty mask. Callers work with the public list and loading views directly.
 */
package com.zalmevio.shangyantong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class ActivityMessageListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final QCLoadingView loadingView;
    public final ListView messageListView;
    private final FrameLayout rootLayout;
    /**
     * All ones until invalidateAll sets the one flag this binding uses.
     */
    private long dirtyFlags = -1L;

    public ActivityMessageListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills three slots: slot 0 is the root, and slots 1 and 2 come from the ID
        // table built in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingView = (QCLoadingView) bindings[2];
        this.messageListView = (ListView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_message_list, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
    }

    public static ActivityMessageListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's marker is accepted; a view with no tag fails
        // with a message ending in "null".
        if (!"layout/activity_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMessageListBinding(bindingComponent, view);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The mask is read and zeroed under the lock; with no variables there is nothing else
            // to apply.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the mask, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }

    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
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
